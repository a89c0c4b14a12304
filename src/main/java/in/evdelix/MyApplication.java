package in.evdelix;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.firebase.analytics.FirebaseAnalytics;

import in.evdelix.apps_usage.DataManager;

/**
 * Sets up DataManager and analytics, then applies the stored theme before any activity is created.
 */
public class MyApplication extends Application {
    SharedPreferences sharedPreferences;

    @Override
    public void onCreate() {
        super.onCreate();
        DataManager.init();
        Constants.mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Constants.mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        sharedPreferences = getApplicationContext().getSharedPreferences(Constants.settings, MODE_PRIVATE);
        // Any stored value other than "light" or "dark", including the "default" fallback, follows
        // the system setting.
        String theme = sharedPreferences.getString(Constants.theme,"default");
        // night mode: 1 = off, 2 = on, -1 = follow system
        if(theme.equals("light"))
        {
            AppCompatDelegate.setDefaultNightMode(1);
        }
        else if(theme.equals("dark"))
        {
            AppCompatDelegate.setDefaultNightMode(2);
        }
        else
        {
            AppCompatDelegate.setDefaultNightMode(-1);
        }

    }

}
