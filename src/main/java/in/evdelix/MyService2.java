package in.evdelix;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

/**
 * Same as MyService but with a 10-second period. Binding throws, so it only works as a started
 * service.
 */
public class MyService2 extends Service {
    /**
     * Created with the service, so it uses the main thread's looper.
     */
    Handler handler = new Handler(Looper.myLooper());
    Runnable alarmTask=new Runnable() {
        @Override
        public void run() {

            Intent intent=new Intent(getApplicationContext(),AlarmClass.class);
            sendBroadcast(intent);
            // Re-posting itself keeps the loop going. Only removeCallbacks stops it.
            handler.postDelayed(this,Constants.SERVICE2_DELAY);
        }
    };
    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }
    //stop service
    @Override
    public void onDestroy() {
        // The loop ends with the service; notification 101 is cancelled only once main_switch is
        // off.
        handler.removeCallbacks(alarmTask);
        if (!getSharedPreferences("settings", MODE_PRIVATE).getBoolean("main_switch", false)) {
            NotificationManager nMgr=(NotificationManager)getSystemService(NOTIFICATION_SERVICE);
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
    //starting service
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The action is the package name with no component, so any receiver matching that action
        // may get it.
        Intent mintent=new Intent(getPackageName());
        sendBroadcast(mintent);
        Intent intent1=new Intent(getApplicationContext(),AlarmClass.class);
        sendBroadcast(intent1);
        // AlarmClass is signalled once right away, and the repeating task first runs 10 seconds
        // later. A second start replaces the loop instead of adding one.
        handler.removeCallbacks(alarmTask);
        handler.postDelayed(alarmTask,Constants.SERVICE2_DELAY);
        return START_STICKY;
    }
    //task removal
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Restarts the service after its task is removed, but only while main_switch is on.
        Intent restartServiceIntent = new Intent(getApplicationContext(), this.getClass());
        restartServiceIntent.setPackage(getPackageName());
        if (getSharedPreferences("settings", MODE_PRIVATE).getBoolean("main_switch", false))
        startService(restartServiceIntent);
        super.onTaskRemoved(rootIntent);
    }
    //memory trim
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (getSharedPreferences("settings", MODE_PRIVATE).getBoolean("main_switch", false))
            sendBroadcast(new Intent(getApplicationContext(), WakeUpClass.class));
    }
}
