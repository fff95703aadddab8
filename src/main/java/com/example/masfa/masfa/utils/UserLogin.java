/*
 * Persists the signed-in user's credentials, account name, numeric key and a first-login flag in
 * the default shared preferences. The individual getters and setters each read or write one key.
 * setLoginData and getLogindata move a whole UserData at once through the same keys. All writes
 * use apply, so they are queued and may not be on disk when the method returns.
 */
package com.example.masfa.masfa.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.example.masfa.masfa.models.UserData;

public class UserLogin {

    private SharedPreferences sharedPref;
    private String userName;
    private boolean isFirstLogin;
    private String passWord;
    private String accountName;


    public UserLogin(Context context) {
        sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public String getUserName() {
        // Returns "$" when the key was never written; after removeUserData it returns "" instead.
        userName = sharedPref.getString("userName", "$");
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("userName", userName);
        editor.apply();
    }

    public String getPassWord() {
        passWord = sharedPref.getString("passWord", "$");
        return passWord;
    }

    public void setPassWord(String passWord) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("passWord", passWord);
        editor.apply();
    }

    public void setLoginData(UserData userData) {
        SharedPreferences.Editor editor = sharedPref.edit();
        // The UserData's user ID goes under "userName" and its user name under "AccountName",
        // which is what getUserName and getAccountName read back.
        editor.putString("userName", userData.getUserID());
        editor.putString("passWord", userData.getPassword());
        editor.putString("AccountName", userData.getUserName());
        editor.putInt("UserPK",userData.getUserPk());
        editor.apply();
    }

    public UserData getLogindata() {
        UserData userData = new UserData();
        // Unlike the single-key getters, missing strings come back as "" here and a missing key as
        // -1.
        userData.setUserID(sharedPref.getString("userName", ""));
        userData.setPassword(sharedPref.getString("passWord", ""));
        userData.setUserPk(sharedPref.getInt("UserPK",-1));
        userData.setUserName(sharedPref.getString("AccountName", ""));
        return userData;
    }

    public void removeUserData() {

        SharedPreferences.Editor editor = sharedPref.edit();
        // Keys are overwritten with empty values instead of being removed, so later reads see ""
        // and -1 rather than the getters' defaults.
        editor.putString("userName", "");
        editor.putString("passWord", "");
        editor.putString("AccountName", "");
        editor.putInt("UserPK",-1);
        editor.apply();
    }

    public boolean isFirstLogin() {
        // Defaults to true until setFirstLogin writes a value.
        isFirstLogin = sharedPref.getBoolean("IsFirstLogin", true);
        return isFirstLogin;
    }

    public void setFirstLogin(boolean isFirstLogin) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("IsFirstLogin", isFirstLogin);
        editor.apply();
    }

    public String getAccountName() {
        accountName = sharedPref.getString("AccountName", "$");
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("AccountName", accountName);
        editor.apply();
    }
}
