/*
 * Tests of app start and MainActivity. Stored settings are written first and then checked against
 * the controls and texts after launch. The tests also cover the open counter and the wrapping
 * animation index, the theme applied by the application's onCreate, the redirect to the permission
 * screen, and the carrier names shown from active subscriptions.
 */
package in.evdelix;

import static in.evdelix.Device.settings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import com.airbnb.lottie.LottieTask;

import in.evdelix.apps_usage.DataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

@RunWith(AppTestRunner.class)
public class StartTest {

    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void appStartRestoresTheStoredState() {
        // Checks that starting the app left a DataManager instance and an analytics object in
        // place before the test body runs.
        assertNotNull(DataManager.getInstance());
        assertNotNull(Constants.mFirebaseAnalytics);
        settings().edit().putBoolean(Constants.main_switch, true).putBoolean("toast", true).putInt("toast_frequency", 30)
                .putBoolean("alarm", true).putLong("alarm_data_mb", 700).putBoolean("hide_notification", true)
                .putInt(Constants.appOpenCount, 4).putInt(Constants.animIndex, 46).commit();

        // Lottie then parses compositions on the calling thread, so getComposition below is not
        // null.
        LottieTask.EXECUTOR = Runnable::run;
        MainActivity activity = launch();
        Device.idle(0);

        // Each launch adds one to the stored open count: 4 becomes 5.
        assertEquals(5, settings().getInt(Constants.appOpenCount, 0));
        // Entry 46, the last of the 47 animations, was shown; the next start wraps to the first.
        assertEquals(47, settings().getInt(Constants.animIndex, 0));
        assertTrue(activity.activityMainBinding.mainSwitch.isChecked());
        assertEquals("Service Running", activity.activityMainBinding.mainSwitch.getText().toString());
        assertTrue(activity.activityMainBinding.toastSwitch.isChecked());
        assertEquals(30, activity.activityMainBinding.frequencySeekbar.getProgress());
        assertEquals("30 Min", activity.activityMainBinding.frequencySeekbarText.getText().toString());
        assertEquals("Warning is set at 700MB", activity.activityMainBinding.alarmSwitch.getText().toString());
        assertTrue(activity.activityMainBinding.notificationSwitch.isChecked());
        // No extreme setting was stored, so that switch starts off.
        assertFalse(activity.activityMainBinding.extremeSwitch.isChecked());
        // The placeholder animations carry their file's name as the layer name.
        assertTrue(activity.activityMainBinding.lottieView.getComposition().toString().contains("cloud2"));

        // This second launch shows entry 0 after the wrap from 47 and stores 1 for the next start.
        launch();
        assertEquals(1, settings().getInt(Constants.animIndex, 0));
    }

    @Test
    public void themeStoredIsAppliedAtStart() {
        // The arrays pair up by index: light with NO, dark with YES and default with
        // FOLLOW_SYSTEM.
        String[] themes = {"light", "dark", "default"};
        int[] modes = {AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM};
        for (int i = 0; i < themes.length; i++) {
            settings().edit().putString(Constants.theme, themes[i]).commit();
            // The application's onCreate is run again on the same instance so that it reads the
            // theme just stored.
            Device.app().onCreate();
            assertEquals(themes[i], modes[i], AppCompatDelegate.getDefaultNightMode());
        }
    }

    @Test
    public void permissionGateOpensPermissionScreenUntilBothAreGranted() {
        // Without the permissions, launching redirects at once to PermissionActivity.
        MainActivity activity = launch();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), next.getComponent().getClassName());

        Device.grantAll();
        ShadowSubscriptionManager subscriptions = shadowOf(Device.app().getSystemService(android.telephony.SubscriptionManager.class));
        subscriptions.setActiveSubscriptionInfos(SubscriptionInfoBuilder.newBuilder().setId(1).setCarrierName("Airtel").buildSubscriptionInfo());
        // Once both are granted there is no redirect. The single carrier name is shown, and btn
        // and btn2 are hidden.
        activity = launch();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertEquals("Airtel", activity.activityMainBinding.tvNetworkInfo.getText().toString());
        assertEquals(View.VISIBLE, activity.activityMainBinding.tvNetworkInfo.getVisibility());
        assertEquals(View.GONE, activity.activityMainBinding.btn.getVisibility());
        assertEquals(View.GONE, activity.activityMainBinding.btn2.getVisibility());

        // Two subscriptions are joined in order with " & ".
        subscriptions.setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(1).setCarrierName("Airtel").buildSubscriptionInfo(),
                SubscriptionInfoBuilder.newBuilder().setId(2).setCarrierName("Jio").buildSubscriptionInfo());
        assertEquals("Airtel & Jio", launch().activityMainBinding.tvNetworkInfo.getText().toString());
    }
}
