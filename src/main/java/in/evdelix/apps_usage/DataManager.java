/*
 * Builds one list of per-app rows for a spinner range. getTimeRange turns the range into a start
 * and an end. Foreground events from the usage-stats service give each app's launches and
 * foreground time, and a mobile-network summary from the network-stats service adds received plus
 * sent bytes, matched to apps by uid. Rows are created only through getItem, so a package that
 * both sources mention still gets a single row. init has to run once before getInstance returns
 * anything but null.
 */
package in.evdelix.apps_usage;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.RemoteException;
import android.util.Log;

import in.evdelix.Constants;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects each app's foreground time, launches and mobile data for a time range from the device's
 * usage-stats and network-stats services.
 */
public class DataManager {
    /**
     * Process-wide single instance; it stays null until init runs.
     */
    private static DataManager mInstance;

    /**
     * Creates the instance only on the first call; later calls keep the existing one.
     */
    public static void init() {
        if (mInstance == null) {
            mInstance = new DataManager();
        }
    }

    public static DataManager getInstance() {
        return mInstance;
    }

    /**
     * range follows the screen's spinner: 0 Today, 1 Yesterday, 2 This Week, 3 This Month,
     * 4 This Year. sort 3 orders the apps by mobile data, most first.
     */
    public List<AppItem> getApps(Context context, int sort, int range) {
        long[] window = getTimeRange(range);
        PackageManager packageManager = context.getPackageManager();
        // Keyed by package name and filled lazily through getItem, first by the event pass and
        // then by the data pass.
        Map<String, AppItem> items = new HashMap<>();

        // A resume opens a foreground stretch that the next pause of the same app closes.
        UsageStatsManager usageStatsManager = context.getSystemService(UsageStatsManager.class);
        UsageEvents events = usageStatsManager.queryEvents(window[0], window[1]);
        // Holds the time of the last resume that no pause has closed yet. A pause with no resume
        // inside the window is skipped, and a resume still open at the window's end adds a launch
        // but no time.
        Map<String, Long> resumedAt = new HashMap<>();
        UsageEvents.Event event = new UsageEvents.Event();
        // If the service returns null events, the loop is skipped and only apps with mobile data
        // get rows.
        while (events != null && events.hasNextEvent()) {
            events.getNextEvent(event);
            String packageName = event.getPackageName();
            // A second resume before any pause overwrites the start time. For example, resumes at
            // 1,000 and 5,000 followed by a pause at 9,000 count two launches but only 4,000 ms.
            if (event.getEventType() == UsageEvents.Event.ACTIVITY_RESUMED) {
                resumedAt.put(packageName, event.getTimeStamp());
                getItem(items, packageManager, packageName).mCount++;
            } else if (event.getEventType() == UsageEvents.Event.ACTIVITY_PAUSED && resumedAt.containsKey(packageName)) {
                // remove clears the start time, so a later pause without a new resume adds
                // nothing.
                getItem(items, packageManager, packageName).mUsageTime += event.getTimeStamp() - resumedAt.remove(packageName);
            }
        }

        Map<Integer, Long> mobileByUid = new HashMap<>();
        NetworkStatsManager networkStatsManager = context.getSystemService(NetworkStatsManager.class);
        // The stored subscriber id picks which mobile subscription is summed; when none is stored,
        // null is passed on unchanged.
        String subscriberId = context.getSharedPreferences(Constants.settings, Context.MODE_PRIVATE).getString(Constants.subscriber_id, null);
        try {
            NetworkStats networkStats = networkStatsManager.querySummary(ConnectivityManager.TYPE_MOBILE, subscriberId, window[0], window[1]);
            NetworkStats.Bucket bucket = new NetworkStats.Bucket();
            while (networkStats.hasNextBucket()) {
                networkStats.getNextBucket(bucket);
                // Several buckets can carry the same uid, so merge adds them up. For example,
                // buckets of 3 MB and 2 MB for one uid give 5 MB.
                mobileByUid.merge(bucket.getUid(), bucket.getRxBytes() + bucket.getTxBytes(), Long::sum);
            }
            networkStats.close();
        } catch (RemoteException e) {
            Log.e("RemoteException", e.getMessage());
        }
        // Every installed app that shares a uid gets that uid's full total, and traffic from a uid
        // with no installed app is dropped.
        for (ApplicationInfo info : packageManager.getInstalledApplications(0)) {
            Long mobile = mobileByUid.get(info.uid);
            // Missing or zero totals leave the row alone, so an app gets a row only if it has a
            // resume or pause event or some mobile data.
            if (mobile != null && mobile > 0) {
                getItem(items, packageManager, info.packageName).mMobile = mobile;
            }
        }

        List<AppItem> apps = new ArrayList<>(items.values());
        // Any other sort value keeps the HashMap's iteration order, which is unspecified.
        if (sort == 3) {
            apps.sort((a, b) -> Long.compare(b.mMobile, a.mMobile));
        }
        return apps;
    }

    /**
     * Start and end of the range in epoch milliseconds. Yesterday ends at today's midnight; the
     * others run from the start of their day, week, month or year until now.
     */
    static long[] getTimeRange(int range) {
        long now = System.currentTimeMillis();
        Calendar start = Calendar.getInstance();
        // Every range starts from local midnight of today and then moves back from there.
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        switch (range) {
            case 1:
                // Yesterday spans two midnights. Called on the 10th at 15:00, it runs from 00:00
                // on the 9th to 00:00 on the 10th, not until now.
                long midnight = start.getTimeInMillis();
                start.add(Calendar.DATE, -1);
                return new long[]{start.getTimeInMillis(), midnight};
            case 2:
                // Moves to the locale's first day of the current week. Where Sunday comes first, a
                // call on a Wednesday starts at 00:00 on the Sunday before.
                start.set(Calendar.DAY_OF_WEEK, start.getFirstDayOfWeek());
                break;
            case 3:
                start.set(Calendar.DAY_OF_MONTH, 1);
                break;
            case 4:
                start.set(Calendar.DAY_OF_YEAR, 1);
                break;
            // Range 0 and any value not listed give today from midnight until now.
            default:
                break;
        }
        return new long[]{start.getTimeInMillis(), now};
    }

    private static AppItem getItem(Map<String, AppItem> items, PackageManager packageManager, String packageName) {
        AppItem item = items.get(packageName);
        // For a package that is no longer installed, such as an uninstalled app that is still in
        // the event log, the label falls back to the package name.
        if (item == null) {
            item = new AppItem();
            item.mPackageName = packageName;
            try {
                item.mName = packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString();
            } catch (PackageManager.NameNotFoundException e) {
                item.mName = packageName;
            }
            items.put(packageName, item);
        }
        return item;
    }
}
