/*
 * Keeps the server address in the default shared preferences and falls back to a built-in default
 * address when none has been saved.
 */
package com.example.masfa.masfa.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class UserSetting {

    private SharedPreferences sharedPref;
    private String SERVER_ADDRESS = "http://www.tracker.example:8080";
    private String serverAddress;


    public UserSetting(Context context) {
        sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public String getServerAddress() {
        // The default is returned but not stored, so it applies only until setServerAddress writes
        // a value.
        serverAddress = sharedPref.getString("ServerAddress", SERVER_ADDRESS);

        return serverAddress;
    }

    public void setServerAddress(String serverAddress) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("ServerAddress", serverAddress);
        // commit writes synchronously, so the new address is on disk before this method returns.
        editor.commit();
    }
}
