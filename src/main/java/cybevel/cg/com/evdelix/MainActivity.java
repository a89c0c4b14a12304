/*
 * Main screen of a mobile-data usage monitor. It reads cellular byte counts from TrafficStats and,
 * on API 23+, from NetworkStatsManager, then shows today's total, this month's total and an
 * extreme-mode total; Handler loops on mH refresh these every 2 s. Switch listeners save settings
 * through one shared editor into Constants.sharedPreferences. The main switch gates the other
 * switches and starts or stops background work (a broadcast, AlarmManager alarms and a tagged
 * periodic WorkManager job) through startMyService and stopMyService. onCreate must run before any
 * click handler because it assigns the views, the editor, networkStatsManager and the runnables.
 * onResume opens PermissionActivity when access is missing and stores the subscriber id that the
 * queries read.
 */
package cybevel.cg.com.evdelix;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.i;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.e;
import com.warkiz.widget.j;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class MainActivity extends AppCompatActivity {

    /**
     * Minutes between toasts, saved as "toast_frequency" when the thumb is released; the bar is
     * enabled only while the toast switch and the service are on.
     */
    IndicatorSeekBar frequencySeekbar;
    /**
     * Broadcast to AlarmClass with request code 1, built once in onCreate; the same instance is
     * used to set and to cancel alarms, so stopMyService's cancel matches what startMyService set.
     */
    PendingIntent pendingIntent;
    AlarmManager alarmMgr;
    Intent alarmIntent;
    /**
     * rl gets its background swapped between the animated drawable (service on) and disabled_bg
     * (service off).
     */
    RelativeLayout rl, rl2 ;
    /**
     * In-layout exit confirmation panel, toggled by the back button and hidden again by ExitNo.
     */
    LinearLayout scrollView, exit_dialog_ll;
    AnimationDrawable animationDrawable;
    /**
     * Single editor shared by every handler; each change is committed synchronously so the next
     * refresh tick reads the new value.
     */
    SharedPreferences.Editor editor;
    /**
     * mR drives the today/this-month display and extreme_r the extreme-mode line; both run on mH
     * and repost themselves every 2 s.
     */
    Runnable mR, extreme_r;
    Switch main_switch , toast_switch , alarm_switch , notification_switch , extreme_switch;
    /**
     * Shared result of the latest NetworkStats query; each query overwrites it and its bytes are
     * read right after.
     */
    NetworkStats.Bucket bucket;
    /**
     * Assigned only on API 23+, so it stays null on older devices.
     */
    NetworkStatsManager networkStatsManager;
    /**
     * Warning limit in MB, parsed from the alarm dialog and saved as "alarm_data_mb".
     */
    long alarmData = 0;
    /**
     * colorChangeMS is the fade duration of the animated background; pulseCount counts the
     * attention pulses on the extreme switch.
     */
    int colorChangeMS = 2000,pulseCount =1;
    /**
     * Lower bounds of the today and this-month query windows; onCreate zeroes their time fields
     * and mR moves their date forward on each tick.
     */
    Calendar monthStart = Calendar.getInstance(), todayStart = Calendar.getInstance();
    c_2 adLoader;
    i mInterstitialAd ;
    /**
     * Handler on the looper of the thread that runs onCreate, the main thread; it carries mR,
     * extreme_r and the pulse runnable, and onDestroy clears it.
     */
    Handler mH;
    /**
     * test shows the number part of today's figure, testSmall its unit, test2 the month or
     * since-boot line, and test3 the extreme-mode line.
     */
    TextView test , test2, test3 , testSmall;
    /**
     * True on API 23+; gates every NetworkStatsManager query and the display of the extreme
     * switch.
     */
    Boolean upperAndroid6;
    i mInterstitialAd2;

    /**
     * Hides the exit panel opened by onBackPressed, with the exit animation.
     */
    public void ExitNo(View view) {
        exit_dialog_ll.setVisibility(View.INVISIBLE);
        exit_dialog_ll.startAnimation(AnimationUtils.loadAnimation(this, R.anim.dialog_exit));
    }

    /**
     * Calls the superclass back handling directly, because the overridden onBackPressed only
     * toggles the panel; this is the one path that leaves the screen.
     */
    public void ExitYes(View view) {
        extreme_switch.clearAnimation();
        super.onBackPressed();
    }

    /**
     * The check on mInterstitialAd2 runs first, and HistoryActivity starts in both outcomes.
     */
    public void History(View view) {
        if (mInterstitialAd2.b()) {
            mInterstitialAd2.j();
        }
        Intent intent = new Intent(this , HistoryActivity.class);
        startActivity(intent);
    }

    /**
     * Shows the privacy page in a WebView inside a dialog; the page is fetched over the network,
     * so the method returns early with a toast when mobile data is off.
     */
    public void PrivacyBtn(View view) {

        if(!Constants.checkMobileData(this)){
            Constants.customToast("Please turn on mobile data before accessing Privacy Policy",this);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        WebView wv = new WebView(this);
        final String urlToLoad = "http://app-site.example/privacypolicy.html";
        wv.loadUrl(urlToLoad);
        // Loading the URL in this WebView and returning true keeps followed links inside the
        // dialog instead of passing them to another app.
        wv.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                view.loadUrl(url);
                return true;
            }
        });
        builder.setView(wv);
        builder.show();
    }

    /**
     * With the service off, performClick toggles the main switch and so runs its listener, which
     * turns the service on. With it on, background work restarts; stopping first keeps a second
     * periodic job from being enqueued beside the first.
     */
    public void Refresh(View view) {
        if (!main_switch.isChecked()) {
            main_switch.performClick();
        } else {
            if (!Constants.checkMobileData(getApplicationContext())) {
                Constants.customToast("Mobile Data is Off", MainActivity.this);
                return;
            }
            stopMyService();
            startMyService();
        }
    }

    /**
     * Asks for confirmation, then moves today's baseline to the present; the service must be on
     * and mobile data available.
     */
    public void Reset(View view) {
        if (!main_switch.isChecked()) {
            Constants.customToast("Service is Off", MainActivity.this);
        } else {
            if (!Constants.checkMobileData(getApplicationContext())) {
                Constants.customToast("Mobile Data is Off", MainActivity.this);
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Warning");
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setMessage("Are you sure to reset data usage of today (Data Usage History will not be erased) ?");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    editor.putBoolean("restarted", false);
                    // On API 23+ the daily figure shown by mR comes from NetworkStatsManager, whose
                    // window starts at the reset; this baseline is the fallback when the query throws.
                    editor.putLong("last_used_bytes", TrafficStats.getMobileRxBytes() + TrafficStats.getMobileTxBytes());
                    // reset_time becomes the lower bound of today's query in mR through Math.max
                    // with midnight. After a reset at 15:00 the window is 15:00 to now; after the
                    // next midnight, midnight is the later value, so the full day counts again.
                    editor.putLong("reset_time", System.currentTimeMillis());
                    editor.commit();
                }
            });
            builder.setNegativeButton("No",null);
            builder.show();
        }
    }

    /**
     * Same flow as PrivacyBtn for the terms page, including the mobile-data check and the same
     * toast text.
     */
    public void TandC(View view) {
        if(!Constants.checkMobileData(this)){
            Constants.customToast("Please turn on mobile data before accessing Privacy Policy",this);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        WebView wv = new WebView(this);
        String urlToLoad = "http://app-site.example/tnc.html";

        wv.loadUrl(urlToLoad);
        wv.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                view.loadUrl(url);
                return true;
            }
        });
        builder.setView(wv);
        builder.show();
    }

    /**
     * Reports whether the usage-stats app-op is allowed for this app's own uid and package; the
     * NetworkStatsManager queries depend on it. If the package lookup fails, access counts as not
     * granted.
     */
    public boolean isAccessGranted() {
        try {

            PackageManager packageManager = getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
            AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
            // Only MODE_ALLOWED returns true, so MODE_DEFAULT and MODE_IGNORED both send the user
            // to PermissionActivity from onResume.
            int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, applicationInfo.uid, applicationInfo.packageName);
            return (mode == AppOpsManager.MODE_ALLOWED);

        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Back never leaves directly: it toggles the exit panel, and ExitYes is what closes the
     * screen.
     */
    @Override
    public void onBackPressed() {
        if(exit_dialog_ll.getVisibility()==View.INVISIBLE){
            exit_dialog_ll.setVisibility(View.VISIBLE);
            exit_dialog_ll.startAnimation(AnimationUtils.loadAnimation(this, R.anim.dialog_enter));
        }
        else{
            exit_dialog_ll.setVisibility(View.INVISIBLE);
            exit_dialog_ll.startAnimation(AnimationUtils.loadAnimation(this, R.anim.dialog_exit));
        }
    }

    @Override
    @SuppressLint({"ResourceType", "NewApi"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        frequencySeekbar = findViewById(R.id.frequency_seekbar);
        scrollView = findViewById(R.id.scrollView);
        test = findViewById(R.id.main_text);
        test2 = findViewById(R.id.test_text_2);
        test3 = findViewById(R.id.test_text_3);
        testSmall = findViewById(R.id.test_text_small);
        main_switch = findViewById(R.id.main_switch);
        toast_switch = findViewById(R.id.toast_switch);
        alarm_switch = findViewById(R.id.alarm_switch);
        extreme_switch = findViewById(R.id.extreme_switch);
        notification_switch = findViewById(R.id.notification_switch);
        exit_dialog_ll = findViewById(R.id.exit_ll);
        rl = findViewById(R.id.rl);
        rl2 = findViewById(R.id.rl2);

        // Decided once; every later M-only branch reads this flag instead of the SDK level.
        if(android.os.Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
            upperAndroid6 = true;
        else
            upperAndroid6 = false;

        //MonthlyCalendar
        monthStart.set(Calendar.DAY_OF_MONTH, 1);
        // Sets monthStart to the first of the current month at 00:00:00.000, the start of the "This
        // Month" query window.
        monthStart.set(Calendar.HOUR_OF_DAY, 0);
        monthStart.set(Calendar.MINUTE, 0);
        monthStart.set(Calendar.SECOND, 0);
        monthStart.set(Calendar.MILLISECOND, 0);

        //DailyCalendar
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        todayStart.set(Calendar.MILLISECOND, 0);

        main_switch = findViewById(R.id.main_switch);

        // The alarm PendingIntent targets AlarmClass with request code 1 and flags 0, so a later
        // getBroadcast with an equal intent and code would match this one.
        alarmMgr = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmIntent = new Intent(this, AlarmClass.class);
        pendingIntent = PendingIntent.getBroadcast(this, 1, alarmIntent, 0);

        // Set before any preference read below; every getter in this class goes through this
        // static field.
        Constants.sharedPreferences = getSharedPreferences(Constants.settings, MODE_PRIVATE);
        editor = Constants.sharedPreferences.edit();

        // The class-based getSystemService overload also needs API 23, matching this guard.
        if(upperAndroid6){
            networkStatsManager = getApplicationContext().getSystemService(NetworkStatsManager.class);
        }

        // A translucent status bar lets the layout draw behind it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        mH = new Handler(Looper.myLooper());
        // The daily figure starts as the TrafficStats delta since last_used_bytes; for example,
        // 800 MB total and a 500 MB baseline give 300 MB. On API 23+ a successful query replaces
        // it. If mobile data is off, the runnable shows a message and does not repost, so the loop
        // stops until the main switch posts it again.
        mR = new Runnable() {
            @Override
            public void run() {
                if (!Constants.checkMobileData(MainActivity.this)) {
                    test2.setText("No internet");
                } else {
                    long a = (TrafficStats.getMobileRxBytes() + TrafficStats.getMobileTxBytes())-Constants.sharedPreferences.getLong("last_used_bytes",0);
                    // Today's midnight and the 1st of this month move on with the date.
                    Calendar now = Calendar.getInstance();
                    // Setting only year, month and day leaves the zeroed time fields, so
                    // todayStart stays at midnight of the current date.
                    todayStart.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
                    monthStart.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), 1);
                    if(upperAndroid6){
                        try{
                            // onResume stores this id only on API 24 to 28; on other levels the
                            // query receives null.
                            String subscriberId = Constants.sharedPreferences.getString(Constants.subscriber_id, null);

                            bucket = networkStatsManager.querySummaryForDevice(NetworkCapabilities.TRANSPORT_CELLULAR, subscriberId, Math.max(todayStart.getTimeInMillis(), Constants.sharedPreferences.getLong("reset_time", 0)), System.currentTimeMillis());
                            a = bucket.getRxBytes()+bucket.getTxBytes();
                        }
                        catch (RemoteException e){
                            Log.e("RemoteException" , e.getMessage());
                        }
                    }

                    // The formatted size is split at its space: the first part goes to test and
                    // the second, the unit, to testSmall.
                    String data = Constants.formatFileSize(a);
                    String[] datas = data.split(" ");
                    // The text-change animation plays only when the number differs, so identical
                    // ticks do not flash every 2 s.
                    if (!test.getText().equals(datas[0])) {
                        test.setText(datas[0]);
                        testSmall.setText(datas[1]);
                        test.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.text_change));
                    }
                    if(upperAndroid6){
                        try{
                            String subscriberId = Constants.sharedPreferences.getString(Constants.subscriber_id, null);

                            // Month window: from 00:00 on the 1st of the current month to now, for
                            // the same cellular subscriber.
                            bucket = networkStatsManager.querySummaryForDevice(NetworkCapabilities.TRANSPORT_CELLULAR, subscriberId, monthStart.getTimeInMillis(), System.currentTimeMillis());
                            test2.setText(Constants.formatFileSize(bucket.getRxBytes()+ bucket.getTxBytes())+" | This Month");
                        }
                        catch (RemoteException e){
                            Log.e("RemoteException" , e.getMessage());
                        }
                    }
                    else {
                        // Below API 23 there is no per-period history, so this line shows the
                        // mobile counters since boot.
                        test2.setText(Constants.formatFileSize(TrafficStats.getMobileRxBytes() + TrafficStats.getMobileTxBytes())+" | Since Boot");
                    }
                    mH.postDelayed(this, 2000);
                }
            }
        };// runnable to get and show data

        // Separate handler for ad polling, so clearing mH in onDestroy leaves this loop untouched.
        final Handler mH1 = new Handler();
        // Polls mInterstitialAd every 500 ms while c() returns true. Once it returns false, the
        // loop stops, j() is called only if the main switch is on, and the loading overlay is
        // hidden.
        Runnable adLoadingCheck = new Runnable() {
            @Override
            public void run() {
                if (!mInterstitialAd.c()) {
                    mH1.removeCallbacks(this);
                    if (main_switch.isChecked())
                        mInterstitialAd.j();
                    findViewById(R.id.loding_ad_ll).setVisibility(View.INVISIBLE);
                } else {
                    mH1.postDelayed(this, 500);
                }
            }
        };// runnable that polls the interstitial ad state

        // Extreme mode reads NetworkStatsManager, so its switch is revealed, with the enter
        // animation, 1 s after start only on API 23+.
        if(upperAndroid6){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(extreme_switch.getVisibility()== View.GONE){
                        extreme_switch.setVisibility(View.VISIBLE);
                        extreme_switch.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.dialog_enter));
                    }
                }
            },1000);
        }


        //If Extreme Mode is On
        extreme_r = new Runnable() {
            @Override
            public void run() {
                long a =0;
                // The window starts at 00:00 of the activation day.
                Calendar activationDay = Calendar.getInstance();
                activationDay.setTimeInMillis(Constants.sharedPreferences.getLong(Constants.extreme_start_time,0));
                activationDay.set(activationDay.get(Calendar.YEAR), activationDay.get(Calendar.MONTH), activationDay.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
                activationDay.set(Calendar.MILLISECOND, 0);
                try {
                    bucket = networkStatsManager.querySummaryForDevice(NetworkCapabilities.TRANSPORT_CELLULAR, Constants.sharedPreferences.getString(Constants.subscriber_id, null), activationDay.getTimeInMillis(), System.currentTimeMillis());
                } catch (RemoteException e) {
                    e.printStackTrace();
                    mH.postDelayed(this, 2000);
                    return;
                }
                // The window starts on the activation day, so usage is measured from the snapshot
                // taken when extreme mode was switched on. For example, 2 GB at activation and
                // 2.5 GB now shows 0.5 GB.
                a  = (bucket.getRxBytes()+bucket.getTxBytes())-Constants.sharedPreferences.getLong(
                        Constants.extreme_activation_usage_state,0
                ) ;
                // Pattern gives the month abbreviation, a two-digit day, the literal "at", then
                // 12-hour time with AM/PM.
                SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd 'at' h:mm a");
                test3.setText(Constants.formatFileSize(a)+" | From "+dateFormat.format(Constants.sharedPreferences.getLong(Constants.extreme_start_time,0)));
                mH.postDelayed(this, 2000);
            }
        };
        // Restores a saved extreme mode: the service restarts, the container grows, the extra line
        // appears and its loop starts at once.
        if (Constants.sharedPreferences.getBoolean(Constants.extreme_mode, false)) {
            startService(new Intent(getApplicationContext(), ExtremeModeService.class));
            // Height is set in pixels on the existing layout params: 430 while the extreme line
            // shows, 300 when it is hidden.
            findViewById(R.id.v).getLayoutParams().height = 430;
            test3.setVisibility(View.VISIBLE);
            mH.post(extreme_r);
        } else {
            // Extreme mode is off, so any leftover extreme notification and service from an
            // earlier run are cleared.
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.cancel(Constants.EXTREME_NOTIFICATION_ID);
            stopService(new Intent(getApplicationContext(), ExtremeModeService.class));


            // Draws attention to the extreme switch while extreme mode is off. pulseCount starts at 1
            // and the runnable reposts while pulseCount++ < 10, so it runs 10 times: first at 4 s, then
            // every 2 s, the last at 22 s.
            mH.postDelayed(new Runnable() {
                @Override
                public void run() {
                    extreme_switch.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.new_anim));
                    // Repeat this the same runnable code block again another 2 seconds
                    // 'this' is referencing the Runnable object
                    if(pulseCount++<10)
                        mH.postDelayed(this, 2000);
                }
            }, 4000);
        }
        // Restores the saved service state. setChecked(true) runs before the listener is attached
        // below, so restoring does not reset last_used_bytes or restart work through the listener.
        if (Constants.sharedPreferences.getBoolean(Constants.main_switch, false)) {
            main_switch.setChecked(true);
            rl.setBackground(getResources().getDrawable(R.drawable.bg_animations));
            animationDrawable = (AnimationDrawable) rl.getBackground();
            animationDrawable.setEnterFadeDuration(colorChangeMS);
            animationDrawable.setExitFadeDuration(colorChangeMS);
            animationDrawable.start();
            findViewById(R.id.loding_ad_ll).setVisibility(View.VISIBLE);

            test.setText("Hi");
            testSmall.setText("What's up");
            test2.setText("Getting stuff ");
            // Stop then start, so reopening the screen does not stack a second periodic job or
            // alarm.
            stopMyService();
            startMyService();

            // Without mobile data the refresh loop is not posted and the labels show a prompt
            // instead.
            if (!Constants.checkMobileData(MainActivity.this)) {
                test.setText("Oh!!");
                testSmall.setText("No Internet");
                test2.setText("Please turn on mobile data");
            } else {
                mH.postDelayed(mR, 500);
            }
            // Ad polling starts 2.5 s in, and only when the service is on.
            mH1.postDelayed(adLoadingCheck, 2500);

            //Checks whether show "Extreme Mode ON" or "Extreme Mode OFF".
            if (Constants.sharedPreferences.getBoolean(Constants.extreme_mode, false)) {
                // Checked before the extreme listener exists, so no dialog or new snapshot is made
                // on restore.
                extreme_switch.setChecked(true);
            }


            //Checks whether show "Warning is set at ____ MB" or not.
            if (Constants.sharedPreferences.getBoolean("alarm", false)) {
                alarm_switch.setChecked(true);
                // The label shows the saved limit, for example "Warning is set at 500MB".
                alarm_switch.setText("Warning is set at " + Constants.sharedPreferences.getLong("alarm_data_mb", 0) + "MB");
            }


            //Checks whether show "Hide Notification" or not
            if (Constants.sharedPreferences.getBoolean("hide_notification", false)) {
                notification_switch.setChecked(true);
            }

            //Checks whether show "show Toast" or not
            if (Constants.sharedPreferences.getBoolean("toast", false)) {
                Log.e("Toast", "inside if");
                toast_switch.setChecked(true);
                // 15 minutes is used when no frequency has been saved.
                frequencySeekbar.setProgress(Constants.sharedPreferences.getInt("toast_frequency", 15));
                ((TextView) findViewById(R.id.frequency_seekbar_text)).setText(getResources().getString(R.string.seekbar) + ": " + Constants.sharedPreferences.getInt("toast_frequency", 15) + " Min");
            } else {
                frequencySeekbar.setEnabled(false);
                Log.e("Toast", "inside else");
            }
        } else {
            // Service off: the toast frequency cannot be changed.
            frequencySeekbar.setEnabled(false);
        }


        //Checks whether Internet Service is on or off
        main_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!Constants.checkMobileData(MainActivity.this)) {
                    showDialog("Please turn on mobile data before enable or disable the service");
                    if (main_switch.isChecked()) {
                        main_switch.setChecked(false);
                    } else {
                        main_switch.setChecked(true);
                    }
                } else {
                    if (b) {
                        editor.putInt("day", Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                        editor.putBoolean(Constants.main_switch, true);
                        editor.putLong("last_used_bytes", TrafficStats.getMobileRxBytes() + TrafficStats.getMobileTxBytes());
                        // Committed before startMyService, so the stored values are in place
                        // before background work starts.
                        editor.commit();
                        startMyService();
                        // The first tick comes after 500 ms, and mR then repeats every 2 s.
                        mH.postDelayed(mR, 500);
                        rl.setBackground(getResources().getDrawable(R.drawable.bg_animations));
                        animationDrawable = (AnimationDrawable) rl.getBackground();
                        animationDrawable.setEnterFadeDuration(colorChangeMS);
                        animationDrawable.setExitFadeDuration(colorChangeMS);
                        animationDrawable.start();
                        test2.setText("Calculating");
                        test.setText("Tap");
                    } else {
                        rl.setBackground(getResources().getDrawable(R.drawable.disabled_bg));
                        editor.putBoolean(Constants.main_switch, false).commit();
                        mH.removeCallbacks(mR);
                        stopMyService();
                    }
                }
            }
        });


        //Checks whether Extreme Mode is on or off
        extreme_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Extreme mode needs the main service; activating it snapshots today's cellular usage,
            // which extreme_r subtracts.
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!main_switch.isChecked()) {
                    Constants.customToast("Service is Disabled",MainActivity.this);
                    extreme_switch.setChecked(false);
                } else {
                    Intent intent = new Intent(getApplicationContext(), ExtremeModeService.class);
                    if (b) {
                        showDialog("In order to use Extreme Usage Mode, It is recommended" +
                                " to keep this app in recent task. \n(Or do not remove this app from" +
                                " recent apps.)");
                        try {
                            // The snapshot window starts at today's midnight, matching extreme_r's
                            // activation-day start. If the query fails, nothing is saved and the
                            // switch goes back off, which runs this listener's off branch.
                            bucket = networkStatsManager.querySummaryForDevice(NetworkCapabilities.TRANSPORT_CELLULAR, Constants.sharedPreferences.getString(Constants.subscriber_id, null), todayStart.getTimeInMillis(), System.currentTimeMillis());
                        } catch (RemoteException e) {
                            Log.e("RemoteException", e.getMessage());
                            extreme_switch.setChecked(false);
                            return;
                        }
                        editor.putBoolean(Constants.extreme_mode, true);
                        editor.putLong(Constants.extreme_start_time, System.currentTimeMillis());
                        editor.putInt(Constants.extreme_activation_day , Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                        // For example, 2 GB used since midnight at activation is saved as the
                        // baseline.
                        editor.putLong(Constants.extreme_activation_usage_state , bucket.getRxBytes()+bucket.getTxBytes());
                        editor.commit();
                        startService(intent);
                        mH.post(extreme_r);
                        findViewById(R.id.v).getLayoutParams().height = 430;
                        test3.setVisibility(View.VISIBLE);
                    } else {
                        // Deactivation shrinks the container, stops the loop, clears the start
                        // time and stops the service.
                        findViewById(R.id.v).getLayoutParams().height = 300;
                        test3.setVisibility(View.GONE);
                        mH.removeCallbacks(extreme_r);
                        editor.putBoolean(Constants.extreme_mode, false);
                        editor.putLong(Constants.extreme_start_time, 0);
                        editor.commit();
                        stopService(intent);
                    }
                }
            }
        });


        //Checks whether Alarm is on or off
        alarm_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!main_switch.isChecked()) {
                    Constants.customToast("Service is Disabled",MainActivity.this);
                    alarm_switch.setChecked(false);
                } else {
                    if (alarm_switch.isChecked()) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        final LayoutInflater inflater = (LayoutInflater) MainActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        final View dia = inflater.inflate(R.layout.input_dialog, null);
                        final EditText et = dia.findViewById(R.id.input_et);

                        builder.setView(dia);
                        builder.setCancelable(false);
                        builder.setPositiveButton("Set", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                try {
                                    // Empty text, non-digits or values beyond int range throw
                                    // NumberFormatException and land in the catch; "500" becomes
                                    // 500.
                                    alarmData = Integer.parseInt(et.getText().toString());
                                    editor.putLong("alarm_data_mb", alarmData);
                                    editor.putBoolean("alarm", true);
                                    editor.commit();
                                    alarm_switch.setText("Warning is set at " + alarmData + "MB");
                                    Constants.customToast("\tWarning is set at " + alarmData + "MB \n"+"We will notify you when limit will cross",MainActivity.this);
                                } catch (NumberFormatException ex) {
                                    Constants.customToast("Unable to set Warning Please Enter Valid Values",MainActivity.this);
                                    // Unchecking runs this listener again with the switch off,
                                    // which saves alarm=false.
                                    alarm_switch.setChecked(false);
                                }
                            }
                        });
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                alarm_switch.setChecked(false);
                            }
                        });
                        builder.show();
                    } else {
                        // Only the flag is cleared; alarm_data_mb keeps the last limit.
                        editor.putBoolean("alarm", false);
                        editor.commit();
                    }
                }
            }
        });


        //Checks whether notification is On or Off
        notification_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (main_switch.isChecked()) {
                    if (notification_switch.isChecked()) {
                        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        mNotificationManager.cancel(Constants.NOTIFICATION_ID);
                        editor.putBoolean(Constants.hide_notification, true);
                    } else {
                        Refresh(findViewById(R.id.btn));
                        editor.putBoolean(Constants.hide_notification, false);
                    }
                    editor.commit();
                } else {
                    Constants.customToast("Service is Disabled", MainActivity.this);
                    notification_switch.setChecked(false);
                }
            }
        });

        //Checks whether toast is shown or not
        toast_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (main_switch.isChecked()) {
                    // The seek bar is enabled only while toasts are on.
                    frequencySeekbar.setEnabled(toast_switch.isChecked());
                    editor.putBoolean("toast", toast_switch.isChecked());
                    editor.commit();
                } else {
                    Constants.customToast("Service is Disabled",MainActivity.this);
                    toast_switch.setChecked(false);
                }
            }
        });


        //Click Effect for Text
        test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                test.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.text_change));
            }
        });


        //Seekbar
        frequencySeekbar.setIndicatorTextFormat(" Min");
        frequencySeekbar.setOnSeekChangeListener(new e() {
            @Override
            public void onSeeking(j seekParams) {
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
            }

            // Saved only when the thumb is released, not on every change while dragging.
            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                editor.putInt("toast_frequency", seekBar.getProgress());
                editor.commit();
                ((TextView) findViewById(R.id.frequency_seekbar_text)).setText(getResources().getString(R.string.seekbar) + ": " + seekBar.getProgress() + " Min");
            }
        });


        //Native ads
        c_2.a_2 adBuilder = new c_2.a_2(this , "YOUR_NATIVE_AD_UNIT_ID");
        adBuilder.e(new com.google.android.gms.ads.formats.j.b_2() {
            @Override
            public void onUnifiedNativeAdLoaded(com.google.android.gms.ads.formats.j unifiedNativeAd) {
                // The same loaded ad fills both templates; onResume hides my_template2 when there
                // is no mobile connection.
                TemplateView template1 = findViewById(R.id.my_template1);
                template1.setNativeAd(unifiedNativeAd);
                TemplateView template2 = findViewById(R.id.my_template2);
                template2.setNativeAd(unifiedNativeAd);
            }
        });
        adLoader = adBuilder.a();

        //Loading Ads
        adLoader.b(new com.google.android.gms.ads.d_2.a_2().d() , 2);

        //Initializing ads
        com.google.android.gms.ads.j.a(getApplicationContext(), "YOUR_ADMOB_APP_ID");
        mInterstitialAd = new i(getApplicationContext());
        mInterstitialAd.g("YOUR_INTERSTITIAL_AD_UNIT_ID");
        mInterstitialAd.d(new com.google.android.gms.ads.d_2.a_2().d());

        // A second object with its own unit id; History checks this one, not mInterstitialAd.
        mInterstitialAd2 = new i(getApplicationContext());
        mInterstitialAd2.g("YOUR_HISTORY_INTERSTITIAL_AD_UNIT_ID");
        mInterstitialAd2.d(new com.google.android.gms.ads.d_2.a_2().d());

    }

    /**
     * On API 23+ without usage access, it opens PermissionActivity and skips the rest. On API 24
     * to 28 it also needs READ_PHONE_STATE to read the subscriber id. API 23 itself, Q and above,
     * and pre-M devices take the else branch and only hide btn and btn_2.
     */
    @Override
    protected void onResume() {
        super.onResume();
        int currentapiVersion = Build.VERSION.SDK_INT;
        if(!isAccessGranted()&&currentapiVersion>=Build.VERSION_CODES.M){
            startActivity(new Intent(this , PermissionActivity.class));
            return;
        }
        if(currentapiVersion<Build.VERSION_CODES.Q&&currentapiVersion>Build.VERSION_CODES.M){
            if (checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(this , PermissionActivity.class));
            } else {
                TelephonyManager tMgr = (TelephonyManager)getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
                // Stored and committed so the queries in mR, extreme_r and the extreme listener
                // filter by this subscriber.
                String subscriberId = tMgr.getSubscriberId();
                editor.putString(Constants.subscriber_id,subscriberId).commit();
                findViewById(R.id.btn).setVisibility(View.GONE);
                findViewById(R.id.btn_2).setVisibility(View.GONE);
            }
        }
        else{
            findViewById(R.id.btn).setVisibility(View.GONE);
            findViewById(R.id.btn_2).setVisibility(View.GONE);
        }
        // Devices without mobile radio report no mobile network info
        NetworkInfo mobileInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // A missing mobile interface and a disconnected one are treated alike: the second ad
        // template is hidden.
        if(mobileInfo == null || !mobileInfo.isConnected()) {
            findViewById(R.id.my_template2).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // The refresh loops end with the screen; a new one posts its own.
        mH.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Simple notice with a single OK button that dismisses it; used for the mobile-data and
     * extreme-mode warnings.
     */
    public void showDialog(String msg){
        AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
        alertDialog.setTitle("Its Important");
        alertDialog.setMessage(msg);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }


    /**
     * Starts background work: a broadcast to WakeUpClass, alarms on the shared pendingIntent, and
     * a 16-minute periodic job tagged "workerReq". The tag is what stopMyService cancels by.
     * enqueue does not deduplicate, so callers stop first.
     */
    public void startMyService(){
        sendBroadcast(new Intent(this , WakeUpClass.class));
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // triggerAtMillis is an absolute wall-clock time: 30 seconds from now. All three calls
            // use the same PendingIntent, so each replaces the alarm set before it, and the
            // repeating one below is the one left.
            alarmMgr.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + Constants.ALARM_MANAGER_DELAY, pendingIntent);
            alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + Constants.ALARM_MANAGER_DELAY, pendingIntent);
        }
        // Inexact repeating alarm starting now at ALARM_MANAGER_INTERVAL; the system may batch its
        // firings.
        alarmMgr.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis(),
                Constants.ALARM_MANAGER_INTERVAL, pendingIntent);
        // 16 minutes stays above WorkManager's 15-minute minimum for periodic work.
        final PeriodicWorkRequest workRequest = new PeriodicWorkRequest.Builder(
                MyWorker.class , 16 ,
                TimeUnit.MINUTES)
                .addTag("workerReq")
                .build();

        WorkManager.getInstance(getApplicationContext()).enqueue(workRequest);
    }



    //This Method Just stop my service class
    public void stopMyService(){
        // Reverses startMyService: it cancels the service notification, the tagged work, both
        // services and the alarm.
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(Constants.NOTIFICATION_ID);
        WorkManager.getInstance(getApplicationContext()).cancelAllWorkByTag("workerReq");
        stopService(new Intent(this , MyService.class));
        stopService(new Intent(this , MyService2.class));
        // Cancels by the same PendingIntent, so the alarm set in startMyService is the one
        // removed.
        alarmMgr.cancel(pendingIntent);
    }
}
