/*
 * Runs one HTTP download per intent on the IntentService worker thread and hands the result back
 * through a local broadcast carrying the body and a status flag. The receiver must check the flag
 * first, because on failure the body is the empty string rather than an error message.
 */
package com.example.masfa.masfa.services;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.example.masfa.masfa.HttpHelper;

public class GetUpdateService extends IntentService {
    public static final String GET_UPDATE_APP_DATA_RECEIVER = "GetUpdateAppDataReceiver";
    public static final String GET_UPDATE_APP_DATA_URL_ADDRESS = "GetUpdateAppUrlAddress";
    public static final String GET_UPDATE_APP_DATA_RESPONSE = "GetUpdateAppDataResponse";
    public static final String GET_UPDATE_APP_DATA_RESPONSE_STATUS = "GetUpdateAppDataResponseStatus";
    public GetUpdateService() {
        super("GetUpdateService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The empty string is what the broadcast carries when downloadUrl throws, since the catch
        // block leaves this variable unchanged.
        String responseData="";
        boolean isOk = true;
        String urlAddress = intent.getStringExtra(GET_UPDATE_APP_DATA_URL_ADDRESS);
        try {
            responseData = HttpHelper.downloadUrl(urlAddress);
        } catch (Exception e) {
            isOk = false;
        }
        Intent mIntent = new Intent(GET_UPDATE_APP_DATA_RECEIVER);
        mIntent.putExtra(GET_UPDATE_APP_DATA_RESPONSE, responseData);
        mIntent.putExtra(GET_UPDATE_APP_DATA_RESPONSE_STATUS, isOk);
        LocalBroadcastManager.getInstance(this).sendBroadcast(mIntent);
    }
}
