/*
 * Gates the app on two grants, usage access (read from the app-ops entry for usage stats) and
 * READ_PHONE_STATE, and leads the user to the screens that grant them. onCreate wires each switch
 * and text row to a settings screen, the runtime request, or an advice dialog. onResume calls
 * isAccessGranted so the switches match the current grants after the user comes back from
 * settings. OnDone repeats both checks, prompts for whichever is missing by clicking the matching
 * switch, and closes the screen only when both are held.
 */
package in.evdelix;

import android.Manifest;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.permissionx.guolindev.PermissionX;

import in.evdelix.databinding.ActivityPermissionBinding;

import java.util.List;
import java.util.Objects;

public class PermissionActivity extends AppCompatActivity {

    /**
     * View binding inflated in onCreate; every handler and check reaches the switches through it,
     * so none of them can run before onCreate has set it.
     */
    ActivityPermissionBinding activityPermissionBinding;

    /**
     * Takes a View so it can act as a click handler; it re-reads both grants itself rather than
     * trusting the switch states.
     */
    public void OnDone(View v) {
        boolean isUsageAccessPermission = false, isPhonePermission = false;

        try {
            PackageManager packageManager = getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
            AppOpsManager appOpsManager = (AppOpsManager) getSystemService(APP_OPS_SERVICE);
            // Usage access is granted per app in system settings, so it is read as an app-op and
            // not as a runtime permission; only MODE_ALLOWED counts, so a default, ignored or
            // errored mode is treated as not granted.
            int mode = appOpsManager.checkOpNoThrow("android:get_usage_stats", applicationInfo.uid, applicationInfo.packageName);
            if (mode == AppOpsManager.MODE_ALLOWED) {
                isUsageAccessPermission = true;
            }
        } catch (PackageManager.NameNotFoundException e) {

        }

        // If both grants are missing, both dialogs are built and shown; each Allow button reuses
        // the matching switch's click handler, so the same settings screen or runtime request
        // opens.
        if (!isUsageAccessPermission) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Essential Permission");
            builder.setMessage("In order to run the app, usage access permission is required.");
            builder.setPositiveButton("Allow", (dialog, which) -> {
                activityPermissionBinding.usageAccesPermissionSwitch.performClick();
            });
            builder.show();
        }

        // From a click handler there is no IPC caller, so this reports this app's own grant.
        if (checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            isPhonePermission = true;
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Phone Permission");
            builder.setMessage("Todays's Usage App required phone permission to run the app.");
            builder.setPositiveButton("Allow", (dialog, which) -> {
                activityPermissionBinding.phonePermissionSwitch.performClick();
            });
            builder.show();
        }


        // The screen closes only when both checks passed; otherwise it stays open so the user can
        // grant what is missing and press done again.
        if(isPhonePermission && isUsageAccessPermission){
            finish();
        }
    }

    /**
     * Reads both grants, moves each switch to match, and returns true only if both are held; a
     * missing package record counts as no usage access.
     */
    public boolean isAccessGranted() {
        boolean isPermissionEnabled;

        int phonePermissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        if ((phonePermissionCheck == PackageManager.PERMISSION_GRANTED)) {
            isPermissionEnabled = true;
            activityPermissionBinding.phonePermissionSwitch.setChecked(true);
        } else {
            isPermissionEnabled = false;
            activityPermissionBinding.phonePermissionSwitch.setChecked(false);
        }

        boolean isUsageAccessPermission = false;
        try {
            PackageManager packageManager = getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
            AppOpsManager appOpsManager = (AppOpsManager) getSystemService(APP_OPS_SERVICE);
            int mode = appOpsManager.checkOpNoThrow("android:get_usage_stats", applicationInfo.uid, applicationInfo.packageName);
            if (mode == AppOpsManager.MODE_ALLOWED) {
                isUsageAccessPermission = true;
                activityPermissionBinding.usageAccesPermissionSwitch.setChecked(true);
            } else
                activityPermissionBinding.usageAccesPermissionSwitch.setChecked(false);
        } catch (PackageManager.NameNotFoundException e) {
            isUsageAccessPermission = false;
            activityPermissionBinding.usageAccesPermissionSwitch.setChecked(false);
        }


        return isPermissionEnabled && isUsageAccessPermission;
    }

    @Override
    public void onBackPressed() {
        // Back ends the whole process rather than only finishing this activity.
        System.exit(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activityPermissionBinding = ActivityPermissionBinding.inflate(getLayoutInflater());
        setContentView(activityPermissionBinding.getRoot());

        Window w = getWindow();
        // A translucent status bar lets the layout draw beneath it.
        w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);


        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Its Important");
        alertDialog.setMessage("Thanks for downloading. \nThis is our official Today's Usage app from original developer. Previous account got banned due to unknown reason and developers are trying to get it back. Till the time (or forever) please refer this app (which is official).");
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        activityPermissionBinding.usageAccesPermissionSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // First tries the usage access screen aimed at this package; when no activity
                    // resolves that intent, the Settings app's usage access activity is opened by
                    // explicit component.
                    Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$UsageAccessSettingsActivity"));
                    startActivity(intent);
                }
            }
        });

        activityPermissionBinding.phonePermissionSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermission();
            }
        });

        activityPermissionBinding.batteryOptimizationTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent();
                    String packageName = getPackageName();
                    PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
                    // If the app is already exempt, the general battery optimization list opens;
                    // otherwise the direct exemption request for this package is shown. A device
                    // lacking the chosen screen falls back to the app management list.
                    if (pm.isIgnoringBatteryOptimizations(packageName))
                        intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                    else {
                        intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                        intent.setData(Uri.parse("package:" + packageName));
                    }
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                    startActivity(intent);
                }

            }
        });

        activityPermissionBinding.recentLockTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only advice is shown here; no setting is changed and the button just closes the
                // dialog.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(PermissionActivity.this);
                alertDialog.setIcon(R.drawable.lock_icon);
                alertDialog.setTitle("Keep in memory");
                alertDialog.setMessage("If your system kills this app when you close it from your recent apps, please open your recent apps and long press to lock this app into memory.");
                alertDialog.setPositiveButton("I will do it", null);
                alertDialog.show();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns to the foreground, which is how a grant made in system
        // settings shows up on the switches.
        isAccessGranted();
    }


    /**
     * Requests READ_PHONE_STATE through PermissionX. As it is the only permission asked for, a
     * non-empty granted list whose first entry is that permission means it was granted, and only
     * then is the thanks toast shown; a denial gives no feedback here.
     */
    public void requestPermission() {
        PermissionX.init(this)
                .permissions(Manifest.permission.READ_PHONE_STATE)
                .request((allGranted, grantedList, deniedList) -> {
                    if (!grantedList.isEmpty() && Objects.equals(grantedList.get(0), Manifest.permission.READ_PHONE_STATE)) {
                        Constants.customToast("Thanks for your TRUST", getApplicationContext());
                    }
                });
    }


}
