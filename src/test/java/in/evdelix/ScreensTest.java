/*
 * Robolectric tests for the history, permission, app-usage and about screens. Each test first
 * seeds the fake device through Device, Robolectric shadows or NetworkStatsDevice, then builds the
 * activity. It then reads the activity's view bindings or started intents to check what the user
 * would see or where a tap leads. Seeding must come before the build, because each screen reads
 * its data while it starts.
 */
package in.evdelix;

import static in.evdelix.Device.MB;
import static in.evdelix.Device.midnight;
import static in.evdelix.Device.settings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.data.BarEntry;

import in.evdelix.apps_usage.AppItem;
import in.evdelix.apps_usage.AppListActivity;
import in.evdelix.apps_usage.DataManager;
import in.evdelix.databinding.ItemHistoryRowBinding;
import in.evdelix.host.NetworkStatsDevice;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(AppTestRunner.class)
public class ScreensTest {

    /**
     * setup() takes the activity through create, start and resume, so the rows and chart are
     * filled from whatever usage was seeded before this call.
     */
    private static HistoryActivity history() {
        return Robolectric.buildActivity(HistoryActivity.class).setup().get();
    }

    @Test
    public void historyListsThirtyTwoDaysWithTheAverageAndTheChart() {
        // Only the first three days carry traffic, and day 3 stays at zero so the fourth row can
        // be checked against the "Zero" label.
        long[] usage = new long[32];
        usage[0] = 3 * MB;
        usage[1] = 40 * MB;
        usage[2] = 100 * MB;
        // The offset -day ties usage[day] to the row at index day, which is checked below against
        // dateOf(-day).
        for (int day = 0; day < 3; day++) {
            Device.mobileOn(-day, usage[day]);
        }
        HistoryActivity activity = history();

        // 143 MB over 32 days.
        assertEquals("4.47 MB", activity.activityHistoryBinding.tvAvgData.getText().toString());
        // There is one row per day, newest first, for all 32 days including the 29 empty ones.
        assertEquals(32, activity.activityHistoryBinding.historyLl.getChildCount());
        List<BarEntry> bars = activity.activityHistoryBinding.chart1.getData().getDataSets().get(0).getEntries();
        assertEquals(32, bars.size());
        // The labels pin these sample volumes only: 3 MB gives Mid, 40 MB High, 100 MB Max and 0
        // Zero.
        String[] labels = {"Mid", "High", "Max", "Zero"};
        for (int day = 0; day < 4; day++) {
            ItemHistoryRowBinding row = ItemHistoryRowBinding.bind(activity.activityHistoryBinding.historyLl.getChildAt(day));
            // The expected text comes from the activity's own checkDataValue, so this checks which
            // value lands in which row, not how it is formatted.
            assertEquals(activity.checkDataValue(usage[day]), row.tvHistoryTemData.getText().toString());
            assertEquals(activity.dateOf(-day, "dd MMM"), row.tvHistoryTemDate.getText().toString());
            assertEquals(labels[day], row.tvStatus.getText().toString());
            // Bar heights are in GB: 100 MB gives 100 / 1024 = 0.09765625, compared within 1e-6.
            assertEquals(usage[day] / (1024f * MB), bars.get(day).getY(), 1e-6);
        }
    }

    @Test
    public void historyOfAnUnusedPhoneIsAllZero() {
        // With nothing seeded, every one of the 32 days is zero, and so is the average.
        HistoryActivity activity = history();
        assertEquals("0 KB", activity.activityHistoryBinding.tvAvgData.getText().toString());
        for (int day = 0; day < 32; day++) {
            View row = activity.activityHistoryBinding.historyLl.getChildAt(day);
            assertEquals("Zero", ItemHistoryRowBinding.bind(row).tvStatus.getText().toString());
        }
    }

