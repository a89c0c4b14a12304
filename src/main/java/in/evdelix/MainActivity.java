/*
 * Drives the main screen of a mobile-data usage monitor. It reads today's and this month's mobile
 * traffic from NetworkStatsManager, or from since-boot TrafficStats counters, and refreshes the
 * display every 2 seconds through Runnables posted on the shared Handler mH. Switches save
 * settings into Constants.sharedPreferences through the shared editor. The main switch starts or
 * stops the background work together in startMyService and stopMyService: two services, an alarm
 * on one PendingIntent and a tagged periodic WorkManager request. An extreme mode records a start
 * time and a usage snapshot, and a second loop shows usage since then; onResume sends the user to
 * PermissionActivity while phone or usage-access permission is missing.
 */
package in.evdelix;

import static com.google.android.play.core.install.model.AppUpdateType.IMMEDIATE;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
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
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.facebook.ads.AudienceNetworkAds;
import com.google.ads.mediation.facebook.FacebookMediationAdapter;
import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.UpdateAvailability;

import in.evdelix.apps_usage.AppListActivity;
import in.evdelix.databinding.ActivityMainBinding;
import in.evdelix.databinding.DataInputDialogBinding;
import in.evdelix.databinding.ExitDialogLayoutBinding;
import in.evdelix.databinding.ExtremeDialogBinding;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class MainActivity extends AppCompatActivity {

    ActivityMainBinding activityMainBinding;
    /**
     * One editor shared by every handler in the class. Each change is finished with commit or
     * apply, and any value put but not yet written goes out with the next commit or apply on this
     * editor.
     */
    SharedPreferences.Editor editor;
    /**
     * Request code passed to both in-app update flows; onActivityResult passes results only to the
     * superclass.
     */
    int MY_REQUEST_CODE = 8982;
    /**
     * Set to true in onCreate. It decides whether usage comes from NetworkStatsManager queries or
     * only from the TrafficStats since-boot counters, and whether networkStatsManager is fetched
     * at all.
     */
    Boolean upperAndroid6;
    /**
     * Empty bundle given to the three mediation configurations and added to adRequest as network
     * extras. The intent extras read at the end of onCreate use a separate local variable with the
     * same name.
     */
    Bundle extras;
    AdRequest adRequest;
    AnimationDrawable animationDrawable;
    /**
     * Latest query result, overwritten by mR, extreme_r and the extreme switch. Each reads it
     * right after its own query on the main thread, so the shared field is not read across
     * callers.
     */
    NetworkStats.Bucket bucket;
    NetworkStatsManager networkStatsManager;
    /**
     * Midnight on the 1st of this month and midnight today. mR moves their dates forward on each
     * run, and the extreme switch reads todayStart for its usage snapshot.
     */
    Calendar monthStart, todayStart;
    /**
     * Handler on the looper of the thread running onCreate. It runs mR, extreme_r and the btn4
     * pulses, and onDestroy clears every callback and message queued on it.
     */
    Handler mH;
    /**
     * Megabyte limit last parsed from the warning dialog; the same value is saved under
     * alarm_data_mb.
     */
    long alarmData = 0;
    AlarmManager alarmMgr;
    Intent alarmIntent;
    /**
     * Broadcast to AlarmClass with request code 1. startMyService sets alarms with this object and
     * stopMyService cancels them with the same object, so both act on the same alarm.
     */
    PendingIntent pendingIntent;
    Runnable mR;
    Runnable extreme_r;
    /**
     * Allows one interstitial from a tap on the animation per activity instance, because nothing
     * in the class sets it back to false.
     */
    boolean lottieAdShown = false;
    /**
     * Fade-in and fade-out duration in milliseconds for the frames of the animated background.
     */
    int colorChangeMS = 2000;
    BottomSheetDialog extremeInfoDialog;
    /**
     * Interstitial shared by the animation tap, History and AppsUsage. It stays null until the
     * first load succeeds, and a later successful load replaces it.
     */
    InterstitialAd interstitialAdLottie;
    BottomSheetDialog inputBottomSheetDialog;
    NativeAd nativeAd;
    /**
     * Raw animation resource IDs. setLottieAnimation walks through them using an index saved in
     * preferences, so list order is playback order.
     */
    ArrayList<Integer> lottieFiles;
    /**
     * Counts btn4 pulses; the pulse Runnable stops re-posting itself once the count reaches 10.
     */
    int pulseCount = 1;
    AppUpdateManager appUpdateManager;

    /**
     * Loads an interstitial and stores it in interstitialAdLottie when the load succeeds. A failed
     * load leaves the field unchanged, so callers keep whatever ad they held before. Callers show
     * the current ad and then call this to fetch the next one.
     */
    private void loadLottieAd() {
        InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000001", adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                interstitialAdLottie = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            }
        });
    }

    private void setLottieAnimation() {
        // On first run no index is saved, so a random position in the list is the default.
        // Otherwise the index saved by the previous call is used.
        int index = Constants.sharedPreferences.getInt(Constants.animIndex, new Random().nextInt(lottieFiles.size()));
        // Wraps past the end. With 47 entries, a saved 46 plays the last file and saves 47, and
        // the next call turns 47 into 0 and saves 1.
        if (index >= lottieFiles.size()) index = 0;
        activityMainBinding.lottieView.setAnimation(lottieFiles.get(index));
        activityMainBinding.lottieView.playAnimation();
        // Saves the next position, so each call and each new activity advances the animation by
        // one.
        editor.putInt(Constants.animIndex, ++index).apply();
    }


    public void About(View view) {
        Bundle bundleData = new Bundle();
        Constants.mFirebaseAnalytics.logEvent("about_page_opened", bundleData);
        startActivity(new Intent(MainActivity.this, AboutActivity.class));
    }

    public void History(View view) {

        Bundle bundleData = new Bundle();
        Constants.mFirebaseAnalytics.logEvent("history_page_opened", bundleData);
        // Shows the interstitial only if one has loaded, then requests a replacement.
        if (interstitialAdLottie != null) {
            interstitialAdLottie.show(MainActivity.this);
            loadLottieAd();
        }
        // Opens the history screen whether or not an ad was shown.
        startActivity(new Intent(this, HistoryActivity.class));

    }

    public void Refresh(View view) {

        // While the service is off, this clicks the main switch instead. Its listener then stores
        // the baseline and starts the services, so the refresh ends there.
        if (!activityMainBinding.mainSwitch.isChecked()) {
            activityMainBinding.mainSwitch.performClick();
            return;
        }
        if (!Constants.checkMobileData(getApplicationContext())) {
            Constants.customToast("Mobile Data is Off", MainActivity.this);
            return;
        }
        // Stopping first cancels the tagged WorkManager request and the alarm. The start that
        // follows then leaves one periodic request and one alarm rather than adding duplicates.
        stopMyService();
        startMyService();
    }

    public void Reset(View view) {
        if (!activityMainBinding.mainSwitch.isChecked()) {
            Constants.customToast("Service is Off", MainActivity.this);
            return;
        }

        if (!Constants.checkMobileData(getApplicationContext())) {
            Constants.customToast("Mobile Data is Off", MainActivity.this);
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Warning");
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setMessage("Are you sure to reset data usage of today (Data Usage History will not be erased) ?");
        builder.setPositiveButton("Yes", (dialogInterface, i) -> {
            editor.putBoolean("restarted", false);
            // The baseline becomes the current since-boot counters, so the fallback count restarts
            // at zero, and today's stats window starts now. Stored history is not touched.
            editor.putLong("last_used_bytes", TrafficStats.getMobileRxBytes() + TrafficStats.getMobileTxBytes());
            editor.putLong("reset_time", System.currentTimeMillis());
            // commit writes synchronously, so the next mR run already reads the new baseline and
            // reset_time.
            editor.commit();
        });

        builder.setNegativeButton("No", null);

        builder.show();
    }

    public void AppsUsage(View view) {
        Bundle bundleData = new Bundle();
        Constants.mFirebaseAnalytics.logEvent("app_usage_activity_open", bundleData);
        if (interstitialAdLottie != null) {
            interstitialAdLottie.show(MainActivity.this);
            loadLottieAd();
        }
        startActivity(new Intent(MainActivity.this, AppListActivity.class));
    }

    /**
     * Returns true only when READ_PHONE_STATE is granted and the usage-stats app op is allowed for
     * this package. A toast explains a missing phone permission. The usage-access toast appears
     * only if the package lookup throws.
     */
    public boolean isAccessGranted() {
        boolean isPhonePermission = false;
        boolean isUsageAccessPermission = false;

        int phoneStatePermission = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE);
        if (phoneStatePermission == PackageManager.PERMISSION_GRANTED) {
            isPhonePermission = true;
        } else {
            Toast.makeText(this, "Phone permission is required", Toast.LENGTH_LONG).show();
        }

        try {
            PackageManager packageManager = getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
            AppOpsManager appOpsManager = (AppOpsManager) getSystemService(APP_OPS_SERVICE);
            // checkOpNoThrow returns a mode instead of throwing, so a denied op simply yields a
            // mode other than allowed.
            int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                    applicationInfo.uid, applicationInfo.packageName);
            // Only MODE_ALLOWED counts; MODE_DEFAULT, MODE_IGNORED and MODE_ERRORED all count as
            // not granted.
            isUsageAccessPermission = (mode == AppOpsManager.MODE_ALLOWED);

        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(this, "Usage Access permission is required", Toast.LENGTH_LONG).show();
        }

        return (isPhonePermission && isUsageAccessPermission);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results for MY_REQUEST_CODE are not handled here; they go only to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {

        // Back press asks for confirmation in a bottom sheet instead of leaving straight away.
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(MainActivity.this);
        ExitDialogLayoutBinding binding = ExitDialogLayoutBinding.inflate(getLayoutInflater());
        bottomSheetDialog.setContentView(binding.getRoot());
        binding.exitYesBtn.setOnClickListener(view1 -> {
            bottomSheetDialog.dismiss();
            // Runs the activity's default back handling, which normally finishes it, only after
            // the user confirms.
            super.onBackPressed();
        });
        binding.exitNoBtn.setOnClickListener(view1 -> {
            bottomSheetDialog.dismiss();
        });
        bottomSheetDialog.show();
    }

    @SuppressLint({"MissingPermission", "WrongConstant"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activityMainBinding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(activityMainBinding.getRoot());

        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);

        boolean areNotificationsEnabled = notificationManagerCompat.areNotificationsEnabled();
        // The notification permission request runs only on API 32 and later, and only when
        // notifications are currently disabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {

            if (!areNotificationsEnabled) {
                int notificationPermission = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_NOTIFICATION_POLICY);
                if (notificationPermission != PackageManager.PERMISSION_GRANTED) {
                    // registerForActivityResult is called during onCreate, before the activity
                    // starts, which the Activity Result API requires. A refusal only produces a
                    // toast.
                    registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                        if (!isGranted) {
                            Toast.makeText(this, "Notifications Blocked. Please allow permission from settings", Toast.LENGTH_LONG).show();
                        }
                    }).launch(Manifest.permission.POST_NOTIFICATIONS);
                }
            }
        }

        alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        alarmIntent = new Intent(MainActivity.this, AlarmClass.class);
        // Request code 1 and this intent identify the PendingIntent. FLAG_IMMUTABLE is required
        // from Android S onward, and FLAG_UPDATE_CURRENT is used on older versions.
        pendingIntent = PendingIntent.getBroadcast(MainActivity.this, 1,
                alarmIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);

        // The static preferences are assigned here, before setLottieAnimation, the Runnables and
        // the restore block read them; each of those would fail if it ran earlier.
        Constants.sharedPreferences = getSharedPreferences(Constants.settings, MODE_PRIVATE);
        editor = Constants.sharedPreferences.edit();

        monthStart = Calendar.getInstance();
        todayStart = Calendar.getInstance();

        upperAndroid6 = true;

        // Worked example: created on the 17th at 14:30, monthStart becomes the 1st at 00:00 and
        // todayStart becomes the 17th at 00:00.
        monthStart.set(Calendar.DAY_OF_MONTH, 1);
        monthStart.set(Calendar.HOUR_OF_DAY, 0);
        monthStart.set(Calendar.MINUTE, 0);
        monthStart.set(Calendar.SECOND, 0);
        monthStart.set(Calendar.MILLISECOND, 0);

        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        todayStart.set(Calendar.MILLISECOND, 0);

        extremeInfoDialog = new BottomSheetDialog(MainActivity.this);
        ExtremeDialogBinding extremeDialogBinding = ExtremeDialogBinding.inflate(getLayoutInflater());
        extremeDialogBinding.btnOk.setOnClickListener(view -> {
            extremeInfoDialog.dismiss();
        });
        extremeInfoDialog.setContentView(extremeDialogBinding.getRoot());

        // Usage alerts default to on when nothing is saved, and each toggle is written with apply.
        activityMainBinding.usageAlertSwitch.setChecked(Constants.sharedPreferences.getBoolean(Constants.usageAlertsSwitch, true));
        activityMainBinding.usageAlertSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Constants.sharedPreferences.edit().putBoolean(Constants.usageAlertsSwitch, isChecked).apply();
        });

        // Counts launches of this screen. The interstitial callback reads it, so the first launch
        // saves 1 and shows no full-screen ad, while the second saves 2 and shows one.
        Constants.sharedPreferences.edit().putInt(Constants.appOpenCount,
                Constants.sharedPreferences.getInt(Constants.appOpenCount, 0) + 1).apply();

        lottieFiles = new ArrayList<>();
        // 47 animations in a fixed order; setLottieAnimation's wrap-around depends on
        // lottieFiles.size(), so entries can be added or removed freely.
        lottieFiles.add(R.raw.bird);
        lottieFiles.add(R.raw.leaf);
        lottieFiles.add(R.raw.mandla);
        lottieFiles.add(R.raw.peacock);
        lottieFiles.add(R.raw.blue_sun);
        lottieFiles.add(R.raw.owl);
        lottieFiles.add(R.raw.marse);
        lottieFiles.add(R.raw.reindeer);
        lottieFiles.add(R.raw.yellow_round);
        lottieFiles.add(R.raw.robo2);
        lottieFiles.add(R.raw.rocket);
        lottieFiles.add(R.raw.fox);
        lottieFiles.add(R.raw.stargazing);
        lottieFiles.add(R.raw.panda);
        lottieFiles.add(R.raw.hearts);
        lottieFiles.add(R.raw.emai_loading);
        lottieFiles.add(R.raw.hiking);
        lottieFiles.add(R.raw.motion_design);
        lottieFiles.add(R.raw.fall);
        lottieFiles.add(R.raw.sneezing);
        lottieFiles.add(R.raw.flame);
        lottieFiles.add(R.raw.commet);
        lottieFiles.add(R.raw.earth);
        lottieFiles.add(R.raw.plane2);
        lottieFiles.add(R.raw.loading_plane);
        lottieFiles.add(R.raw.meditation);
        lottieFiles.add(R.raw.lotus);
        lottieFiles.add(R.raw.hiro_meditation);
        lottieFiles.add(R.raw.camera);
        lottieFiles.add(R.raw.fire);
        lottieFiles.add(R.raw.fire_flame2);
        lottieFiles.add(R.raw.puppy);
        lottieFiles.add(R.raw.tiapfxxp);
        lottieFiles.add(R.raw.fox2);
        lottieFiles.add(R.raw.bloob);
        lottieFiles.add(R.raw.world);
        lottieFiles.add(R.raw.panda1);
        lottieFiles.add(R.raw.moonrabbit);
        lottieFiles.add(R.raw.doggo);
        lottieFiles.add(R.raw.flying_beee);
        lottieFiles.add(R.raw.bat);
        lottieFiles.add(R.raw.moon);
        lottieFiles.add(R.raw.astronaut);
        lottieFiles.add(R.raw.clear_sky);
        lottieFiles.add(R.raw.flower2);
        lottieFiles.add(R.raw.rainbow);
        lottieFiles.add(R.raw.cloud2);

        // Must come after the list is filled, since an empty list would make Random.nextInt throw.
        setLottieAnimation();

        activityMainBinding.lottieRelativeLayout.setOnClickListener(view -> {
            Bundle bundleData = new Bundle();
            Constants.mFirebaseAnalytics.logEvent("lottie_animation_clicked", bundleData);
            // A tap shows an ad and switches the animation only when an interstitial is loaded and
            // none has been shown from this tap yet. Otherwise the tap only logs the event.
            if (interstitialAdLottie != null && !lottieAdShown) {
                lottieAdShown = true;
                interstitialAdLottie.show(MainActivity.this);
                loadLottieAd();
                setLottieAnimation();
            }
        });

        extras = new Bundle();

        FacebookMediationAdapter mediationAdapter = new FacebookMediationAdapter();

        // Native, banner and interstitial formats share the same empty extras bundle. The
        // adapter's initialization callbacks do nothing with the result.
        MediationConfiguration config = new MediationConfiguration(AdFormat.NATIVE, extras);
        MediationConfiguration config2 = new MediationConfiguration(AdFormat.BANNER, extras);
        MediationConfiguration config3 = new MediationConfiguration(AdFormat.INTERSTITIAL, extras);
        List<MediationConfiguration> configuration = new ArrayList<>();
        configuration.add(config);
        configuration.add(config2);
        configuration.add(config3);

        mediationAdapter.initialize(MainActivity.this, new InitializationCompleteCallback() {
            @Override
            public void onInitializationSucceeded() {

            }

            @Override
            public void onInitializationFailed(String s) {

            }
        }, configuration);

        // One request object reused by the banner and by both interstitial loads.
        adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(FacebookMediationAdapter.class, extras)
                .build();

        AudienceNetworkAds.initialize(MainActivity.this);

        MobileAds.initialize(MainActivity.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        // The loading layout shows while the launch interstitial loads. The load callback hides it
        // on success and on failure.
        activityMainBinding.lodingAdLl.setVisibility(View.VISIBLE);
        activityMainBinding.lodingAdLl.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.dialog_enter));

        AdView adView = new AdView(MainActivity.this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000002");
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // On failure only the spinner hides, and the placeholder stays where the banner
                // would be.
                activityMainBinding.bannerProgressbar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                activityMainBinding.bannerPlaceholder.setVisibility(View.GONE);
                activityMainBinding.mainActivityAdLayout.setVisibility(View.VISIBLE);
                // The scale animation runs only when the AdView reports no load still in progress.
                if (!adView.isLoading()) {
                    activityMainBinding.mainActivityAdLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_y1));
                }
                // The banner is added only after it loads, so the placeholder stays visible until
                // then. A refresh loads it again into the same place.
                if (adView.getParent() == null)
                    activityMainBinding.adviewCard.addView(adView);
            }

        });

        adView.loadAd(adRequest);

        // Launch interstitial, loaded separately from interstitialAdLottie and not stored in any
        // field.
        InterstitialAd.load(MainActivity.this, "ca-app-pub-0000000000000000/0000000003", adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // A zero delay still runs the hiding on a later pass of the message loop, after
                // this callback returns.
                new Handler().postDelayed(() -> {
                    activityMainBinding.lodingAdLl.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.dialog_exit));
                    activityMainBinding.lodingAdLl.setVisibility(View.INVISIBLE);
                }, 0);
                // Shown only from the second launch on, 1 second after loading. For example, on
                // the first launch appOpenCount is 1 and the ad is skipped.
                if (Constants.sharedPreferences.getInt(Constants.appOpenCount, 0) > 1) {
                    new Handler().postDelayed(() -> interstitialAd.show(MainActivity.this), 1000);
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.e("admob error", loadAdError.getMessage());
                activityMainBinding.lodingAdLl.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.dialog_exit));
                activityMainBinding.lodingAdLl.setVisibility(View.INVISIBLE);
            }
        });

        loadLottieAd();

        if (upperAndroid6) {
            // Fetched only when upperAndroid6 is set; mR, extreme_r and the extreme switch query
            // it.
            networkStatsManager = getApplicationContext().getSystemService(NetworkStatsManager.class);
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // Bound to the current looper. mR, extreme_r and the pulse Runnable all post to this
        // handler, so they run in order on the same thread.
        mH = new Handler(Looper.myLooper());
        // Refreshes today's and this month's mobile usage every 2 seconds
        mR = new Runnable() {
            @Override
            public void run() {

                // With mobile data off this returns without re-posting, so the loop stops. It runs
                // again only when mR is posted anew, such as when the main switch turns on or the
                // activity is recreated.
                if (!Constants.checkMobileData(MainActivity.this)) {
                    activityMainBinding.testText2.setText("No internet");
                    return;
                }

                // Fallback: bytes sent and received over mobile since boot, minus the baseline
                // saved when the service was switched on or reset. For example, 900 MB now with a
                // 700 MB baseline gives 200 MB.
                long usageToday = TrafficStats.getMobileRxBytes() + TrafficStats.getMobileTxBytes() - Constants.sharedPreferences.getLong("last_used_bytes", 0);

                // Today's midnight and the 1st of this month move on with the date.
                Calendar now = Calendar.getInstance();
                todayStart.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
                monthStart.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), 1);

                if (upperAndroid6) {
                    try {
                        // todayStart is 00:00 today; a reset made today starts the window later.
                        bucket = networkStatsManager.querySummaryForDevice(ConnectivityManager.TYPE_MOBILE,
                                Constants.sharedPreferences.getString(Constants.subscriber_id, null),
                                Math.max(todayStart.getTimeInMillis(), Constants.sharedPreferences.getLong("reset_time", 0)), System.currentTimeMillis());
                        usageToday = bucket.getRxBytes() + bucket.getTxBytes();
                    } catch (RemoteException e) {
                        Log.e("RemoteException", Objects.requireNonNull(e.getMessage()));
                    }
                }
                // The formatted size is split on a space, and the code uses the first part as the
                // number and the second as the unit, so it needs both parts to be present.
                String todayData = Constants.formatFileSize(usageToday);

                String[] words = todayData.split(" ");

                // The big number and its unit are replaced and animated only when the number part
                // changes, so repeated 2-second runs with the same value leave the view untouched.
                if (!activityMainBinding.mainText.getText().equals(words[0])) {
                    activityMainBinding.mainText.setText(words[0]);
                    activityMainBinding.testTextSmall.setText(words[1]);
                    activityMainBinding.mainText.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.text_change));


                }

                if (upperAndroid6) {
                    try {
                        // monthStart is 00:00 on the 1st of the current month, so this is
                        // month-to-date mobile usage.
                        bucket = networkStatsManager.querySummaryForDevice(ConnectivityManager.TYPE_MOBILE,
                                Constants.sharedPreferences.getString(Constants.subscriber_id, null),
                                monthStart.getTimeInMillis(), System.currentTimeMillis());
                        long resAfterCal = bucket.getRxBytes() + bucket.getTxBytes();
                        // A RemoteException in this query is logged, and the month line keeps its
                        // previous text.
                        activityMainBinding.testText2.setText(Constants.formatFileSize(resAfterCal) + " | This Month");

                    } catch (RemoteException e) {
                        Log.e("RemoteException", e.getMessage());
                    }

                } else {
                    // Without NetworkStatsManager there is no month window, so the raw since-boot
                    // mobile total is shown instead.
                    activityMainBinding.testText2.setText(Constants.formatFileSize(TrafficStats.getMobileRxBytes() +
                            TrafficStats.getMobileTxBytes()) + " | Since Boot");
                }

                // Re-posts itself every 2 seconds; only a mobile-data check failure,
                // removeCallbacks or onDestroy ends the loop.
                mH.postDelayed(this, 2000);

            }
        };


        if (upperAndroid6) {
            // About 1 second after creation, btn4 fades in if it is still invisible.
            new Handler().postDelayed(() -> {
                if (activityMainBinding.btn4.getVisibility() == View.INVISIBLE) {
                    activityMainBinding.btn4.setVisibility(View.VISIBLE);
                    activityMainBinding.btn4.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.dialog_enter));
                }
            }, 1000);

        }

        extreme_r = new Runnable() {
            @Override
            public void run() {
                // The subscriber id is re-read on each run, so a value saved later by onResume
                // takes effect on the next run.
                String subscriberId = Constants.sharedPreferences.getString(Constants.subscriber_id, null);
                // The window starts at 00:00 of the activation day.
                Calendar activationDay = Calendar.getInstance();
                // If no start time is saved, the default 0 is used.
                activationDay.setTimeInMillis(Constants.sharedPreferences.getLong(Constants.extreme_start_time, 0));
                activationDay.set(activationDay.get(Calendar.YEAR), activationDay.get(Calendar.MONTH), activationDay.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
                activationDay.set(Calendar.MILLISECOND, 0);
                try {
                    bucket = networkStatsManager.querySummaryForDevice(ConnectivityManager.TYPE_MOBILE,
                            subscriberId, activationDay.getTimeInMillis(),
                            System.currentTimeMillis());
                } catch (RemoteException e) {
                    e.printStackTrace();
                    mH.postDelayed(this, 2000);
                    return;
                }
                // The window starts on the activation day, so the usage snapshot taken when extreme
                // mode was switched on is subtracted. For example, 300 MB since that midnight with
                // 120 MB at activation shows 180 MB.
                long extremeUsage = (bucket.getRxBytes() + bucket.getTxBytes()) - Constants.sharedPreferences.getLong(Constants.extreme_activation_usage_state, 0);

                // Pattern: abbreviated month, two-digit day, then the time on a 12-hour clock with
                // AM or PM.
                SimpleDateFormat df = new SimpleDateFormat("MMM dd 'at' h:mm a");

                // Zero or negative results leave the previous text in place. This happens when
                // usage since the activation midnight has not yet passed the snapshot.
                if (extremeUsage > 0)
                    activityMainBinding.testText3.setText(Constants.formatFileSize(extremeUsage) + " | From " + df.format(Constants.sharedPreferences.getLong(Constants.extreme_start_time, 0)));
                // A 2-second loop like mR. It stops only when the extreme switch turns off or the
                // handler is cleared.
                mH.postDelayed(this, 2000);

            }

        };

        if (Constants.sharedPreferences.getBoolean(Constants.extreme_mode, false)) {
            //If extreme mode is enabled, start its service and the realtime update of the usage session
            startService(new Intent(getApplicationContext(), ExtremeModeService.class));
            // Posting now rather than with a delay fills the extreme line on the first frame.
            activityMainBinding.testText3.setVisibility(View.VISIBLE);
            mH.post(extreme_r);
        } else {
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // The same notification ID is cancelled when the extreme switch is turned off.
            mNotificationManager.cancel(Constants.EXTREME_NOTIFICATION_ID);
            stopService(new Intent(getApplicationContext(), ExtremeModeService.class));
            //If extreme mode is disabled, animate btn4 a few times at intervals
            mH.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            activityMainBinding.btn4.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.new_anim));
                            // pulseCount starts at 1, so btn4 animates 10 times: at 4 s and then every 3
                            // s, the last at 31 s.
                            if (pulseCount++ < 10)
                                mH.postDelayed(this, 3000);
                        }

                    }, 4000);
        }


        // Restores saved state. The switches are set here, before their listeners are attached
        // further down, so restoring a state does not run the side effects of a toggle.
        if (Constants.sharedPreferences.getBoolean(Constants.main_switch, false)) {

            // setChecked here fires no listener yet, so no baseline is written and no dialog
            // appears.
            activityMainBinding.mainSwitch.setChecked(true);
            activityMainBinding.mainSwitch.setText("Service Running");
            activityMainBinding.rl.setBackground(AppCompatResources.getDrawable(getApplicationContext(), R.drawable.bg_animations));

            animationDrawable = (AnimationDrawable) activityMainBinding.rl.getBackground();
            animationDrawable.setEnterFadeDuration(colorChangeMS);
            animationDrawable.setExitFadeDuration(colorChangeMS);
            animationDrawable.start();

            activityMainBinding.mainText.setText("Hi");
            activityMainBinding.testTextSmall.setText("What's up");
            activityMainBinding.testText2.setText("Getting stuff ");


            // Background work is restarted on each launch while the service is on; stopping first
            // keeps the alarm and the tagged work request single.
            stopMyService();
            startMyService();

            // mR is posted only when mobile data is on, because otherwise its first run would stop
            // the loop straight away.
            if (!Constants.checkMobileData(MainActivity.this)) {
                activityMainBinding.mainText.setText("Oh!!");
                activityMainBinding.testTextSmall.setText("No Internet");
                activityMainBinding.testText2.setText("Please turn on mobile data");
            } else {
                // The 500 ms delay lets the placeholder text show before the first real value.
                mH.postDelayed(mR, 500);
            }

            if (Constants.sharedPreferences.getBoolean(Constants.extreme_mode, false)) {
                activityMainBinding.extremeSwitch.setChecked(true);

            }

            if (Constants.sharedPreferences.getBoolean("alarm", false)) {
                activityMainBinding.alarmSwitch.setChecked(true);
                activityMainBinding.alarmSwitch.setText("Warning is set at " + Constants.sharedPreferences.getLong("alarm_data_mb", 0) + "MB");
            }

            if (Constants.sharedPreferences.getBoolean("hide_notification", false)) {
                activityMainBinding.notificationSwitch.setChecked(true);
            }

            if (Constants.sharedPreferences.getBoolean("toast", false)) {
                activityMainBinding.toastSwitch.setChecked(true);
                // Defaults to 15 minutes when no frequency has been saved; setProgress here does
                // not reach the seek bar listener, which is attached later.
                activityMainBinding.frequencySeekbar.setProgress(Constants.sharedPreferences.getInt("toast_frequency", 15));
                activityMainBinding.frequencySeekbarText.setText(Constants.sharedPreferences.getInt("toast_frequency", 15) + " Min");

            } else {
                // The frequency slider is usable only while toast updates are on.
                activityMainBinding.frequencySeekbar.setEnabled(false);
            }
        } else {
            activityMainBinding.frequencySeekbar.setEnabled(false);
        }


        // Every toggle requires mobile data first. Without it the toggle is undone and nothing is
        // saved or started.
        activityMainBinding.mainSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {

            if (!Constants.checkMobileData(this)) {
                showDialog("Please turn on mobile data before enable or disable the service");
                activityMainBinding.mainSwitch.setChecked(!activityMainBinding.mainSwitch.isChecked());
                return;
            }
            Bundle bundleData = new Bundle();
            Constants.mFirebaseAnalytics.logEvent("main_switch_" + isChecked, bundleData);
            if (isChecked) {

                // Saves the day of the month and the since-boot baseline for the fallback counter.
                // commit makes the values visible before the services start.
                editor.putInt("day", Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                editor.putBoolean(Constants.main_switch, true);

                editor.putLong("last_used_bytes", TrafficStats.getMobileRxBytes() + TrafficStats.getMobileTxBytes());
                editor.commit();

                // The services start after the commit, so they read the new main_switch value and
                // baseline.
                startMyService();
                // The first refresh comes 500 ms after switching on. Until then the placeholder
                // text set below is visible.
                mH.postDelayed(mR, 500);

                activityMainBinding.rl.setBackground(AppCompatResources.getDrawable(getApplicationContext(), R.drawable.bg_animations));

                animationDrawable = (AnimationDrawable) activityMainBinding.rl.getBackground();
                animationDrawable.setEnterFadeDuration(colorChangeMS);
                animationDrawable.setExitFadeDuration(colorChangeMS);
                animationDrawable.start();

                activityMainBinding.testText2.setText("Calculating");
                activityMainBinding.mainText.setText("Tap");
                activityMainBinding.mainSwitch.setText("Service Started");

            } else {

                // Switching off greys the background, saves the off state, stops the refresh loop
                // and shuts down every background component started by startMyService.
                activityMainBinding.mainSwitch.setText("Service Stopped");
                activityMainBinding.rl.setBackground(AppCompatResources.getDrawable(getApplicationContext(), R.drawable.disabled_bg));

                editor.putBoolean(Constants.main_switch, false).commit();
                mH.removeCallbacks(mR);
                stopMyService();

            }
        });

        activityMainBinding.extremeSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {

            // Extreme mode needs the main service. A toggle while it is off is undone and nothing
            // is stored.
            if (!activityMainBinding.mainSwitch.isChecked()) {
                Constants.customToast("Service is Disabled", MainActivity.this);
                activityMainBinding.extremeSwitch.setChecked(false);
                return;
            }
            Bundle bundleData = new Bundle();
            Constants.mFirebaseAnalytics.logEvent("extreme_switch_" + isChecked, bundleData);

            Intent intent = new Intent(getApplicationContext(), ExtremeModeService.class);
            if (isChecked) {
                // The info sheet opens first, before the query that may undo the toggle.
                extremeInfoDialog.show();

                try {
                    // Today's usage so far is the snapshot subtracted later by extreme_r. It
                    // covers todayStart up to now, so it matches extreme_r's window whenever
                    // todayStart is the activation day's midnight.
                    bucket = networkStatsManager.querySummaryForDevice(ConnectivityManager.TYPE_MOBILE,
                            Constants.sharedPreferences.getString(Constants.subscriber_id, null),
                            todayStart.getTimeInMillis(), System.currentTimeMillis());
                } catch (RemoteException e) {
                    Log.e("RemoteException", e.getMessage());
                    // If the query fails, the switch is unchecked before anything is stored or
                    // started.
                    activityMainBinding.extremeSwitch.setChecked(false);
                    return;
                }
                editor.putBoolean(Constants.extreme_mode, true);
                editor.putLong(Constants.extreme_start_time, System.currentTimeMillis());
                editor.putInt(Constants.extreme_activation_day, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                editor.putLong(Constants.extreme_activation_usage_state, bucket.getRxBytes() + bucket.getTxBytes());
                // Committed before the service starts, so ExtremeModeService and extreme_r read
                // the new start time and snapshot.
                editor.commit();
                startService(intent);
                mH.post(extreme_r);
                activityMainBinding.testText3.setVisibility(View.VISIBLE);
            } else {
                // Turning off hides the line, stops extreme_r and clears the start time to 0.
                activityMainBinding.testText3.setVisibility(View.GONE);
                mH.removeCallbacks(extreme_r);
                editor.putBoolean(Constants.extreme_mode, false);
                editor.putLong(Constants.extreme_start_time, 0);
                editor.commit();
                NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                mNotificationManager.cancel(Constants.EXTREME_NOTIFICATION_ID);
                stopService(intent);

            }
        });

        // The warning-limit dialog is built once and reused each time the warning switch turns on.
        inputBottomSheetDialog = new BottomSheetDialog(MainActivity.this);
        DataInputDialogBinding dataInputDialogBinding = DataInputDialogBinding.inflate(getLayoutInflater());
        inputBottomSheetDialog.setContentView(dataInputDialogBinding.getRoot());
        dataInputDialogBinding.btnClose.setOnClickListener(v -> {
            inputBottomSheetDialog.dismiss();
            // Closing the dialog unchecks the warning switch, and its listener then saves alarm as
            // false.
            activityMainBinding.alarmSwitch.setChecked(false);
        });
        dataInputDialogBinding.btnConfirm.setOnClickListener(view1 -> {

            try {
                // Input that is not a whole number lands in the catch block, which unchecks the
                // switch and saves no limit.
                alarmData = Integer.parseInt(dataInputDialogBinding.inputEt.getText().toString());
                editor.putLong("alarm_data_mb", alarmData);
                editor.putBoolean("alarm", true);
                editor.commit();
                activityMainBinding.alarmSwitch.setText("Warning is set at " + alarmData + "MB");
                Constants.customToast("\tWarning is set at " + alarmData + "MB \nWe will notify you when limit will cross", MainActivity.this);


            } catch (NumberFormatException e) {
                Constants.customToast("Unable to set Warning Please Enter Valid Values", MainActivity.this);
                activityMainBinding.alarmSwitch.setChecked(false);

            }
            // dismiss, unlike cancel, does not call the cancel listener, so a confirmed limit
            // keeps the switch checked.
            inputBottomSheetDialog.dismiss();
        });
        // Back or a tap outside cancels the dialog and unchecks the switch, which saves alarm as
        // false.
        inputBottomSheetDialog.setOnCancelListener(dialog1 -> {

            activityMainBinding.alarmSwitch.setChecked(false);
        });

        activityMainBinding.alarmSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!activityMainBinding.mainSwitch.isChecked()) {
                Constants.customToast("Service is Disabled", MainActivity.this);
                activityMainBinding.alarmSwitch.setChecked(false);
                return;
            }

            Bundle bundleData = new Bundle();
            Constants.mFirebaseAnalytics.logEvent("data_alarm_switch_" + activityMainBinding.alarmSwitch.isChecked(), bundleData);

            // Turning the warning on only opens the dialog; alarm is saved as true only after a
            // valid number is confirmed.
            if (activityMainBinding.alarmSwitch.isChecked()) {
                inputBottomSheetDialog.show();
            } else {
                editor.putBoolean("alarm", false).commit();
            }

        });

        activityMainBinding.notificationSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {

            if (activityMainBinding.mainSwitch.isChecked()) {
                Bundle bundleData = new Bundle();
                Constants.mFirebaseAnalytics.logEvent("notification_switch_" + activityMainBinding.notificationSwitch.isChecked(), bundleData);

                if (activityMainBinding.notificationSwitch.isChecked()) {
                    NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    // stopMyService cancels the same notification ID.
                    mNotificationManager.cancel(Constants.NOTIFICATION_ID);
                    // Hiding cancels the current notification and saves the choice. Showing it
                    // again restarts the services through Refresh.
                    editor.putBoolean(Constants.hide_notification, true);
                    editor.commit();
                } else {
                    // Refresh needs the main switch on, which this branch already checked, so it
                    // restarts the services without clicking the switch.
                    Refresh(activityMainBinding.btn);
                    editor.putBoolean(Constants.hide_notification, false);
                    editor.commit();
                }
            } else {
                Constants.customToast("Service is Disabled", MainActivity.this);
                activityMainBinding.notificationSwitch.setChecked(false);
            }
        });

        activityMainBinding.toastSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {

            if (activityMainBinding.mainSwitch.isChecked()) {
                Bundle bundleData = new Bundle();
                Constants.mFirebaseAnalytics.logEvent("toast_switch_" + activityMainBinding.toastSwitch.isChecked(), bundleData);

                if (activityMainBinding.toastSwitch.isChecked()) {
                    // The slider is enabled and disabled together with the saved toast flag.
                    activityMainBinding.frequencySeekbar.setEnabled(true);
                    editor.putBoolean("toast", true);
                    editor.commit();
                } else {
                    activityMainBinding.frequencySeekbar.setEnabled(false);
                    editor.putBoolean("toast", false);
                    editor.commit();
                }
            } else {
                Constants.customToast("Service is Disabled", MainActivity.this);
                activityMainBinding.toastSwitch.setChecked(false);
            }
        });

        activityMainBinding.mainText.setOnClickListener(view -> {
            activityMainBinding.mainText.startAnimation(AnimationUtils.loadAnimation(this, R.anim.text_change));
        });

        activityMainBinding.frequencySeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label follows the slider while it is dragged, but the value is saved only
                // when the drag ends.
                activityMainBinding.frequencySeekbarText.setText(seekBar.getProgress() + " Min");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Saved with commit once per drag, not on every step.
                editor.putInt("toast_frequency", seekBar.getProgress());
                editor.commit();
                activityMainBinding.frequencySeekbarText.setText(seekBar.getProgress() + " Min");
                activityMainBinding.frequencySeekbarText.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.text_change));
            }
        });
        // On launch, an update that is available and allowed as IMMEDIATE starts the full-screen
        // update flow.
        appUpdateManager = AppUpdateManagerFactory.create(MainActivity.this);
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

        appUpdateInfoTask.addOnSuccessListener(info -> {
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && info.isUpdateTypeAllowed(IMMEDIATE)) {
                try {
                    appUpdateManager.startUpdateFlowForResult(
                            info, IMMEDIATE, MainActivity.this, MY_REQUEST_CODE);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        });
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String openType = extras.getString("openType", "");
            // Opening with openType app_list gives btn4 a white background; any other or missing
            // value leaves it as it is.
            if (openType.equals("app_list")) {
                activityMainBinding.btn4.setBackgroundColor(getColor(R.color.white));
            }
        }

        speedCalculator();

    }//Oncreate Ended Here


    @Override
    protected void onDestroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        // The refresh loops end with the screen; a new one posts its own.
        mH.removeCallbacksAndMessages(null);
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Without both permissions the permission screen opens and the rest of onResume is
        // skipped, so carrier info and the subscriber id wait for a later resume.
        if (!isAccessGranted()) {
            startActivity(new Intent(MainActivity.this, PermissionActivity.class));
            return;
        }

        // A developer-triggered update that is still in progress is resumed in IMMEDIATE mode each
        // time the screen comes back.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(info -> {
            if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                try {
                    appUpdateManager.startUpdateFlowForResult(
                            info, IMMEDIATE, MainActivity.this, MY_REQUEST_CODE);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        });

        int checkSelfPermission = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE);

        if (checkSelfPermission == PackageManager.PERMISSION_GRANTED) {
            SubscriptionManager subscriptionManager = SubscriptionManager.from(getApplicationContext());
            List<SubscriptionInfo> subscriptionInfoList = subscriptionManager.getActiveSubscriptionInfoList();

            // Shows the carrier name for one active subscription, or both names joined by an
            // ampersand for two.
            if (subscriptionInfoList != null && subscriptionInfoList.size() == 1) {
                activityMainBinding.tvNetworkInfo.setText(subscriptionInfoList.get(0).getCarrierName());
                activityMainBinding.tvNetworkInfo.setVisibility(View.VISIBLE);
                activityMainBinding.tvNetworkInfo.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slid_in_left));
            } else if (subscriptionInfoList != null && subscriptionInfoList.size() == 2) {
                activityMainBinding.tvNetworkInfo.setText(subscriptionInfoList.get(0).getCarrierName() + " & " + subscriptionInfoList.get(1).getCarrierName());
                activityMainBinding.tvNetworkInfo.setVisibility(View.VISIBLE);
                activityMainBinding.tvNetworkInfo.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slid_in_left));
            } else {
                // No carrier text for a null list, an empty list or more than two subscriptions.
                activityMainBinding.tvNetworkInfo.setVisibility(View.INVISIBLE);
            }
        }

        activityMainBinding.testText2.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.dialog_enter));

        // Before Android Q the subscriber id is saved here and later passed to every
        // NetworkStatsManager query. From Q on none is saved here, and the queries read whatever
        // value is stored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            @SuppressLint("ServiceCast") TelephonyManager telMgr = (TelephonyManager) getApplicationContext().getSystemService(TELEPHONY_SERVICE);
            if (checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(MainActivity.this, PermissionActivity.class));
            } else {
                // commit makes the id available to the next mR and extreme_r runs, and the two
                // buttons are hidden once it is saved.
                editor.putString(Constants.subscriber_id, telMgr.getSubscriberId()).commit();
                activityMainBinding.btn.setVisibility(View.GONE);
                activityMainBinding.btn2.setVisibility(View.GONE);
            }
        } else {
            activityMainBinding.btn.setVisibility(View.GONE);
            activityMainBinding.btn2.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a plain alert with the given message and a single OK button that dismisses it.
     */
    public void showDialog(String s) {
        AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
        alertDialog.setTitle("Its Important");
        alertDialog.setMessage(s);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                (dialog1, which) -> dialog1.dismiss());
        alertDialog.show();
    }

    public void speedCalculator() {
    }

    public void startMyService() {

        // Sends a wake-up broadcast and starts both services through the application context, so
        // they are not tied to this activity.
        getApplicationContext().sendBroadcast(new Intent(MainActivity.this, WakeUpClass.class));
        getApplicationContext().startService(new Intent(MainActivity.this, MyService2.class));
        getApplicationContext().startService(new Intent(MainActivity.this, MyService.class));

        // All three calls use the same pendingIntent, and AlarmManager replaces an alarm set with
        // an equal PendingIntent. After them, the repeating alarm starting now is the one left
        // scheduled.
        alarmMgr.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + Constants.ALARM_MANAGER_DELAY, pendingIntent);
        alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + Constants.ALARM_MANAGER_DELAY, pendingIntent);
        alarmMgr.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis(),
                Constants.ALARM_MANAGER_INTERVAL, pendingIntent);

        // A 16-minute periodic request tagged workerReq. enqueue adds a new request on each call,
        // which is why callers run stopMyService first to cancel the tagged one.
        PeriodicWorkRequest periodicWorkRequest = new PeriodicWorkRequest
                .Builder(MyWorker.class, 16, TimeUnit.MINUTES)
                .addTag("workerReq")
                .build();
        WorkManager.getInstance(getApplicationContext()).enqueue(periodicWorkRequest);
    }

    public void stopMyService() {
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Removes the service notification; the hide-notification switch cancels the same ID.
        mNotificationManager.cancel(Constants.NOTIFICATION_ID);
        // Cancels every request with the tag, then prunes finished work records from WorkManager's
        // store.
        WorkManager.getInstance(getApplicationContext()).cancelAllWorkByTag("workerReq");
        WorkManager.getInstance(getApplicationContext()).pruneWork();
        getApplicationContext().stopService(new Intent(MainActivity.this, MyService.class));
        getApplicationContext().stopService(new Intent(MainActivity.this, MyService2.class));

        // An equal PendingIntent cancels the alarm set in startMyService. Then the system is asked
        // to kill this package's background processes, while the process showing this screen is in
        // the foreground.
        alarmMgr.cancel(pendingIntent);

        ((ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE)).killBackgroundProcesses(getPackageName());
    }

}
