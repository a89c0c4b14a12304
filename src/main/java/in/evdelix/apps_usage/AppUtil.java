package in.evdelix.apps_usage;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.util.Locale;

/**
 * Formatting and icon helpers for the apps-usage list.
 */
public class AppUtil {

    /**
     * 3,900,000 ms gives "1 h 5 m"; 200,000 ms gives "3 m 20 s"; under a minute only seconds.
     */
    public static String formatMilliSeconds(long milliseconds) {
        long seconds = milliseconds / 1000;
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        if (hours > 0) {
            return hours + " h " + minutes + " m";
        } else if (minutes > 0) {
            return minutes + " m " + seconds % 60 + " s";
        }
        return seconds + " s";
    }

    /**
     * Binary units with one decimal: 1,536 bytes gives "1.5 KB", under 1024 plain bytes.
     */
    public static String humanReadableByteCount(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        int unit = Math.min((int) (Math.log(bytes) / Math.log(1024)), 3);
        return String.format(Locale.US, "%.1f %sB", bytes / Math.pow(1024, unit), "KMG".charAt(unit - 1));
    }

    public static Drawable getPackageIcon(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            return packageManager.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return packageManager.getDefaultActivityIcon();
        }
    }
}
