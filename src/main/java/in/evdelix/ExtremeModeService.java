/*
 * Shows how much mobile data the device has used since extreme mode was switched on, both in an
 * ongoing notification and in periodic toasts. onCreate reads the extreme_mode preference and, if
 * it is on, queries mobile usage from the saved start time to now and posts a first notification.
 * onStartCommand then posts two loops on the same handler. postNoti recomputes usage and rewrites
 * the notification every SERVICE2_DELAY ms, and postToast shows, once a minute, the value postNoti
 * last stored in the extreme_usage field.
 */
package in.evdelix;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ExtremeModeService extends Service {
    Handler handler;
    Runnable postNoti;
    Runnable postToast;
    Context context;
    long startTimeMLS;
    NotificationManager nMgr;
    NetworkStatsManager networkStatsManager;
    NetworkStats.Bucket bucket;
    /**
     * Bytes used since activation, as last computed by postNoti. postToast only reads it and stays
     * silent while it is 0 or less.
     */
    long extreme_usage;

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        startTimeMLS = getSharedPreferences(Constants.settings, MODE_PRIVATE).getLong(Constants.extreme_start_time, 0);
        nMgr = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        handler = new Handler(Looper.myLooper());
        networkStatsManager = getApplicationContext().getSystemService(NetworkStatsManager.class);
        //check if ext mode is off
        if (!Constants.sharedPreferences.getBoolean(Constants.extreme_mode, false)) {
            // onStartCommand still follows onCreate, so both loops are posted anyway. The first
            // postNoti run then sees the preference off, removes both loops and cancels the
            // notification again. Here both runnables are still null, because onStartCommand has
            // not run yet.
            handler.removeCallbacks(postNoti);
            handler.removeCallbacks(postToast);
            nMgr.cancel(Constants.EXTREME_NOTIFICATION_ID);
            return;
        }
        //calculating extreme usage data summary;
        try {
            // This window runs from the exact saved start time to now with no baseline subtracted.
            // postNoti instead starts at that day's local midnight and subtracts the activation
            // reading. The subscriber id picks the mobile subscription that is counted.
            bucket = networkStatsManager.querySummaryForDevice(
                    ConnectivityManager.TYPE_MOBILE,
                    Constants.sharedPreferences.getString(Constants.subscriber_id, null),
                    Constants.sharedPreferences.getLong(Constants.extreme_start_time, 0),
                    System.currentTimeMillis()
            );
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Received plus sent bytes, for example 3,000,000 + 500,000 = 3,500,000. This local hides
        // the field of the same name, so the field keeps 0 until postNoti first stores a value.
        long extreme_usage = (bucket.getRxBytes() + bucket.getTxBytes());
        String notiTitle = "Extreme Mode Started";
        String notiBody = "Calculating from now " + Constants.formatFileSize(extreme_usage);
        //notification builder
        NotificationCompat.Builder extremeBuilder = new NotificationCompat.Builder(context, "extreme_mode");
        extremeBuilder.setSmallIcon(R.drawable.icon2);
        extremeBuilder.setContentTitle(notiTitle);
        extremeBuilder.setContentText(notiBody);
        //pending intent for notification click
        Intent notiIntent = new Intent(context, MainActivity.class);
        int notiFlags;
        // From Android 12 (API 31) every PendingIntent must state its mutability, so
        // FLAG_IMMUTABLE is used there; older versions use FLAG_UPDATE_CURRENT.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
            notiFlags = PendingIntent.FLAG_UPDATE_CURRENT;
        else
            notiFlags = PendingIntent.FLAG_IMMUTABLE;
        PendingIntent notiPendingIntent = PendingIntent.getActivity(context, 0, notiIntent, notiFlags);
        extremeBuilder.setContentIntent(notiPendingIntent);
        extremeBuilder.setOngoing(true);
        //creating notification channel
        NotificationChannel channel = new NotificationChannel("extreme_mode", "Extreme usage mode", NotificationManager.IMPORTANCE_LOW);
        // The channel must be registered before notify on API 26 and later. postNoti registers the
        // same id again under another name, and that does not create a second channel.
        nMgr.createNotificationChannel(channel);
        //launching ext notification
        if (extreme_usage>0) {
            // Posted only when the query reports more than 0 bytes, so a freshly started mode can
            // show no notification until postNoti finds usage.
            nMgr.notify(Constants.EXTREME_NOTIFICATION_ID, extremeBuilder.build());
        }
    }

    /**
     * The loops end with the service; the notification goes only when the preference is already
     * off. A sticky restart posts the loops again.
     */
    @Override
    public void onDestroy() {
        handler.removeCallbacks(postNoti);
        handler.removeCallbacks(postToast);
        //check if ext mode is off
        if (!Constants.sharedPreferences.getBoolean(Constants.extreme_mode, false)) {
            nMgr.cancel(Constants.EXTREME_NOTIFICATION_ID);
            Toast.makeText(context, "Extreme Mode Stopped", Toast.LENGTH_LONG).show();
        }
        super.onDestroy();
    }

    /**
     * Returns START_STICKY. If the process is killed, the system recreates the service, runs
     * onCreate again and calls this method once more, which re-posts both loops.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //toast
        Toast.makeText(context, "Extreme Mode Activated", Toast.LENGTH_LONG).show();
        // A second start replaces the running loops instead of adding to them.
        handler.removeCallbacks(postNoti);
        handler.removeCallbacks(postToast);
        // This is the only writer of the extreme_usage field. It runs right after this method
        // returns and then every SERVICE2_DELAY ms, and each run queries afresh.
        postNoti = new Runnable() {
            @Override
            public void run() {
                //check if ext mode is off
                if (!Constants.sharedPreferences.getBoolean(Constants.extreme_mode, false)) {
                    // Removing postNoti here only cancels a pending copy; what ends this loop is
                    // returning without re-posting. postToast is removed too, so no further toasts
                    // appear.
                    handler.removeCallbacks(postNoti);
                    handler.removeCallbacks(postToast);
                    nMgr.cancel(Constants.EXTREME_NOTIFICATION_ID);
                    return;
                }
                //start of the activation day
                Calendar startCal = Calendar.getInstance();
                startCal.setTimeInMillis(Constants.sharedPreferences.getLong(Constants.extreme_start_time, 0));
                // Local midnight of the activation day, so the query below covers every day since.
                startCal.set(Calendar.HOUR_OF_DAY, 0);
                startCal.set(Calendar.MINUTE, 0);
                startCal.set(Calendar.SECOND, 0);
                startCal.set(Calendar.MILLISECOND, 0);
                //calculating extreme usage data summary;
                try {
                    bucket = networkStatsManager.querySummaryForDevice(
                            ConnectivityManager.TYPE_MOBILE,
                            Constants.sharedPreferences.getString(Constants.subscriber_id, null),
                            startCal.getTimeInMillis(),
                            System.currentTimeMillis()
                    );
                } catch (RemoteException e) {
                    e.printStackTrace();
                    // A failed query keeps the previous field value and notification, and simply
                    // tries again after the usual delay.
                    handler.postDelayed(this, Constants.SERVICE2_DELAY);
                    return;
                }
                //subtract the usage recorded at activation, which the window's first day holds
                extreme_usage = (bucket.getRxBytes() + bucket.getTxBytes()) - Constants.sharedPreferences.getLong(Constants.extreme_activation_usage_state, 0);
                Format myDateFormat = new SimpleDateFormat("MMM dd 'at' h:mm a");
                String notiTitle = "Extreme Mode Running";
                // The body names the exact activation time, not the midnight the query starts
                // from. Format.format takes the Long as epoch milliseconds in the default time
                // zone and locale.
                String notiBody = Constants.formatFileSize(extreme_usage) + " from " + myDateFormat.format(Constants.sharedPreferences.getLong(Constants.extreme_start_time, 0));
                //notification builder
                NotificationCompat.Builder extremeBuilder = new NotificationCompat.Builder(context, "extreme_mode");
                extremeBuilder.setSmallIcon(R.drawable.icon2);
                extremeBuilder.setContentTitle(notiTitle);
                extremeBuilder.setContentText(notiBody);
                //pending intent for notification click
                Intent notiIntent = new Intent(context, MainActivity.class);
                int notiFlags;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
                    notiFlags = PendingIntent.FLAG_UPDATE_CURRENT;
                else
                    notiFlags = PendingIntent.FLAG_IMMUTABLE;
                PendingIntent notiPendingIntent = PendingIntent.getActivity(context, 0, notiIntent, notiFlags);
                extremeBuilder.setContentIntent(notiPendingIntent);
                extremeBuilder.setOngoing(true);
                //creating notification channel
                NotificationChannel channel = new NotificationChannel("extreme_mode",
                        "Todays_Usage_extreme",
                        NotificationManager.IMPORTANCE_LOW);
                nMgr.createNotificationChannel(channel);
                //launching ext notification
                if (extreme_usage>0)
                nMgr.notify(Constants.EXTREME_NOTIFICATION_ID, extremeBuilder.build());
                //re-post
                handler.postDelayed(this, Constants.SERVICE2_DELAY);
            }
        };
        handler.post(postNoti);

        //toast handler
        postToast = new Runnable() {
            @Override
            public void run() {
                // Re-posts every 60,000 ms (one minute) whatever the value; the check only decides
                // whether this run shows a toast.
                if(extreme_usage>0)
                Toast.makeText(context, "Extreme consumption:\n"+Constants.formatFileSize(extreme_usage), Toast.LENGTH_SHORT).show();
                //re-post
                handler.postDelayed(this, 60000);
            }
        };
        // The first toast waits SERVICE2_DELAY ms, which gives postNoti's first run time to store
        // a value.
        handler.postDelayed(postToast, Constants.SERVICE2_DELAY);
        super.onStartCommand(intent, flags, startId);
        return START_STICKY;
    }

}
