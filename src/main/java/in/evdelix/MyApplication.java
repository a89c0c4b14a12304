/*
 * Runs once when the process starts, before any activity or service. It initializes DataManager,
 * turns on Firebase Analytics collection and applies the app-wide night mode from the saved theme.
 */
package in.evdelix;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.firebase.analytics.FirebaseAnalytics;

import in.evdelix.apps_usage.DataManager;

public class MyApplication extends Application {
    SharedPreferences sharedPreferences;

    @Override
    public void onCreate() {
        super.onCreate();
        DataManager.init();
        Constants.mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Constants.mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        sharedPreferences = getApplicationContext().getSharedPreferences(Constants.settings, MODE_PRIVATE);
        // Only "light" and "dark" force a mode. "default", used when nothing is saved, and any
        // other value follow the system setting.
        String theme = sharedPreferences.getString(Constants.theme,"default");
        if(theme.equals("light"))
        {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        else if(theme.equals("dark"))
        {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
        else
        {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }

    }

}
