/*
 * Records whether the app is being launched for the first time. isFirstTimeLaunch reports true
 * until setFirstTimeLaunch stores false. The constructor opens the file once and keeps one editor
 * that every write reuses.
 */
package com.melrono;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wraps the "androidhive-welcome" preferences file.
 */
public class PrefManager {
    // Shared Preferences
    SharedPreferences preferences;
    Context context;
    SharedPreferences.Editor editor;
    // Shared preferences mode
    int mode = Context.MODE_PRIVATE;

    public PrefManager(Context context) {
        this.context = context;
        preferences = this.context.getSharedPreferences("androidhive-welcome", mode);

        editor = preferences.edit();

    }
    public void setFirstTimeLaunch(boolean isFirstTime) {

        editor.putBoolean("IsFirstTimeLaunch", isFirstTime);
        // commit writes synchronously, so the flag is stored before setFirstTimeLaunch returns.
        editor.commit();
    }

    public boolean isFirstTimeLaunch() {

        return preferences.getBoolean("IsFirstTimeLaunch", true);
    }

}
