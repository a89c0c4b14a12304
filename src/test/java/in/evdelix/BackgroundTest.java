/*
 * Drives the background parts of the app under Robolectric. Some tests record mobile traffic
 * through Device, broadcast to AlarmClass and then check the status and alert notifications, the
 * toasts and the stored daily figures. Others start MyService, MyService2, ExtremeModeService or
 * MyWorker and count how often AlarmClass is signalled as the main looper's clock advances. Before
 * each test the stored day is set to today, and Constants.sharedPreferences is pointed at the same
 * settings file the tests edit.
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
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.util.ReflectionHelpers;

@RunWith(AppTestRunner.class)
public class BackgroundTest {
    private final ShadowApplication app = shadowOf(Device.app());
    /**
     * Day of the month read when the test instance is created; it is used both as the stored day
     * and as the extreme-mode activation day.
     */
    private final int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

    @Before
    public void sameDay() {
        // The service was switched on today, so AlarmClass sees no day change.
        settings().edit().putInt("day", today).commit();
        // Points the static preferences field at the settings file the tests edit, so code reading
        // through that field sees the same values.
        Constants.sharedPreferences = settings();
    }

    private static void broadcast(Class<?> receiver) {
        // Device.idle(0) runs the main looper's pending tasks, which is where Robolectric delivers
        // the broadcast to the receiver.
        Device.app().sendBroadcast(new Intent(Device.app(), receiver));
        Device.idle(0);
    }

    /**
     * Counts only broadcasts addressed to AlarmClass by component; intents without a component are
     * skipped.
     */
    private int alarmClassBroadcasts() {
        int count = 0;
        for (Intent intent : app.getBroadcastIntents()) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(AlarmClass.class.getName())) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void alarmClassShowsTodayAndThisMonthInTheStatusNotification() {
        // 320 MB recorded one second after today's midnight counts toward both today's figure and
        // this month's figure.
        Device.mobileOn(0, 320 * MB);
        broadcast(AlarmClass.class);
        Notification notification = Device.notification(Constants.NOTIFICATION_ID);
        assertEquals("Today: 320.000 MB", Device.remoteText(notification, R.id.notification_text1));
        // The second line is the current short month name in the default locale, then this month's
        // figure.
        assertEquals(new SimpleDateFormat("MMM").format(new Date()) + ": 320.000 MB",
                Device.remoteText(notification, R.id.notification_text2));
        assertEquals(320 * MB, settings().getLong("todays_usage", 0));
    }

    @Test
    public void dayChangeShiftsTheWeekOfHistory() {
        // today % 28 + 1 always gives a day different from today. For example, 31 gives 4, 28
        // gives 1 and 5 gives 6, so AlarmClass sees a day change.
        settings().edit().putInt("day", today % 28 + 1).putLong("todays_usage", 70).putLong("day1", 10).putLong("day2", 20)
                .putLong("day3", 30).putLong("day4", 40).putLong("day5", 50).putLong("day6", 60).putLong("day7", 99).commit();
        broadcast(AlarmClass.class);
        assertEquals(today, settings().getInt("day", 0));
        // Each history slot moves one day back: today's 70 becomes day1, the old day1 value of 10
        // becomes day2, and so on, while day7's 99 drops out.
        long[] expected = {70, 10, 20, 30, 40, 50, 60};
        for (int day = 1; day <= 7; day++) {
            assertEquals("day" + day, expected[day - 1], settings().getLong("day" + day, 0));
        }
    }

    @Test
    public void dataLimitAlertIsPostedOnceWhenUsagePassesTheWarning() {
        Device.mobileOn(0, 320 * MB);
        // With a 500 MB warning and 320 MB used, the limit has not been reached, so no alert is
        // posted.
        settings().edit().putBoolean("alarm", true).putLong("alarm_data_mb", 500).commit();
        broadcast(AlarmClass.class);
        assertNull(Device.notification(Constants.ALARM_NOTIFICATION_ID));

        // Lowering the warning to 300 MB, below the 320 MB already used, posts the alert, shows
        // the custom toast and clears the alarm flag.
        settings().edit().putLong("alarm_data_mb", 300).commit();
        broadcast(AlarmClass.class);
        assertEquals("300MB is used", Device.notification(Constants.ALARM_NOTIFICATION_ID).extras.getString(Notification.EXTRA_TEXT));
        assertTrue(Device.customToast("Data Limit is crossed now"));
        assertFalse(settings().getBoolean("alarm", true));

        // Because the flag is cleared, a later run posts no second alert, even once the first one
        // has been removed.
        Device.app().getSystemService(NotificationManager.class).cancelAll();
        broadcast(AlarmClass.class);
        assertNull(Device.notification(Constants.ALARM_NOTIFICATION_ID));
    }

    @Test
    public void periodicToastShowsOnceInAMinuteOfTheChosenFrequency() {
        Device.mobileOn(0, 320 * MB);
        int minute = Calendar.getInstance().get(Calendar.MINUTE);
        // The stored minute equals the current minute, so this run shows no toast.
        settings().edit().putBoolean("toast", true).putInt("toast_frequency", 1).putInt("minutes", minute).commit();
        broadcast(AlarmClass.class);
        assertEquals(0, ShadowToast.shownToastCount());

        // -1 never matches a real minute, so the next run shows the toast and then stores the
        // current minute.
        settings().edit().putInt("minutes", -1).commit();
        broadcast(AlarmClass.class);
        assertTrue(ShadowToast.showedToast("320.000 MB"));
        assertEquals(Calendar.getInstance().get(Calendar.MINUTE), settings().getInt("minutes", -1));
    }

    @Test
    public void hiddenStatusNotificationIsNotPosted() {
        // Hiding the notification still lets AlarmClass update today's stored usage.
        settings().edit().putBoolean(Constants.hide_notification, true).commit();
        Device.mobileOn(0, 5 * MB);
        broadcast(AlarmClass.class);
        assertNull(Device.notification(Constants.NOTIFICATION_ID));
        assertEquals(5 * MB, settings().getLong("todays_usage", 0));
    }

    @Test
    public void usageAlertsArePostedOnceForEachFurther500Mb() {
        // 1100 MB used today gives the alert for the last whole 500 MB step passed, which is 1000
        // MB.
        Device.mobileOn(0, 1100 * MB);
        broadcast(AlarmClass.class);
        assertEquals("1000MB used today", Device.notification(Constants.NOTIFICATION_ID_500MB).extras.getString(Notification.EXTRA_TEXT));

        // Once the notification is cancelled, the same 1000 MB step is not alerted again.
        Device.app().getSystemService(NotificationManager.class).cancelAll();
        broadcast(AlarmClass.class);
        assertNull(Device.notification(Constants.NOTIFICATION_ID_500MB));

        // A second record of 400 MB brings today's total to 1500 MB, a new step, but the switch is
        // off, so no alert is posted.
        Device.mobileOn(0, 400 * MB);
        settings().edit().putBoolean(Constants.usageAlertsSwitch, false).commit();
        broadcast(AlarmClass.class);
        assertNull(Device.notification(Constants.NOTIFICATION_ID_500MB));
    }

    @Test
    public void belowAndroid6ARebootKeepsTodaysEarlierUsage() {
        // Below Android 6 the figure comes from the boot counters: 500 MB counted now minus the
        // stored 380 MB leaves 120 MB for today.
        settings().edit().putLong("last_used_bytes", 380 * MB).commit();
        ShadowTrafficStats.setMobileRxBytes((int) (500 * MB));
        ShadowTrafficStats.setMobileTxBytes(0);
        AlarmClass receiver = new AlarmClass();
        receiver.upperAndroid6 = false;
        receiver.onReceive(Device.app(), new Intent());
        assertEquals(120 * MB, settings().getLong("todays_usage", 0));

        // The boot counter starts again at zero.
        ShadowTrafficStats.setMobileRxBytes((int) (30 * MB));
        // 30 MB is less than the 500 MB seen last time, and the test expects all of it to be
        // added: 120 + 30 = 150 MB.
        receiver.onReceive(Device.app(), new Intent());
        assertEquals(150 * MB, settings().getLong("todays_usage", 0));
    }

    @Test
    public void belowAndroid6APhoneWithoutMobileNetworkHasMobileDataOff() {
        shadowOf(Device.app().getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        // SDK_INT is forced to Android 5.1 only for this check and restored in finally, so later
        // tests in the same run see the real API level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP_MR1);
        try {
            assertFalse(Constants.checkMobileData(Device.app()));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", RuntimeEnvironment.getApiLevel());
        }
    }

    @Test
    public void notificationRefreshReceiverRunsAlarmClass() {
        Device.mobileOn(0, 2 * MB);
        // The refresh receiver has to end in an AlarmClass run, which the test sees through the
        // refreshed text in the status notification.
        broadcast(testReciever.class);
        assertTrue(ShadowToast.showedToast("Data Consumption Refreshed"));
        assertEquals("Today: 2.000 MB", Device.remoteText(Device.notification(Constants.NOTIFICATION_ID), R.id.notification_text1));
    }

    /**
     * Shared body for both loop services. With the main switch on, a start signals AlarmClass once
     * right away and then once per period of the looper's clock; a removed task has to restart the
     * service, and destroy has to end the loop.
     */
    private void assertRepeatsAndRestarts(Class<? extends Service> serviceClass, int periodSeconds) {
        settings().edit().putBoolean(Constants.main_switch, true).commit();
        ServiceController<? extends Service> service = Robolectric.buildService(serviceClass).create().startCommand(0, 1);
        assertEquals(1, alarmClassBroadcasts());
        Device.idle(periodSeconds);
        assertEquals(2, alarmClassBroadcasts());
        Device.idle(periodSeconds);
        assertEquals(3, alarmClassBroadcasts());

        // Removing the task has to request a new start of the same service class.
        service.get().onTaskRemoved(null);
        assertEquals(serviceClass.getName(), app.getNextStartedService().getComponent().getClassName());
        // A second start keeps a single loop.
        service.startCommand(0, 2);
        // The new start signals once more, and one period later exactly one more signal arrives,
        // not two.
        assertEquals(4, alarmClassBroadcasts());
        Device.idle(periodSeconds);
        assertEquals(5, alarmClassBroadcasts());

        // Stopped while the switch is on (a refresh, or the system), the loop ends with the service.
        service.destroy();
        Device.idle(periodSeconds * 2);
        assertEquals(5, alarmClassBroadcasts());
    }

    @Test
    public void myServiceSignalsAlarmClassEveryFourSeconds() {
        assertRepeatsAndRestarts(MyService.class, 4);
    }

    @Test
    public void myService2SignalsAlarmClassEveryTenSeconds() {
        assertRepeatsAndRestarts(MyService2.class, 10);
    }

    @Test
    public void wakeUpClassRestartsBothServicesOnlyWhileTheServiceIsOn() {
        broadcast(WakeUpClass.class);
        assertNull(app.getNextStartedService());

        settings().edit().putBoolean(Constants.main_switch, true).commit();
        broadcast(WakeUpClass.class);
        assertEquals(MyService.class.getName(), app.getNextStartedService().getComponent().getClassName());
        assertEquals(MyService2.class.getName(), app.getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void myWorkerSignalsAlarmClassAndRearmsTheAlarmsWhileTheServiceIsOn() {
        AlarmManager alarms = Device.app().getSystemService(AlarmManager.class);
        // The worker is built directly instead of through WorkManager, with a direct executor, so
        // doWork runs on the test thread and its result can be checked at once.
        WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);
        // With the main switch off, the worker still succeeds but neither signals AlarmClass nor
        // sets an alarm.
        assertEquals(ListenableWorker.Result.success(), new MyWorker(Device.app(), parameters).doWork());
        assertEquals(0, alarmClassBroadcasts());
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());

        settings().edit().putBoolean(Constants.main_switch, true).commit();
        assertEquals(ListenableWorker.Result.success(), new MyWorker(Device.app(), parameters).doWork());
        assertEquals(1, alarmClassBroadcasts());
        assertFalse(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }

    @Test
    public void extremeModeServiceReportsUsageSinceActivationUntilTheModeEnds() {
        // Activated with 100 MB already used today; with 150 MB used now, the mode reports 50 MB
        // since activation.
        Device.mobileOn(0, 150 * MB);
        long start = System.currentTimeMillis();
        settings().edit().putBoolean(Constants.extreme_mode, true).putLong(Constants.extreme_start_time, start)
                .putInt(Constants.extreme_activation_day, today).putLong(Constants.extreme_activation_usage_state, 100 * MB).commit();
        Robolectric.buildService(ExtremeModeService.class).create().startCommand(0, 1);
        assertTrue(ShadowToast.showedToast("Extreme Mode Activated"));
        Device.idle(0);
        // The "from" part formats the activation time in the default locale.
        String from = " from " + new SimpleDateFormat("MMM dd 'at' h:mm a").format(start);
        assertEquals("50.000 MB" + from, Device.notification(Constants.EXTREME_NOTIFICATION_ID).extras.getString(Notification.EXTRA_TEXT));
        // One loop period later the same 50 MB figure appears as a toast.
        Device.idle(10);
        assertTrue(ShadowToast.showedToast("Extreme consumption:\n50.000 MB"));

        // Turning the mode off in the settings alone, without stopping the service, removes the
        // notification within one more period.
        settings().edit().putBoolean(Constants.extreme_mode, false).commit();
        Device.idle(10);
        assertNull(Device.notification(Constants.EXTREME_NOTIFICATION_ID));
    }

    @Test
    public void extremeFigureCountsEveryDaySinceActivation() {
        // Switched on yesterday at 10:00, when yesterday's 100 MB were already used.
        Device.mobileOn(-1, 150 * MB);
        Device.mobileOn(0, 30 * MB);
        // 10:00 local time on the previous day; the activation day stored is that date's day of
        // the month.
        long start = Device.midnight(-1) + 10 * 3600 * 1000;
        Calendar activation = Calendar.getInstance();
        activation.setTimeInMillis(start);
        settings().edit().putBoolean(Constants.extreme_mode, true).putLong(Constants.extreme_start_time, start)
                .putInt(Constants.extreme_activation_day, activation.get(Calendar.DAY_OF_MONTH))
                .putLong(Constants.extreme_activation_usage_state, 100 * MB).commit();
        Robolectric.buildService(ExtremeModeService.class).create().startCommand(0, 1);
        Device.idle(0);
        // Yesterday's 150 MB minus the 100 MB used before activation gives 50 MB, and today's 30
        // MB added gives 80 MB.
        assertTrue(Device.notification(Constants.EXTREME_NOTIFICATION_ID).extras.getString(Notification.EXTRA_TEXT).startsWith("80.000 MB from "));
    }

    @Test
    public void extremeModeServiceKeepsOneLoopUntilItIsDestroyed() {
        Device.mobileOn(0, 150 * MB);
        settings().edit().putBoolean(Constants.extreme_mode, true).putLong(Constants.extreme_start_time, System.currentTimeMillis())
                .putInt(Constants.extreme_activation_day, today).commit();
        ServiceController<ExtremeModeService> service = Robolectric.buildService(ExtremeModeService.class).create().startCommand(0, 1);
        // Each of the two starts shows one toast, yet one period later only a single further toast
        // appears, so the second start added no loop.
        service.startCommand(0, 2);
        assertEquals(2, ShadowToast.shownToastCount());
        Device.idle(10);
        assertEquals(3, ShadowToast.shownToastCount());

        // Destroyed by the system while the mode stays on: the loops end with it.
        service.destroy();
        // Sixty seconds pass with no new toast, and the notification is still there, because only
        // the loops ended while the mode stayed on.
        Device.idle(60);
        assertEquals(3, ShadowToast.shownToastCount());
        assertTrue(Device.notification(Constants.EXTREME_NOTIFICATION_ID) != null);
    }

    @Test
    public void fileSizesUseTheLargestUnitAboveOne() {
        // Exactly 1024 bytes would be 1.000 KB, which is not above one, so the value stays in
        // bytes.
        assertEquals("1024.000 B", Constants.formatFileSize(1024));
        assertEquals("1.500 KB", Constants.formatFileSize(1536));
        assertEquals("1.500 MB", Constants.formatFileSize(3 * MB / 2));
        assertEquals("2.000 GB", Constants.formatFileSize(2048 * MB));
        // 1536 × 1024 MB is 1.5 × 1024⁴ bytes, which covers the terabyte case.
        assertEquals("1.500 TB", Constants.formatFileSize(1536L * 1024 * MB));
    }
}
