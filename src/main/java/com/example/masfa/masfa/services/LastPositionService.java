/*
 * Downloads from the URL in the starting intent on the IntentService worker thread and broadcasts
 * the body locally with a success flag. As in GetVehiclePathService, the result is kept in
 * instance fields that outlive a single intent.
 */
package com.example.masfa.masfa.services;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.example.masfa.masfa.HttpHelper;

public class LastPositionService extends IntentService {
    public static final String LAST_POSITION_RECEIVER = "LastPositionReceiver";
    public static final String LAST_POSITION_URL = "LastPositionUrl";
    public static final String LAST_POSITION_RESPONSE = "LastPositionResponse";
    /**
     * The string spells "response" with a lowercase r here, so receivers should always read the
     * status through this constant rather than retyping the key.
     */
    public static final String LAST_POSITION_RESPONSE_STATUS = "LastPositionresponseStatus";
    public LastPositionService() {
        super("LastPositionService");
    }

    /**
     * This is only set on success. After a failure, the broadcast repeats the previous successful
     * body from this instance, or null if there was none.
     */
    String response;
    Boolean isOk = true;

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent.getStringExtra(LAST_POSITION_URL);
        try {
            response = HttpHelper.downloadUrl(url);
            isOk = true;
        } catch (Exception e) {
            isOk = false;
        }
        Intent mIntent = new Intent(LAST_POSITION_RECEIVER);
        mIntent.putExtra(LAST_POSITION_RESPONSE, response);
        mIntent.putExtra(LAST_POSITION_RESPONSE_STATUS, isOk);
        LocalBroadcastManager.getInstance(this).sendBroadcast(mIntent);
    }
}
