/*
 * Broadcast receiver that starts both background services, MyService and MyService2, but only when
 * the "main_switch" flag in the "settings" preferences is on; a missing flag reads as off, so
 * nothing starts.
 */
package in.evdelix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class WakeUpClass extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences gen_set = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        if (gen_set.getBoolean("main_switch", false)) {
            Intent i = new Intent(context, MyService.class);
            context.startService(i);
            Intent serviceIntent = new Intent(context, MyService2.class);
            context.startService(serviceIntent);
        }
    }

}
