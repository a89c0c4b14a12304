/*
 * Tracks the mobile data used since extreme mode was switched on and keeps it in an ongoing
 * notification. onCreate posts a first reading, then each start command schedules two repeating
 * callbacks on one Handler. One queries NetworkStatsManager, stores the result in extreme_usage
 * and replaces the notification every SERVICE2_DELAY. The other toasts the latest extreme_usage
 * every minute. Both read the start time, activation usage and subscriber ID from
 * Constants.sharedPreferences, which has to be assigned before the service is created, as
 * AlarmClass.onReceive does.
 */
package cybevel.cg.com.evdelix;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ExtremeModeService extends Service {
    Context context;
    private Notification mNotification;
    NetworkStatsManager networkStatsManager;
    /**
     * Latest query result, overwritten by onCreate and by each refresh; only its received and sent
     * byte totals are read.
     */
    NetworkStats.Bucket bucket;
    long startTimeMLS;
    /**
     * Bytes used since activation, as last computed by postNoti; postToast only reads it, and both
     * run on the same Handler, so they never run at the same moment.
     */
    long extreme_usage;
    Handler handler;
    Runnable postToast;
    Runnable postNoti;
    NotificationManager nMgr;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused with an exception; the service is driven only through start commands.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        nMgr = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        // onCreate runs on the main thread, so this is the main looper and both callbacks posted
        // later run there.
        handler = new Handler(Looper.myLooper());
        SharedPreferences sharedPreferences = getSharedPreferences(Constants.settings, Context.MODE_PRIVATE);
        startTimeMLS = sharedPreferences.getLong(Constants.extreme_start_time, 0);
        networkStatsManager = getApplicationContext().getSystemService(NetworkStatsManager.class);
        try {
            // The first reading covers the stored start time up to now, without the midnight
            // alignment and activation subtraction that the periodic refresh applies.
            bucket = networkStatsManager.querySummaryForDevice(ConnectivityManager.TYPE_MOBILE, Constants.sharedPreferences.getString(Constants.subscriber_id, null), Constants.sharedPreferences.getLong(Constants.extreme_start_time, 0), System.currentTimeMillis());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        NotificationCompat.Builder extremeBuilder = new NotificationCompat.Builder(context);
        extremeBuilder.setSmallIcon(R.drawable.extreme);
        extremeBuilder.setContentTitle("Extreme Mode Started");
        extremeBuilder.setContentText("Calculating from now" + Constants.formatFileSize(bucket.getRxBytes() + bucket.getTxBytes()));
        extremeBuilder.setContentIntent(PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), 0));
        extremeBuilder.setChannelId("extreme_mode");
        extremeBuilder.setOngoing(true);
        // Notification channels exist only from API 26, so the channel is created just before
        // notify there; on older releases the channel ID set above has no effect.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String channelId = "extreme_mode";
            NotificationChannel channel = new NotificationChannel(channelId, "Todays_Usage_extreme", NotificationManager.IMPORTANCE_LOW);
            nMgr.createNotificationChannel(channel);
        }
        // EXTREME_NOTIFICATION_ID is shared with the refresh callback and onDestroy, so each later
        // notify replaces this notification and cancel removes it.
        nMgr.notify(Constants.EXTREME_NOTIFICATION_ID, extremeBuilder.build());
    }

    @Override
    public void onDestroy() {
        // Callbacks end with the service; the notification is cleared only when the stored
        // extreme_mode flag is off. A sticky restart posts the callbacks again.
        handler.removeCallbacks(postNoti);
        handler.removeCallbacks(postToast);
        boolean isExtremeOn = Constants.sharedPreferences.getBoolean(Constants.extreme_mode, false);
        if (!isExtremeOn) {
            nMgr.cancel(Constants.EXTREME_NOTIFICATION_ID);
            Toast.makeText(context, "Extreme Mode Stopped", Toast.LENGTH_LONG).show();
        }
        super.onDestroy();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Toast.makeText(context, "Extreme Mode Activated", Toast.LENGTH_LONG).show();
        // A second start replaces the running callbacks instead of adding to them.
        handler.removeCallbacks(postNoti);
        handler.removeCallbacks(postToast);
        postNoti = new Runnable() {
            @Override
            public void run() {
                // Each refresh queries from local midnight of the activation day.
                Calendar calendar = Calendar.getInstance();
                // The start is rebuilt from the stored time on every run, so the window stays
                // anchored at the activation day and the total keeps growing across later days
                // instead of restarting each midnight.
                calendar.setTimeInMillis(Constants.sharedPreferences.getLong(Constants.extreme_start_time, 0));
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                try {
                    bucket = networkStatsManager.querySummaryForDevice(ConnectivityManager.TYPE_MOBILE, Constants.sharedPreferences.getString(Constants.subscriber_id, null), calendar.getTimeInMillis(), System.currentTimeMillis());
                } catch (RemoteException e) {
                    e.printStackTrace();
                    // A failed query keeps the loop alive: the next attempt is scheduled, and the
                    // old extreme_usage and notification stay as they were.
                    handler.postDelayed(this, Constants.SERVICE2_DELAY);
                    return;
                }
                // The window starts on the activation day, so usage already counted at activation
                // is subtracted: 800 MB since that midnight minus 300 MB stored gives 500 MB.
                extreme_usage = (bucket.getRxBytes() + bucket.getTxBytes()) - Constants.sharedPreferences.getLong(
                        Constants.extreme_activation_usage_state, 0);
                // The title shows the stored start time as an abbreviated month, a two-digit day
                // and a 12-hour clock with an AM/PM marker.
                final SimpleDateFormat sdf = new SimpleDateFormat("MMM dd 'at' h:mm a");
                NotificationCompat.Builder extremeBuilder = new NotificationCompat.Builder(context);
                extremeBuilder.setSmallIcon(R.drawable.extreme);
                extremeBuilder.setContentTitle("Extreme Mode started on " + sdf.format(Constants.sharedPreferences.getLong(Constants.extreme_start_time, 0)));
                extremeBuilder.setContentText(Constants.formatFileSize(extreme_usage));
                extremeBuilder.setContentIntent(PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), 0));
                extremeBuilder.setChannelId("extreme_mode");
                extremeBuilder.setOngoing(true);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    String channelId = "extreme_mode";
                    NotificationChannel channel = new NotificationChannel(channelId, "Todays_Usage_extreme", NotificationManager.IMPORTANCE_LOW);
                    nMgr.createNotificationChannel(channel);
                }
                nMgr.notify(Constants.EXTREME_NOTIFICATION_ID, extremeBuilder.build());
                // Rescheduling at the end makes the refresh repeat every SERVICE2_DELAY, 10
                // seconds, until removeCallbacks stops it.
                handler.postDelayed(this, Constants.SERVICE2_DELAY);
            }
        };
        // Posted with no delay so that extreme_usage is filled before the first toast, which waits
        // SERVICE2_DELAY.
        handler.post(postNoti);
        postToast = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, "Extreme mode:\n" + Constants.formatFileSize(extreme_usage), Toast.LENGTH_SHORT).show();
                // After the first toast at 10 seconds, toasts repeat every 60 seconds with
                // whatever value the last refresh left.
                handler.postDelayed(this, 60000);
            }
        };
        handler.postDelayed(postToast, Constants.SERVICE2_DELAY);
        super.onStartCommand(intent, flags, startId);
        return Service.START_STICKY;
    }
}
