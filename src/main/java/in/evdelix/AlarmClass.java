/*
 * Works out today's and this month's mobile data use each time a broadcast arrives, refreshes the
 * ongoing usage notification, and fires the optional toast, data-limit alarm and 500 MB usage
 * alerts. Below API 23 it uses the TrafficStats counters since boot, held against a stored
 * baseline. From API 23 it queries NetworkStatsManager for time windows. At each change of day it
 * shifts a seven-day history kept in SharedPreferences. onReceive also assigns
 * Constants.sharedPreferences, which ExtremeModeService reads.
 */
package in.evdelix;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.TrafficStats;
import android.os.Build;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AlarmClass extends BroadcastReceiver {
    String notiText1;
    String notiText2;
    NetworkStatsManager networkStatsManager;
    NetworkStats.Bucket bucket;
    SharedPreferences.Editor editor;
    /**
     * Fixed when the receiver is created: true from API 23, where NetworkStatsManager queries
     * replace the TrafficStats counters.
     */
    Boolean upperAndroid6 = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    /**
     * Raw mobile counter since boot; it is assigned only in the pre-API-23 branch, so from API 23
     * it stays 0 and reset_data is stored as 0.
     */
    long totalData = 0;
    long today = 0;

    @Override
    public void onReceive(Context context, Intent onBootintent) {
        Constants.sharedPreferences = context.getSharedPreferences(Constants.settings, Context.MODE_PRIVATE);
        editor = Constants.sharedPreferences.edit();
        long todays_usage = 0;
        if (!upperAndroid6) {
            // TrafficStats counts all mobile bytes since boot, so a stored baseline must be
            // subtracted to get today's share.
            todays_usage = TrafficStats.getMobileTxBytes() + TrafficStats.getMobileRxBytes();
            totalData = todays_usage;
            // A counter below the one saved on the previous run means the device rebooted and the
            // counter restarted at zero, so today's earlier usage becomes a negative baseline.
            if (totalData < Constants.sharedPreferences.getLong("reset_data", 0))
                editor.putLong("last_used_bytes", -Constants.sharedPreferences.getLong("todays_usage", 0)).commit();
            // Worked case after a reboot: saved reset_data 2 GB, counter now 100 MB and
            // todays_usage 700 MB give a baseline of -700 MB, so today is 100 + 700 = 800 MB. The
            // commit above runs first so that this read sees the new baseline.
            todays_usage = todays_usage - Constants.sharedPreferences.getLong("last_used_bytes", 0);
            today = todays_usage;
        } else {
            networkStatsManager = context.getSystemService(NetworkStatsManager.class);
        }
        if (upperAndroid6) {
            // Start of the window is local midnight today, or a reset made today.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            try {
                // When reset_time is older than midnight, the max is midnight. If the query
                // throws, the error is logged and today is not updated.
                bucket = networkStatsManager.querySummaryForDevice(ConnectivityManager.TYPE_MOBILE, Constants.sharedPreferences.getString(Constants.subscriber_id, null), Math.max(calendar.getTimeInMillis(), Constants.sharedPreferences.getLong("reset_time", 0)), System.currentTimeMillis());
                today = bucket.getRxBytes() + bucket.getTxBytes();
            } catch (RemoteException e) {
                Log.e("RemoteException", e.getMessage());
            }
        }
        int todays = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        int sharedPrefDay = Constants.sharedPreferences.getInt("day", 0);//(today's) day -of-month
        // Only the day of month is compared with the stored one. The block runs on the first
        // broadcast after the date changes, and also on the very first run, because the stored
        // default of 0 is never a day of month.
        if (todays != sharedPrefDay) {//----------------------when new day-------------------------------->
            editor.putInt("day", Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
            // The new baseline is the counter saved on the previous broadcast, so pre-API-23 usage
            // counts from yesterday's last reading: with 900 MB saved, a later counter of 950 MB
            // gives 50 MB. With nothing saved, the current counter is used.
            editor.putLong("last_used_bytes", Constants.sharedPreferences.getLong("reset_data", totalData));
            // Reads come from the stored preferences, not from the pending edits, so each slot
            // takes its neighbour's old value; day7's old value is dropped and day1 gets
            // yesterday's last todays_usage.
            editor.putLong("day7", Constants.sharedPreferences.getLong("day6", 0));
            editor.putLong("day6", Constants.sharedPreferences.getLong("day5", 0));
            editor.putLong("day5", Constants.sharedPreferences.getLong("day4", 0));
            editor.putLong("day4", Constants.sharedPreferences.getLong("day3", 0));
            editor.putLong("day3", Constants.sharedPreferences.getLong("day2", 0));
            editor.putLong("day2", Constants.sharedPreferences.getLong("day1", 0));
            editor.putLong("day1", Constants.sharedPreferences.getLong("todays_usage", 0));
            // Each new day alerts its 500 MB steps again.
            editor.putLong("usage_alert_step", 0);
            editor.commit();
        }
        notiText1 = "Today: " + Constants.formatFileSize(today);
        if (upperAndroid6) {
            final Calendar calendar1 = Calendar.getInstance();
            calendar1.set(Calendar.HOUR_OF_DAY, 0);
            calendar1.set(Calendar.MINUTE, 0);
            calendar1.set(Calendar.SECOND, 0);
            calendar1.set(Calendar.MILLISECOND, 0);
            // Setting day 1 after clearing the time gives local midnight on the first of the
            // current month, the start of the monthly window; the label is the month's abbreviated
            // name.
            calendar1.set(Calendar.DAY_OF_MONTH, 1);
            final SimpleDateFormat fmt = new SimpleDateFormat("MMM");
            try {
                bucket = networkStatsManager.querySummaryForDevice(ConnectivityManager.TYPE_MOBILE, Constants.sharedPreferences.getString(Constants.subscriber_id, null), calendar1.getTimeInMillis(), System.currentTimeMillis());
                notiText2 = fmt.format(calendar1.getTime()) + ": " + Constants.formatFileSize(bucket.getRxBytes() + bucket.getTxBytes());
            } catch (RemoteException e) {
                Log.e("RemoteException", e.getMessage());
            }
        } else {
            // Below API 23 there is no monthly query, so the second line shows the raw counter
            // since boot.
            notiText2 = "After Boot: " + Constants.formatFileSize(totalData);
        }
        if (!Constants.sharedPreferences.getBoolean("hide_notification", false)) {
            Constants.sendNotification(context, notiText1, notiText2);
        }
        // These values are the next broadcast's references: todays_usage feeds day1 at rollover
        // and the reboot baseline, and reset_data feeds the reboot check and the next day's
        // baseline.
        editor.putLong("todays_usage", today);
        editor.putLong("reset_data", totalData);
        final int minutes = Calendar.getInstance().get(Calendar.MINUTE);
        if (Constants.sharedPreferences.getBoolean("toast", false)) {
            // Toasts appear only at minutes divisible by toast_frequency, and the stored minutes
            // value stops a second broadcast in the same minute from toasting again; with 15, the
            // minutes 0, 15, 30 and 45 qualify.
            if (minutes % Constants.sharedPreferences.getInt("toast_frequency", 15) == 0) {
                if (Constants.sharedPreferences.getInt("minutes", 15) != minutes) {
                    editor.putInt("minutes", minutes);
                    Toast.makeText(context, Constants.formatFileSize(today), Toast.LENGTH_LONG).show();
                }
            }
        }
        if (Constants.sharedPreferences.getBoolean("alarm", false)) {
            long alarm_data_mb = Constants.sharedPreferences.getLong("alarm_data_mb", 0);
            // The limit is set in MB and compared in bytes: 500 MB is 524,288,000 bytes, and today
            // must be strictly above it.
            long alarm_data_bytes = alarm_data_mb * 1024 * 1024;
            if (alarm_data_bytes < today) {
                Constants.customToast("Data Limit is crossed now", context);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                builder.setSmallIcon(R.drawable.notification_icon);
                builder.setContentTitle("Data Limit is crossed");
                builder.setContentText(alarm_data_mb + "MB is used");
                builder.setContentIntent(PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0));
                builder.setChannelId("DataUsage2");
                builder.setDefaults(NotificationCompat.DEFAULT_ALL);
                builder.setPriority(NotificationCompat.PRIORITY_MAX);
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel("DataUsage2", "Todays_Usage_alarm", NotificationManager.IMPORTANCE_DEFAULT);
                    manager.createNotificationChannel(channel);
                }
                manager.notify(Constants.ALARM_NOTIFICATION_ID, builder.build());
                // Clearing the flag makes the limit alert fire once; it stays off until the
                // preference is set to true again.
                editor.putBoolean("alarm", false);
            }
        }
        if (Constants.sharedPreferences.getBoolean(Constants.usageAlertsSwitch, true)) {
            // One alert for each further 500 MB of today's usage: 1,100 MB is step 2.
            long step = today / (500L * 1024 * 1024);
            if (step > Constants.sharedPreferences.getLong("usage_alert_step", 0)) {
                editor.putLong("usage_alert_step", step);
                // This builder takes the channel in its constructor. It shares DataUsage2 with the
                // limit alarm, but the two use different notification IDs, so both can show at
                // once.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "DataUsage2");
                builder.setSmallIcon(R.drawable.notification_icon);
                builder.setContentTitle("Usage Alert");
                // The text shows the step's lower bound: step 2 gives 1000MB used today.
                builder.setContentText(step * 500 + "MB used today");
                builder.setContentIntent(PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0));
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    manager.createNotificationChannel(new NotificationChannel("DataUsage2", "Todays_Usage_alarm", NotificationManager.IMPORTANCE_DEFAULT));
                }
                manager.notify(Constants.NOTIFICATION_ID_500MB, builder.build());
            }
        }

        // This single commit stores todays_usage, reset_data, minutes, the alarm flag and the alert
        // step together.
        editor.commit();
    }
}
