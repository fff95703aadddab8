/*
 * Calls HttpHelper.Call_GetAllVehicleUnitUser with the URL from the starting intent on the
 * IntentService worker thread, then broadcasts the result locally with a status flag.
 */
package com.example.masfa.masfa.services;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.example.masfa.masfa.HttpHelper;

public class GetVehicleListService extends IntentService {
    public static final String GET_VEHICLE_LIST_RECEIVER = "GetVehicleListReceiver";
    /**
     * This is the same key string as GetUserLoginDateService's URL key.
     */
    public static final String VEHICLE_LIST_URL_ADDRESS = "UrlAddress";
    public static final String VEHICLE_LIST_RESPONSE = "VehicleListResponse";
    public static final String VEHICLE_LIST_RESPONSE_STATUS = "VehicleListResponseStatus";
    public GetVehicleListService() {
        super("GetVehicleListService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // This stays empty when the call throws, so a failed request delivers an empty response
        // and the error itself is discarded.
        String responseData="";
        boolean isOk =true;
        String urlAddress = intent.getStringExtra(VEHICLE_LIST_URL_ADDRESS);
        try {
            responseData = HttpHelper.Call_GetAllVehicleUnitUser(urlAddress);
        } catch (Exception e) {
            isOk = false;
        }
        Intent mIntent = new Intent(GET_VEHICLE_LIST_RECEIVER);
        mIntent.putExtra(VEHICLE_LIST_RESPONSE, responseData);
        mIntent.putExtra(VEHICLE_LIST_RESPONSE_STATUS,isOk);
        LocalBroadcastManager.getInstance(this).sendBroadcast(mIntent);
    }
}
