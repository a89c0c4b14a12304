/*
 * Builds the about screen from its view binding, shows the build's version name and checks the
 * chip that matches the stored theme. Checking another chip stores that choice and switches the
 * night mode at once. The review and feedback buttons hand the user to other apps through a view
 * intent and a mail intent.
 */
package in.evdelix;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import in.evdelix.databinding.ActivityAboutBinding;

/**
 * Shows the version, lets the user pick the theme that MyApplication applies at start, and links
 * to the store page and to a feedback mail.
 */
public class AboutActivity extends AppCompatActivity {
    ActivityAboutBinding activityAboutBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityAboutBinding = ActivityAboutBinding.inflate(getLayoutInflater());
        setContentView(activityAboutBinding.getRoot());
        // Assigned here because the theme lookup below and applyTheme write and read through this
        // static field, so it has to be set before either runs.
        Constants.sharedPreferences = getSharedPreferences(Constants.settings, MODE_PRIVATE);

        activityAboutBinding.tvVersion.setText("Version " + BuildConfig.VERSION_NAME);

        // Same mapping as MyApplication: anything but "light" or "dark" follows the system.
        String theme = Constants.sharedPreferences.getString(Constants.theme, "default");
        if (theme.equals("light")) {
            activityAboutBinding.lightChip.setChecked(true);
        } else if (theme.equals("dark")) {
            activityAboutBinding.darkChip.setChecked(true);
        } else {
            activityAboutBinding.defaultChip.setChecked(true);
        }
        // Registered only after the stored chip was checked above, so restoring the saved choice
        // neither writes the preference back nor resets the night mode.
        activityAboutBinding.themeChooser.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.light_chip) {
                applyTheme("light", AppCompatDelegate.MODE_NIGHT_NO);
            } else if (checkedId == R.id.dark_chip) {
                applyTheme("dark", AppCompatDelegate.MODE_NIGHT_YES);
            } else if (checkedId == R.id.default_chip) {
                applyTheme("default", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
            }
        });

        // The market URI carries this app's own package name, so a store app opens on this app's
        // listing.
        activityAboutBinding.btnReview.setOnClickListener(view ->
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()))));

        activityAboutBinding.btnFeedback.setOnClickListener(view -> {
            // An empty mailto URI with ACTION_SENDTO offers only apps that handle mail; the
            // subject is the app name, the version name and the word Feedback, separated by
            // spaces.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " " + BuildConfig.VERSION_NAME + " Feedback");
            startActivity(intent);
        });
    }

    /**
     * Stores the choice for the next start and applies it now.
     */
    private void applyTheme(String theme, int nightMode) {
        // apply() writes in the background and does not wait; setDefaultNightMode then recreates
        // the running AppCompat activities in the new mode.
        Constants.sharedPreferences.edit().putString(Constants.theme, theme).apply();
        AppCompatDelegate.setDefaultNightMode(nightMode);
    }
}