    @Test
    public void permissionScreenSendsTheUserToEachGrantAndClosesWhenBothAreGiven() {
        // Each control is tapped in turn and its effect is read before the next tap, since
        // getNextStartedActivity consumes the intent it returns.
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        activity.activityPermissionBinding.usageAccesPermissionSwitch.performClick();
        Intent usage = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, usage.getAction());
        activity.activityPermissionBinding.phonePermissionSwitch.performClick();
        // The requested permission is read only after Device.idle(0) runs.
        Device.idle(0);
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        activity.activityPermissionBinding.batteryOptimizationTv.performClick();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(activity).getNextStartedActivity().getAction());
        activity.activityPermissionBinding.recentLockTv.performClick();
        assertEquals("Keep in memory", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // OnDone is called before and after Device.grantAll(), so the activity must stay open
        // while a grant is missing and finish once both are given.
        activity.OnDone(null);
        assertFalse(activity.isFinishing());
        Device.grantAll();
        activity.OnDone(null);
        assertTrue(activity.isFinishing());
    }

    /**
     * The uid is the key that NetworkStatsDevice.record uses below, which links each package to
     * its mobile traffic.
     */
    private static void install(String packageName, int uid) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.uid = uid;
        shadowOf(Device.app().getPackageManager()).installPackage(info);
    }

    /** The app is in the foreground from start to end, in seconds after the given midnight. */
    private static void used(String packageName, long midnight, int start, int end) {
        // Seconds become milliseconds after midnight. A RESUMED then PAUSED pair is one foreground
        // span, so 1 to 121 is 120 s.
        UsageStatsManager usageStats = Device.app().getSystemService(UsageStatsManager.class);
        shadowOf(usageStats).addEvent(packageName, midnight + start * 1000L, UsageEvents.Event.ACTIVITY_RESUMED);
        shadowOf(usageStats).addEvent(packageName, midnight + end * 1000L, UsageEvents.Event.ACTIVITY_PAUSED);
    }

    private static TextView text(View row, int id) {
        return row.findViewById(id);
    }

    @Test
    public void appsUsageListsTheAppsOfTheRangeByMobileData() {
        // AsyncTask bodies run at once on the calling thread, so the list is loaded before the
        // assertions.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        install("com.example.maps", 10201);
        install("com.example.chat", 10202);
        long today = midnight(0);
        // Maps is in the foreground for 120 s plus 30 s, which is 150 s over two openings. Chat is
        // in the foreground for 20 s over one opening.
        used("com.example.maps", today, 1, 121);
        used("com.example.maps", today, 200, 230);
        used("com.example.chat", today, 300, 320);
        // Radio's only use was yesterday and it is never installed, yet range 1 lists it below.
        used("com.example.radio", midnight(-1), 1, 61);
        // Maps has 20 MB received. Chat has 50 MB received plus 10 MB sent, which is 60 MB, so
        // chat is listed first.
        NetworkStatsDevice.record(10201, ConnectivityManager.TYPE_MOBILE, today + 1000, 20 * MB, 0);
        NetworkStatsDevice.record(10202, ConnectivityManager.TYPE_MOBILE, today + 1000, 50 * MB, 10 * MB);

        AppListActivity activity = Robolectric.buildActivity(AppListActivity.class).setup().get();
        Device.idle(0);
        RecyclerView list = activity.findViewById(R.id.app_list);
        // RecyclerView creates no child views until it is measured and laid out, so getChildCount
        // would be 0 without these two calls.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Radio is absent from today's range, leaving the two apps used today.
        assertEquals(2, list.getChildCount());
        View chat = list.getChildAt(0);
        assertEquals("com.example.chat", text(chat, R.id.app_name).getText().toString());
        assertEquals("60.0 MB", text(chat, R.id.app_data_usage).getText().toString());
        assertEquals("More than 20 s", text(chat, R.id.app_usage).getText().toString());
        View maps = list.getChildAt(1);
        assertEquals("2 times opened", text(maps, R.id.app_time).getText().toString());
        assertEquals("More than 2 m 30 s", text(maps, R.id.app_usage).getText().toString());
        // 25 is the share of maps in the listed total: 20 MB of 20 + 60 = 80 MB.
        assertEquals(25, ((android.widget.ProgressBar) maps.findViewById(R.id.progressBar)).getProgress());

        chat.performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals(Uri.parse("package:com.example.chat"), details.getData());

        View spinner = activity.findViewById(R.id.spinner);
        ((android.widget.Spinner) spinner).setSelection(1);
        spinner.layout(0, 0, 1080, 100);
        Device.idle(0);
        // The list is laid out again so that its children are rebuilt from the reloaded data.
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getChildCount());
        assertEquals("com.example.radio", text(list.getChildAt(0), R.id.app_name).getText().toString());
    }

    /**
     * Returns package names in the order getApps gives them. The 3 is passed as it stands.
     */
    private static List<String> appsIn(int range) {
        List<String> names = new ArrayList<>();
        for (AppItem item : DataManager.getInstance().getApps(Device.app(), 3, range)) {
            names.add(item.mPackageName);
        }
        return names;
    }

    /**
     * For each of ranges 0 to 4 (today, yesterday, week, month, year), one app is used 1 s after
     * the range start and another 3 s before it. The test checks that the first app is counted and
     * the second is not.
     */
    @Test
    public void appsUsageRangesStartAtTheirDayWeekMonthAndYear() {
        Calendar week = Calendar.getInstance();
        week.setTimeInMillis(midnight(0));
        // Setting DAY_OF_WEEK to the locale's first day moves back to the start of the current
        // week while keeping midnight.
        week.set(Calendar.DAY_OF_WEEK, week.getFirstDayOfWeek());
        Calendar month = Calendar.getInstance();
        month.setTimeInMillis(midnight(0));
        month.set(Calendar.DAY_OF_MONTH, 1);
        Calendar year = Calendar.getInstance();
        year.setTimeInMillis(midnight(0));
        year.set(Calendar.DAY_OF_YEAR, 1);
        long[] starts = {midnight(0), midnight(-1), week.getTimeInMillis(), month.getTimeInMillis(), year.getTimeInMillis()};
        for (int range = 0; range < starts.length; range++) {
            used("in.range" + range, starts[range], 1, 2);
            used("before.range" + range, starts[range], -3, -2);
        }
        for (int range = 0; range < starts.length; range++) {
            List<String> apps = appsIn(range);
            assertTrue("range " + range, apps.contains("in.range" + range));
            assertFalse("range " + range, apps.contains("before.range" + range));
        }
        // Range 1 ends before today: an app used at 1 s past today's midnight is not listed as
        // yesterday's use.
        assertFalse(appsIn(1).contains("in.range0"));
    }

    @Test
    public void aboutShowsTheVersionAndStoresTheChosenTheme() {
        // The stored "light" theme must come up as the checked chip when the screen opens.
        settings().edit().putString(Constants.theme, "light").commit();
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("Version 5.3.0", activity.activityAboutBinding.tvVersion.getText().toString());
        assertTrue(activity.activityAboutBinding.lightChip.isChecked());

        // A chip tap both stores the theme and applies the night mode at once, without a restart.
        activity.activityAboutBinding.darkChip.performClick();
        assertEquals("dark", settings().getString(Constants.theme, ""));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        activity.activityAboutBinding.btnReview.performClick();
        Intent review = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, review.getAction());
        // The review button opens the store page for this package. The feedback button sends mail
        // with the version in the subject.
        assertEquals(Uri.parse("market://details?id=in.evdelix"), review.getData());
        activity.activityAboutBinding.btnFeedback.performClick();
        Intent feedback = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        assertTrue(feedback.getStringExtra(Intent.EXTRA_SUBJECT).contains("5.3.0"));
    }
}
