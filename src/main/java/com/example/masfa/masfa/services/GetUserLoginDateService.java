/*
 * Downloads from the URL carried in the starting intent on the IntentService worker thread and
 * broadcasts the reply locally under the GetUserLoginDateReceiver action. A success flag travels
 * with it, so the receiver can tell a body from an error message.
 */
package com.example.masfa.masfa.services;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.example.masfa.masfa.HttpHelper;

public class GetUserLoginDateService extends IntentService {
    public static final String GET_USER_LOGIN_DATA_RECEIVER = "GetUserLoginDateReceiver";
    /**
     * This key string is identical to GetVehicleListService's URL key. The same extra name
     * therefore feeds both services, and only the target class decides which one runs.
     */
    public static final String GET_USER_LOGIN_DATA_URL_ADDRESS = "UrlAddress";
    public static final String GET_USER_LOGIN_DATA_RESPONSE = "GetUserLoginDateResponse";
    public static final String GET_USER_LOGIN_DATA_RESPONSE_STATUS = "GetUserLoginDateResponseStatus";

    public GetUserLoginDateService() {
        super("GetUserLoginDateService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String responseData;
        boolean isOk = true;
        String urlAddress = intent.getStringExtra(GET_USER_LOGIN_DATA_URL_ADDRESS);
        try {
            responseData = HttpHelper.downloadUrl(urlAddress);
        } catch (Exception ex) {
            // The exception message may be null if the exception carried none. A false isOk tells
            // the receiver not to treat this as a body.
            responseData = ex.getMessage();
            isOk = false;
        }
        Intent mIntent = new Intent(GET_USER_LOGIN_DATA_RECEIVER);
        mIntent.putExtra(GET_USER_LOGIN_DATA_RESPONSE, responseData);
        mIntent.putExtra(GET_USER_LOGIN_DATA_RESPONSE_STATUS, isOk);
        LocalBroadcastManager.getInstance(this).sendBroadcast(mIntent);
    }
}
