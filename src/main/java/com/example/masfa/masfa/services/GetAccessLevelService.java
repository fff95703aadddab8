/*
 * Downloads the URL passed in the starting intent on the IntentService worker thread and reports
 * the outcome through an in-process LocalBroadcastManager broadcast carrying the body and a status
 * flag. The action and extra-key strings are the same as GetReportService's, so a receiver
 * registered for that action also gets these results and reads them under the same keys.
 */
package com.example.masfa.masfa.services;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.example.masfa.masfa.HttpHelper;

public class GetAccessLevelService extends IntentService {
    public static final String GET_ACCESS_LEVEL_RECEIVER = "GetReportReceiver";
    public static final String GET_ACCESS_LEVEL_URL = "GetReportUrl";
    public static final String GET_ACCESS_LEVEL_RESPONSE = "GetReportResponse";
    public static final String GET_ACCESS_LEVEL_STATUS = "GetReportStatus";
    public GetAccessLevelService() {
        super("GetAccessLevelService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String responseData;
        boolean isOk = true;
        String urlAddress = intent.getStringExtra(GET_ACCESS_LEVEL_URL);

        try {
            responseData = HttpHelper.downloadUrl(urlAddress);
        } catch (Exception ex) {
            isOk = false;
            // On failure the exception message takes the place of the body, and the false status
            // tells the receiver which of the two it holds.
            responseData = ex.getMessage();
        }

        Intent mIntent = new Intent(GET_ACCESS_LEVEL_RECEIVER);
        mIntent.putExtra(GET_ACCESS_LEVEL_RESPONSE, responseData);
        mIntent.putExtra(GET_ACCESS_LEVEL_STATUS, isOk);
        LocalBroadcastManager.getInstance(this).sendBroadcast(mIntent);
    }
}
