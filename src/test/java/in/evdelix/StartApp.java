package in.evdelix;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.net.ConnectivityManager;
import android.os.Looper;

import in.evdelix.host.NetworkStatsDevice;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTrafficStats;

/**
 * Starts the app as a phone would: Robolectric creates MyApplication, the user has granted the phone
 * permission and usage access, the device has counted some mobile traffic today, and the launcher
 * opens MainActivity; the user switches the service on. Prints what the main screen shows.
 * Run it with: mvn test -Dtest=StartApp
 */
@RunWith(AppTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        app.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);

        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        NetworkStatsDevice.record(10123, ConnectivityManager.TYPE_MOBILE, today.getTimeInMillis() + 1000, 300L << 20, 20L << 20);
        ShadowTrafficStats.setMobileRxBytes(300 << 20);
        ShadowTrafficStats.setMobileTxBytes(20 << 20);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.activityMainBinding.mainSwitch.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        System.out.println("Application: " + app.getClass().getName());
        System.out.println("Main switch: " + activity.activityMainBinding.mainSwitch.getText());
        System.out.println("Today:       " + activity.activityMainBinding.mainText.getText() + " "
                + activity.activityMainBinding.testTextSmall.getText());
        System.out.println("Month:       " + activity.activityMainBinding.testText2.getText());
        System.out.println("Carrier:     " + activity.activityMainBinding.tvNetworkInfo.getText());
    }
}
