/*
 * Shared constants and helpers for the data-usage components: notification IDs, SharedPreferences
 * key names, timing values and ad unit strings. It also holds a static SharedPreferences handle
 * that AlarmClass assigns and ExtremeModeService reads. The helpers format byte counts for
 * display, show a custom toast, check whether a service is running, gate on mobile data below API
 * 23, and post the ongoing usage notification, whose refresh button sends a broadcast to
 * testReciever.
 */
package in.evdelix;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.DecimalFormat;

public class Constants {
    /**
     * Posting with an ID replaces any notification already shown under it; the four IDs differ, so
     * the usage, extreme, limit and 500 MB notifications never replace each other.
     */
    final static public int NOTIFICATION_ID = 101;
    final static public int EXTREME_NOTIFICATION_ID = 119;
    final static public int ALARM_NOTIFICATION_ID = 202;
    final static public int NOTIFICATION_ID_500MB = 203;
    public static String extreme_mode = "extreme_mode";
    public static String extreme_start_time = "extreme_start_time";
    public static String hide_notification = "hide_notification";
    public static String main_switch = "main_switch";
    public static String settings = "settings";
    public static String subscriber_id = "subscriber_id";
    public static String extreme_activation_usage_state = "extreme_activation_usage_state";
    public static String extreme_activation_day = "extreme_activation_day";
    public static String theme = "theme";
    public static String animIndex = "animIndex";
    public static String appOpenCount = "appOpenCount";
    public static String usageAlertsSwitch = "usageAlertsSwitch";
    public static FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Holds the settings preferences once AlarmClass.onReceive assigns them, and stays null until
     * then.
     */
    public static SharedPreferences sharedPreferences;
    public static final long SERVICE_DELAY = 1000 * 3;
    /**
     * Milliseconds, since postDelayed takes it: the extreme-mode notification refreshes every 10
     * seconds, and the first extreme-mode toast waits this long.
     */
    public static final long SERVICE2_DELAY = 1000 * 10;
    public static final long ALARM_MANAGER_DELAY = 30000;
    public static final long ALARM_MANAGER_INTERVAL = 2000;
    //--------------------------------------------AD----------------------------------------------------//
    public final static String APP_ID = "ca-app-pub-0000000000000000~0000000000";
    public final static String INTERSTITIAL_MAIN_LIVE_AD_ID = "ca-app-pub-0000000000000000/0000000000";
    public final static String INTERSTITIAL_HISTORY_LIVE_AD_ID = "ca-app-pub-0000000000000000/0000000000";
    public final static String NATIVE_MAIN_LIVE_AD_ID = "ca-app-pub-0000000000000000/0000000000";
    public final static String TEST_AD_INTERSTITIAL = "ca-app-pub-3940256099942544/1033173712";
    public final static String TEST_AD_NATIVE = "ca-app-pub-3940256099942544/2247696110";

    /**
     * Divides by 1024 at each step and uses the largest unit whose value is above 1, with three
     * decimals: 1,572,864 bytes gives 1.500 MB. Exactly 1,024 bytes is not above 1 KB, so it
     * prints as 1024.000 B, and negative inputs also fall through to bytes.
     */
    public static String formatFileSize(long sizeInBytes) {
        double kb = sizeInBytes / 1024d;
        double mb = kb / 1024d;
        double gb = mb / 1024d;
        double tb = gb / 1024d;
        String formattedNumber;
        // DecimalFormat follows the default locale, so the decimal separator may be a comma.
        DecimalFormat df = new DecimalFormat("0.000");
        if (tb > 1) {
            formattedNumber = df.format(tb) + " TB";
        } else if (gb > 1) {
            formattedNumber = df.format(gb) + " GB";
        } else if (mb > 1) {
            formattedNumber = df.format(mb) + " MB";
        } else if (kb > 1) {
            formattedNumber = df.format(kb) + " KB";
        } else {
            formattedNumber = df.format(sizeInBytes) + " B";
        }
        return formattedNumber;
    }

    public static void customToast(String text, Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent view, then shown centred with a vertical offset of 200 pixels.
        View layout = inflater.inflate(R.layout.toast_layout, null);
        TextView textView = layout.findViewById(R.id.toast_text);
        textView.setText(text);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 200);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    static boolean isMyServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches the fully qualified class name against each running service that ActivityManager
        // reports; Integer.MAX_VALUE asks for the whole list.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    static boolean checkMobileData(Context context) {
        // On API 23 and above this returns true without checking connectivity. Below that it
        // reports whether the mobile network is connected; a device without one has it off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return true;
        } else {
            ConnectivityManager cm = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            return activeNetwork != null && activeNetwork.isConnected();
        }
    }

    static void sendNotification(Context context, String text1, String text2) {
        // Request code 0 with no flags but the mutability Android 12 and above require, so repeated
        // calls reuse the same matching PendingIntent.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0);
        RemoteViews mContentView = new RemoteViews(context.getPackageName(), R.layout.notification_layout);
        mContentView.setTextViewText(R.id.notification_text1, text1);
        mContentView.setTextViewText(R.id.notification_text2, text2);
        // The refresh button sends a broadcast to testReciever, and FLAG_CANCEL_CURRENT replaces
        // any earlier PendingIntent with request code NOTIFICATION_ID.
        mContentView.setOnClickPendingIntent(R.id.noti_refresh, PendingIntent.getBroadcast(context, Constants.NOTIFICATION_ID, new Intent(context, testReciever.class), Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_CANCEL_CURRENT));
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
        notificationBuilder.setSmallIcon(R.drawable.notification_icon);
        notificationBuilder.setContent(mContentView);
        notificationBuilder.setOngoing(true);
        notificationBuilder.setChannelId("DataUsage1");
        notificationBuilder.setContentIntent(contentIntent);
        // From API 26 the channel's low importance decides how the notification appears, and this
        // priority applies only on older releases.
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel("DataUsage1", "Todays_Usage", NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(mChannel);
        }
        // NOTIFICATION_ID keeps a single usage notification: each call replaces its text in place
        // instead of adding another.
        notificationManager.notify(Constants.NOTIFICATION_ID, notificationBuilder.build());
    }
}
