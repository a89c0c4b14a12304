package in.evdelix;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import in.evdelix.host.NetworkStatsDevice;

import java.time.Duration;
import java.util.Calendar;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The phone's side of the tests: what a user grants and what the device has counted. */
final class Device {
    static final long MB = 1024 * 1024;

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences settings() {
        return app().getSharedPreferences(Constants.settings, Context.MODE_PRIVATE);
    }

    /** Grants the phone permission and usage access, as the permission screen asks the user to. */
    static void grantAll() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        app().getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                app().getApplicationInfo().uid, app().getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    /** Local midnight, days from today (0 today, -1 yesterday). */
    static long midnight(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, days);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** Mobile traffic of the device, received in the first minute of the given day. */
    static void mobileOn(int days, long bytes) {
        NetworkStatsDevice.record(10123, ConnectivityManager.TYPE_MOBILE, midnight(days) + 1000, bytes, 0);
    }

    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Fires the next alarm the app set, as the device's alarm service would. */
    static void fireAlarm() throws PendingIntent.CanceledException {
        shadowOf(app().getSystemService(AlarmManager.class)).peekNextScheduledAlarm().operation.send();
        idle(0);
    }

    static Notification notification(int id) {
        return shadowOf(app().getSystemService(NotificationManager.class)).getNotification(id);
    }

    /** The text of the status notification's RemoteViews view with the given id. */
    static String remoteText(Notification notification, int viewId) {
        View view = notification.contentView.apply(app(), new FrameLayout(app()));
        return ((TextView) view.findViewById(viewId)).getText().toString();
    }

    /** Whether Constants.customToast showed this text. */
    static boolean customToast(String text) {
        return ShadowToast.showedCustomToast(text, R.id.toast_text);
    }
}
