/*
 * Stores a single flag under the default shared preferences key "ShowPathHelp" that says whether
 * the path help should be shown.
 */
package com.example.masfa.masfa.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class HelpShowSetting {

    private SharedPreferences sharedPref;
    private boolean showPathHelp;


    public HelpShowSetting(Context context) {
        sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean isShowPathHelp() {
        // An unset flag reads as false; the field only keeps the last value read.
        showPathHelp = sharedPref.getBoolean("ShowPathHelp", false);
        return showPathHelp;
    }

    public void setShowPathHelp(boolean showPathHelp) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("ShowPathHelp", showPathHelp);
        // commit writes synchronously, so the new value is on disk before this method returns.
        editor.commit();
    }
}
