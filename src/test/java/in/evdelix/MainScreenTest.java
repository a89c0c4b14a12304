/*
 * Exercises MainActivity's controls under Robolectric, with phone permission and usage access
 * granted before each test. Each test clicks a switch or button on the binding and checks the
 * stored settings, the services started or stopped through ShadowApplication, the alarms, the
 * enqueued work, the dialogs and the texts that the screen refreshes as the main looper's clock
 * advances. Mobile traffic is recorded through Device and the boot counters are set through
 * ShadowTrafficStats. The last test launches the screen in both system night modes and requires
 * every label to keep a contrast of at least 3 against what is drawn behind it.
 */
package in.evdelix;

import static in.evdelix.Device.MB;
import static in.evdelix.Device.settings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import in.evdelix.apps_usage.AppListActivity;
import in.evdelix.databinding.ActivityMainBinding;
import in.evdelix.host.NetworkStatsDevice;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTrafficStats;

@RunWith(AppTestRunner.class)
public class MainScreenTest {
    private final ShadowApplication app = shadowOf(Device.app());

    @Before
    public void grant() {
        Device.grantAll();
    }

    private static MainActivity launch() {
        // setup runs create, start, post-create, resume and visible, so by the time the activity
        // is returned its refresh loops have already been posted.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Launches with the service already on, as the stored main switch restores it. */
    private static MainActivity launchRunning() {
        settings().edit().putBoolean(Constants.main_switch, true).commit();
        return launch();
    }

    /**
     * Drains the queue of started-service intents, so a later call sees only the services started
     * after it; some tests call it just to clear the queue.
     */
    private List<String> started() {
        List<String> names = new ArrayList<>();
        for (Intent intent; (intent = app.getNextStartedService()) != null; ) {
            names.add(intent.getComponent().getClassName());
        }
        return names;
    }

    /**
     * Drains the stopped-service queue in the same way.
     */
    private List<String> stopped() {
        List<String> names = new ArrayList<>();
        for (Intent intent; (intent = app.getNextStoppedService()) != null; ) {
            names.add(intent.getComponent().getClassName());
        }
        return names;
    }

    private static boolean workEnqueued() throws Exception {
        // Looks up the work tagged workerReq; get() blocks until WorkManager answers.
        for (WorkInfo info : WorkManager.getInstance(Device.app()).getWorkInfosByTag("workerReq").get()) {
            if (info.getState() == WorkInfo.State.ENQUEUED) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void mainSwitchStartsTheServicesAndShowsTodaysUsage() throws Exception {
        // Cancels any leftover tagged work and waits for that to finish, so workEnqueued reflects
        // only the work the main switch enqueues.
        WorkManager.getInstance(Device.app()).cancelAllWorkByTag("workerReq").getResult().get();
        Device.mobileOn(0, 320 * MB);
        // The boot counters add up to 320 MB, which switching on stores as last_used_bytes.
        ShadowTrafficStats.setMobileRxBytes((int) (300 * MB));
        ShadowTrafficStats.setMobileTxBytes((int) (20 * MB));
        MainActivity activity = launch();
        AlarmManager alarms = Device.app().getSystemService(AlarmManager.class);

        activity.activityMainBinding.mainSwitch.performClick();
        assertTrue(settings().getBoolean(Constants.main_switch, false));
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), settings().getInt("day", 0));
        assertEquals(320 * MB, settings().getLong("last_used_bytes", 0));
        assertTrue(started().containsAll(List.of(MyService.class.getName(), MyService2.class.getName())));
        // The first broadcast sent after switching on goes to WakeUpClass.
        assertEquals(WakeUpClass.class.getName(), app.getBroadcastIntents().get(0).getComponent().getClassName());
        assertFalse(shadowOf(alarms).getScheduledAlarms().isEmpty());
        assertTrue(workEnqueued());
        // Three seconds let the refresh loop redraw today's figure, the unit and the month line.
        Device.idle(3);
        assertEquals("320.000", activity.activityMainBinding.mainText.getText().toString());
        assertEquals("MB", activity.activityMainBinding.testTextSmall.getText().toString());
        assertEquals("320.000 MB | This Month", activity.activityMainBinding.testText2.getText().toString());

        // Switching off undoes each step: the label changes, both services stop, the alarms are
        // cleared and the work is cancelled.
        activity.activityMainBinding.mainSwitch.performClick();
        assertEquals("Service Stopped", activity.activityMainBinding.mainSwitch.getText().toString());
        assertFalse(settings().getBoolean(Constants.main_switch, true));
        assertTrue(stopped().containsAll(List.of(MyService.class.getName(), MyService2.class.getName())));
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        assertFalse(workEnqueued());
    }

    @Test
    public void todayAndThisMonthMoveOnWithTheDateWhileTheScreenStaysOpen() {
        MainActivity activity = launchRunning();
        // As if the screen had been opened 40 days ago, before this transfer.
        Device.mobileOn(-32, 5 * MB);
        Device.mobileOn(0, 10 * MB);
        // Moving both stored starts back 40 days makes them stale. The refresh has to recompute
        // them from the current date, so the 5 MB recorded 32 days ago counts toward neither
        // figure and both show 10 MB.
        activity.todayStart.add(Calendar.DATE, -40);
        activity.monthStart.add(Calendar.DATE, -40);
        Device.idle(3);
        assertEquals("10.000", activity.activityMainBinding.mainText.getText().toString());
        assertEquals("10.000 MB | This Month", activity.activityMainBinding.testText2.getText().toString());
    }

    @Test
    public void closedScreenStopsItsRefreshLoops() {
        Device.mobileOn(0, 10 * MB);
        settings().edit().putBoolean(Constants.main_switch, true).commit();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        Device.idle(3);
        assertEquals("10.000", screen.get().activityMainBinding.mainText.getText().toString());

        // After destroy, another 10 MB and four seconds still leave the text at 10.000, which
        // shows that no loop redrew it.
        screen.pause().stop().destroy();
        Device.mobileOn(0, 10 * MB);
        Device.idle(4);
        assertEquals("10.000", screen.get().activityMainBinding.mainText.getText().toString());
    }

    @Test
    public void extremeSwitchNeedsTheServiceAndCountsFromActivation() {
        Device.mobileOn(0, 100 * MB);
        MainActivity activity = launch();
        // With the service off, the extreme switch goes back to unchecked and a custom toast
        // explains why.
        activity.activityMainBinding.extremeSwitch.performClick();
        assertFalse(activity.activityMainBinding.extremeSwitch.isChecked());
        assertTrue(Device.customToast("Service is Disabled"));

        activity.activityMainBinding.mainSwitch.performClick();
        // Clears the starts caused by the main switch, so the check below sees only
        // ExtremeModeService.
        started();
        activity.activityMainBinding.extremeSwitch.performClick();
        assertTrue(activity.extremeInfoDialog.isShowing());
        assertTrue(settings().getBoolean(Constants.extreme_mode, false));
        // Today's 100 MB at activation becomes the baseline, so the next 50 MB show as "50.000 MB
        // | From" followed by the time.
        assertEquals(100 * MB, settings().getLong(Constants.extreme_activation_usage_state, 0));
        assertTrue(started().contains(ExtremeModeService.class.getName()));
        Device.mobileOn(0, 50 * MB);
        Device.idle(2);
        assertEquals(View.VISIBLE, activity.activityMainBinding.testText3.getVisibility());
        assertTrue(activity.activityMainBinding.testText3.getText().toString().startsWith("50.000 MB | From "));

        activity.activityMainBinding.extremeSwitch.performClick();
        assertFalse(settings().getBoolean(Constants.extreme_mode, true));
        assertTrue(stopped().contains(ExtremeModeService.class.getName()));
        assertNull(Device.notification(Constants.EXTREME_NOTIFICATION_ID));
    }

    @Test
    public void dataWarningStoresAValidLimitAndRefusesOthers() {
        MainActivity activity = launchRunning();
        // The sheet already exists after launch, so its input field can be looked up before the
        // sheet is shown.
        EditText input = activity.inputBottomSheetDialog.findViewById(R.id.input_et);

        // A valid entry of 500 is stored as MB, the switch stays checked and its label states the
        // limit.
        activity.activityMainBinding.alarmSwitch.performClick();
        assertTrue(activity.inputBottomSheetDialog.isShowing());
        input.setText("500");
        activity.inputBottomSheetDialog.findViewById(R.id.btn_confirm).performClick();
        assertEquals(500, settings().getLong("alarm_data_mb", 0));
        assertTrue(settings().getBoolean("alarm", false));
        assertTrue(activity.activityMainBinding.alarmSwitch.isChecked());
        assertEquals("Warning is set at 500MB", activity.activityMainBinding.alarmSwitch.getText().toString());

        // Tapping the switch while it is checked turns the warning off without asking anything.
        activity.activityMainBinding.alarmSwitch.performClick();
        assertFalse(settings().getBoolean("alarm", true));
        activity.activityMainBinding.alarmSwitch.performClick();
        // Empty input is refused: a custom toast appears, the switch goes back to unchecked and
        // the flag stays false.
        input.setText("");
        activity.inputBottomSheetDialog.findViewById(R.id.btn_confirm).performClick();
        assertTrue(Device.customToast("Unable to set Warning Please Enter Valid Values"));
        assertFalse(activity.activityMainBinding.alarmSwitch.isChecked());
        assertFalse(settings().getBoolean("alarm", true));

        // Closing the sheet without confirming also leaves the switch unchecked and hides the
        // sheet.
        activity.activityMainBinding.alarmSwitch.performClick();
        activity.inputBottomSheetDialog.findViewById(R.id.btn_close).performClick();
        assertFalse(activity.activityMainBinding.alarmSwitch.isChecked());
        assertFalse(activity.inputBottomSheetDialog.isShowing());
    }

    @Test
    public void hideNotificationSwitchCancelsAndRestoresTheStatusNotification() throws Exception {
        Device.mobileOn(0, 10 * MB);
        MainActivity activity = launchRunning();
        // Fires the alarm the running service set, so AlarmClass posts the status notification.
        Device.fireAlarm();
        assertTrue(Device.notification(Constants.NOTIFICATION_ID) != null);

        activity.activityMainBinding.notificationSwitch.performClick();
        assertNull(Device.notification(Constants.NOTIFICATION_ID));
        assertTrue(settings().getBoolean(Constants.hide_notification, false));

        // Drains earlier starts first, so the check after the click sees only the start that this
        // click causes.
        started();
        activity.activityMainBinding.notificationSwitch.performClick();
        assertFalse(settings().getBoolean(Constants.hide_notification, true));
        assertTrue(started().contains(MyService.class.getName()));
    }

    @Test
    public void toastSwitchEnablesTheFrequencyBar() {
        MainActivity activity = launchRunning();
        SeekBar bar = activity.activityMainBinding.frequencySeekbar;
        // The frequency bar stays disabled while toasts are off.
        assertFalse(bar.isEnabled());

        activity.activityMainBinding.toastSwitch.performClick();
        assertTrue(bar.isEnabled());
        assertTrue(settings().getBoolean("toast", false));
        // Progress counts whole minutes. The frequency is stored when tracking stops, so the test
        // calls the listener itself after setting the progress.
        bar.setProgress(30);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(30, settings().getInt("toast_frequency", 0));
        assertEquals("30 Min", activity.activityMainBinding.frequencySeekbarText.getText().toString());

        activity.activityMainBinding.toastSwitch.performClick();
        assertFalse(bar.isEnabled());
        assertFalse(settings().getBoolean("toast", true));
    }

    @Test
    public void usageAlertsSwitchIsOnByDefaultAndStored() {
        MainActivity activity = launch();
        // With no stored value yet, the switch defaults to on.
        assertTrue(activity.activityMainBinding.usageAlertSwitch.isChecked());
        activity.activityMainBinding.usageAlertSwitch.performClick();
        assertFalse(settings().getBoolean(Constants.usageAlertsSwitch, true));
    }

    @Test
    public void refreshButtonTurnsTheServiceOnOrRestartsIt() {
        MainActivity activity = launch();
        // With the service off, the refresh button turns it on and stores the main switch.
        activity.activityMainBinding.btn.performClick();
        assertTrue(activity.activityMainBinding.mainSwitch.isChecked());
        assertTrue(settings().getBoolean(Constants.main_switch, false));

        started();
        // With the service on, the same button stops MyService and then starts both services
        // again.
        activity.activityMainBinding.btn.performClick();
        assertTrue(stopped().contains(MyService.class.getName()));
        assertTrue(started().containsAll(List.of(MyService.class.getName(), MyService2.class.getName())));
    }

    @Test
    public void resetButtonAsksThenStoresANewBaseline() {
        Device.mobileOn(0, 10 * MB);
        MainActivity activity = launch();
        // Reset with the service off only shows a toast; no confirmation dialog appears.
        activity.activityMainBinding.btn2.performClick();
        assertTrue(Device.customToast("Service is Off"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        activity.activityMainBinding.mainSwitch.performClick();
        // After the user confirms, the current 500 MB boot total becomes the new baseline.
        ShadowTrafficStats.setMobileRxBytes((int) (500 * MB));
        ShadowTrafficStats.setMobileTxBytes(0);
        activity.activityMainBinding.btn2.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.idle(0);
        assertEquals(500 * MB, settings().getLong("last_used_bytes", 0));
        // Right after the reset the figure shows 0.000. 2 MB recorded one millisecond after
        // reset_time then shows as 2.000, so only traffic after the reset counts.
        Device.idle(2);
        assertEquals("0.000", activity.activityMainBinding.mainText.getText().toString());
        NetworkStatsDevice.record(10123, ConnectivityManager.TYPE_MOBILE, settings().getLong("reset_time", 0) + 1, 2 * MB, 0);
        Device.idle(2);
        assertEquals("2.000", activity.activityMainBinding.mainText.getText().toString());
    }

    @Test
    public void buttonsOpenTheScreensAndBackAsksBeforeLeaving() {
        MainActivity activity = launch();
        // Drains any activity start made during launch, so the checks below see only the starts
        // caused by the buttons.
        shadowOf(activity).getNextStartedActivity();
        activity.activityMainBinding.btn3.performClick();
        assertEquals(HistoryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.activityMainBinding.btn4.performClick();
        assertEquals(AppListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.activityMainBinding.btn5.performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Back opens an exit dialog: No dismisses it and keeps the screen, and Yes finishes the
        // screen.
        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.exit_no_btn).performClick();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_yes_btn).performClick();
        assertTrue(activity.isFinishing());

        // Launching with openType app_list highlights the app-list button with a white background.
        Intent appList = new Intent(Device.app(), MainActivity.class).putExtra("openType", "app_list");
        MainActivity highlighted = Robolectric.buildActivity(MainActivity.class, appList).setup().get();
        assertEquals(Device.app().getColor(R.color.white),
                ((ColorDrawable) highlighted.activityMainBinding.btn4.getBackground()).getColor());
    }

    /** The colour of the nearest solid background drawn behind the view. */
    private static int backgroundBehind(View view) {
        // Walks up the parent chain until it finds a solid colour, so the caller relies on each
        // label having a coloured view at or above it.
        for (View v = view; ; v = (View) v.getParent()) {
            Drawable background = v.getBackground();
            if (background instanceof ColorDrawable) {
                return ((ColorDrawable) background).getColor();
            }
            // For a GradientDrawable, the default colour of its colour state list is used.
            if (background instanceof GradientDrawable) {
                return ((GradientDrawable) background).getColor().getDefaultColor();
            }
        }
    }

    @Test
    public void mainScreenTextsReadAgainstTheirBackgroundsInBothThemes() {
        // The stored theme is "default": the screen follows the system's light and dark modes.
        for (String mode : new String[] {"notnight", "night"}) {
            // The leading "+" adds the qualifier to the current ones, switching the system night
            // mode for the activities launched after this call.
            RuntimeEnvironment.setQualifiers("+" + mode);
            Intent appList = new Intent(Device.app(), MainActivity.class).putExtra("openType", "app_list");
            // Checks both the plain launch and the app_list launch, since the highlighted button
            // changes one background.
            for (MainActivity activity : new MainActivity[] {launch(), Robolectric.buildActivity(MainActivity.class, appList).setup().get()}) {
                ActivityMainBinding screen = activity.activityMainBinding;
                List<TextView> labels = new ArrayList<>(List.of(screen.mainSwitch, screen.extremeSwitch, screen.alarmSwitch,
                        screen.notificationSwitch, screen.toastSwitch, screen.usageAlertSwitch, screen.frequencySeekbarText));
                // Each navigation button's first child is taken as its label.
                for (ViewGroup button : new ViewGroup[] {screen.btn3, screen.btn4, screen.btn5}) {
                    labels.add((TextView) button.getChildAt(0));
                }
                for (TextView label : labels) {
                    // The contrast ratio runs from 1 for identical colours to 21 for black on
                    // white.
                    double contrast = ColorUtils.calculateContrast(label.getCurrentTextColor(), backgroundBehind(label));
                    assertTrue(mode + " " + label.getText() + ": " + contrast, contrast >= 3);
                }
            }
        }
    }
}
