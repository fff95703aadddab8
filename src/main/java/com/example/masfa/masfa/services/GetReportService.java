/*
 * Downloads a report URL taken from the starting intent on the IntentService worker thread, then
 * broadcasts either the body or the error message locally, along with a success flag. The caller's
 * mod value is copied into the reply unchanged. Because IntentService handles queued intents one
 * at a time, in arrival order, replies come back in the same order the requests were sent.
 */
package com.example.masfa.masfa.services;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.example.masfa.masfa.HttpHelper;

public class GetReportService extends IntentService {
    public static final String GET_REPORT_RECEIVER = "GetReportReceiver";
    public static final String GET_REPORT_URL = "GetReportUrl";
    public static final String GET_REPORT_RESPONSE = "GetReportResponse";
    public static final String GET_REPORT_STATUS = "GetReportStatus";
    public static final String GET_REPORT_MOD = "GetReportMod";
    public GetReportService() {
        super("GetReportService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String responseData;
        String urlAddress ;
        int mod;
        boolean isOk = true;
        urlAddress = intent.getStringExtra(GET_REPORT_URL);
        // A missing mod extra reads as 0, and that 0 is what the broadcast echoes back.
        mod = intent.getIntExtra(GET_REPORT_MOD,0);

        try {
            responseData = HttpHelper.downloadUrl(urlAddress);
        } catch (Exception ex) {
            isOk = false;
            responseData = ex.getMessage();
        }

        Intent mIntent = new Intent(GET_REPORT_RECEIVER);
        mIntent.putExtra(GET_REPORT_RESPONSE, responseData);
        mIntent.putExtra(GET_REPORT_STATUS, isOk);
        mIntent.putExtra(GET_REPORT_MOD,mod);
        LocalBroadcastManager.getInstance(this).sendBroadcast(mIntent);
    }
}
