/*
 * WorkManager task that, while main_switch is on, broadcasts to AlarmClass at once and then hands
 * AlarmManager the job of broadcasting to it again later.
 */
package in.evdelix;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.ListenableWorker;

public class MyWorker extends Worker {
    public MyWorker(@NonNull Context appContext, @NonNull WorkerParameters params) {
        super(appContext, params);
    }
    @Override
    public ListenableWorker.Result doWork() {
        // With main_switch off the work still reports success, so it is not retried, and no alarm
        // is set.
        if (!getApplicationContext().getSharedPreferences(Constants.settings, Context.MODE_PRIVATE).getBoolean(Constants.main_switch, false))
            return ListenableWorker.Result.success();
        final Context context = getApplicationContext();
        Intent intent2 = new Intent(context, AlarmClass.class);
        context.sendBroadcast(intent2);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        final int flags;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            flags = PendingIntent.FLAG_IMMUTABLE;
        else flags = PendingIntent.FLAG_UPDATE_CURRENT;
        Intent intent = new Intent(context, AlarmClass.class);
        // Request code 1011 with this same Intent identifies one PendingIntent, so the cancel and
        // all three alarms below refer to the same one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1011, intent, flags);
        alarmManager.cancel(pendingIntent);
        alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + Constants.ALARM_MANAGER_DELAY, pendingIntent);
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + Constants.ALARM_MANAGER_DELAY, pendingIntent);
        // Repeats every ALARM_MANAGER_INTERVAL ms starting now. Because it is inexact, the system
        // may shift each delivery to batch it with other alarms.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), Constants.ALARM_MANAGER_INTERVAL, pendingIntent);
        return ListenableWorker.Result.success();

    }
}
