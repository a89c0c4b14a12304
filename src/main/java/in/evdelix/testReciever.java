/*
 * Receiver that, on any broadcast it gets, relays an explicit broadcast to AlarmClass and shows a
 * long toast saying data consumption was refreshed.
 */
package in.evdelix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class testReciever extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context,Intent intent)
    {
        Intent i2 = new Intent(context,AlarmClass.class);
        context.sendBroadcast(i2);
        Toast.makeText(context, "Data Consumption Refreshed", Toast.LENGTH_LONG).show();


    }

}
