/*
 * Sends an update request to the URL in the starting intent via HttpHelper.update on the
 * IntentService worker thread, then broadcasts the reply locally with a status flag. The password
 * extra does not go into the request; it only passes through and is copied into the result
 * broadcast, so the receiver gets it alongside the status.
 */
package com.example.masfa.masfa.services;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

import com.example.masfa.masfa.HttpHelper;

public class UpdateUserDataService extends IntentService {
    public static final String UPDATE_USER_DATA_URL_ADDRESS = "UpdateUserDataUrlAddress";
    public static final String UPDATE_USER_DATA_PASSWORD = "UpdateUserDataPassword";
    public static final String UPDATE_USER_DATA_RECEIVER = "UpdateUserDataReceiver";
    public static final String UPDATE_USER_DATA_RESPONSE = "UpdateUserDataResponse";
    public static final String UPDATE_USER_DATA_RESPONSE_STATUS = "UpdateUserDataStatus";
    public UpdateUserDataService() {
        super("UpdateUserDataService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        String responseData;
        String urlAddress ;
        String password;
        boolean isOk = true;
        urlAddress = intent.getStringExtra(UPDATE_USER_DATA_URL_ADDRESS);
        // The password is read before the request so it can be echoed back whether the update
        // succeeds or fails.
        password = intent.getStringExtra(UPDATE_USER_DATA_PASSWORD);
        try {
            responseData = HttpHelper.update(urlAddress);
        } catch (Exception ex) {
            // Using toString rather than getMessage means the error text is never null and
            // includes the exception class name, for example "java.io.IOException: timeout".
            responseData = ex.toString();
            isOk = false;
        }
        Intent mIntent = new Intent(UPDATE_USER_DATA_RECEIVER);
        mIntent.putExtra(UPDATE_USER_DATA_RESPONSE, responseData);
        mIntent.putExtra(UPDATE_USER_DATA_RESPONSE_STATUS, isOk);
        mIntent.putExtra(UPDATE_USER_DATA_PASSWORD,password);
        LocalBroadcastManager.getInstance(this).sendBroadcast(mIntent);
    }
}
