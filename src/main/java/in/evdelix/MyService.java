/*
 * Keeps AlarmClass receiving broadcasts while the service runs: onStartCommand signals it once,
 * then alarmTask signals it every 4 seconds on the handler. The restart in onTaskRemoved and the
 * WakeUpClass broadcasts on low memory and trim happen only while main_switch in the "settings"
 * file is true. onDestroy stops the loop.
 */
package in.evdelix;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

public class MyService extends Service {
    /**
     * Created when the service object is built, on the thread that builds it, so alarmTask runs on
     * that thread.
     */
    Handler handler = new Handler(Looper.myLooper());
    Runnable alarmTask = new Runnable() {
        @Override
        public void run() {

            Intent intent = new Intent(getApplicationContext(), AlarmClass.class);
            sendBroadcast(intent);
            // Re-posting itself is what keeps the loop going. Only removeCallbacks ends it.
            handler.postDelayed(this, 4000);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service works only through start calls.
        return null;
    }

    @Override
    public void onDestroy() {
        // The loop ends with the service; notification 101 is cancelled only once main_switch is
        // off.
        handler.removeCallbacks(alarmTask);
        if (!getSharedPreferences("settings", MODE_PRIVATE).getBoolean("main_switch", false)) {
            NotificationManager nMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            nMgr.cancel(Constants.NOTIFICATION_ID);
        }
        super.onDestroy();

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (getSharedPreferences("settings", MODE_PRIVATE).getBoolean("main_switch", false))
        sendBroadcast(new Intent(getApplicationContext(), WakeUpClass.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // This intent has the package name as its action and no component, so it reaches only
        // receivers registered for that action.
        Intent mintent = new Intent(getPackageName());
        sendBroadcast(mintent);
        Intent intent1 = new Intent(getApplicationContext(), AlarmClass.class);
        sendBroadcast(intent1);
        // AlarmClass is signalled once right away, and the loop follows after 4 seconds. A second
        // start replaces the loop instead of adding one.
        handler.removeCallbacks(alarmTask);
        handler.postDelayed(alarmTask, 4000);
        // START_STICKY asks the system to recreate the service after its process is killed, which
        // posts the loop again.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // The restart targets this same class, so the new start runs onStartCommand and its loop
        // again.
        Intent restartServiceIntent = new Intent(getApplicationContext(), this.getClass());
        restartServiceIntent.setPackage(getPackageName());
        if (getSharedPreferences("settings", MODE_PRIVATE).getBoolean("main_switch", false))
        startService(restartServiceIntent);
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (getSharedPreferences("settings", MODE_PRIVATE).getBoolean("main_switch", false))
        sendBroadcast(new Intent(getApplicationContext(), WakeUpClass.class));
    }
}
