/*
 * Downloads from the URL in the starting intent and broadcasts the body locally with a success
 * flag. The body and flag are instance fields rather than locals, so their values carry over
 * between intents handled by the same service instance.
 */
package com.example.masfa.masfa.services;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.example.masfa.masfa.HttpHelper;

public class GetVehiclePathService extends IntentService {
    public static final String GET_PATH_RECEIVER = "GetPathReceiver";
    public static final String GET_PATH_URL = "GetPathUrl";
    public static final String GET_PATH_RESPONSE = "GetPathResponse";
    public static final String GET_PATH_STATUS = "GetPathStatus";
    public GetVehiclePathService() {
        super("GetVehiclePathService");
    }

    /**
     * This field is only assigned on success. After a failure, the broadcast carries the body from
     * an earlier successful intent in this instance, or null if none has succeeded yet.
     */
    String response;
    Boolean isOk = true;

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent.getStringExtra(GET_PATH_URL);
        try {
            response = HttpHelper.downloadUrl(url);
            isOk = true;
        } catch (Exception e) {
            isOk = false;
        }

        Intent mIntent = new Intent(GET_PATH_RECEIVER);
        mIntent.putExtra(GET_PATH_RESPONSE, response);
        mIntent.putExtra(GET_PATH_STATUS, isOk);
        LocalBroadcastManager.getInstance(this).sendBroadcast(mIntent);
    }
}
