package in.evdelix.apps_usage;

/**
 * One app's row in the apps-usage list for the chosen range.
 */
public class AppItem {
    public String mName;
    public String mPackageName;
    /**
     * Time in the foreground, in milliseconds.
     */
    public long mUsageTime;
    public int mCount;
    /**
     * Mobile bytes received and sent.
     */
    public long mMobile;
    public boolean mCanOpen;
}
