/*
 * Sends an update request through HttpHelper.update with the URL from the starting intent, then
 * broadcasts the reply locally with a status flag. The new-description and selected-vehicle extras
 * are not used in the request. They are copied unchanged into the result broadcast, so the
 * receiver has them next to the status without keeping its own copy.
 */
package com.example.masfa.masfa.services;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.example.masfa.masfa.HttpHelper;

public class UpdateVehicleDescriptionService extends IntentService {
    public static final String UPDATE_VEHICLE_DESCRIPTION_URL_ADDRESS = "UpdateVehicleDescriptionUrlAddress";
    public static final String NEW_DESCRIPTION = "NewDescription";
    public static final String SELECTED_VEHICLE = "SelectedVehicle";
    public static final String UPDATE_VEHICLE_DESCRIPTION_RECEIVER = "UpdateVehicleDescriptionReceiver";
    public static final String UPDATE_VEHICLE_DESCRIPTION_RESPONSE = "UpdateVehicleDescriptionResponse";
    public static final String UPDATE_VEHICLE_DESCRIPTION_RESPONSE_STATUS = "UpdateVehicleDescriptionStatus";
    public UpdateVehicleDescriptionService() {
        super("UpdateVehicleDescriptionService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // This stays empty if update throws, so a failure broadcasts an empty response. The
        // exception is dropped, and only the false status marks the failure.
        String responseData = "";
        String selectedVehicle;
        String newDescription;
        boolean isOk = true;

        String urlAddress = intent.getStringExtra(UPDATE_VEHICLE_DESCRIPTION_URL_ADDRESS);
        newDescription = intent.getStringExtra(NEW_DESCRIPTION);
        // This is null when the caller omitted the extra, and null is then echoed in the broadcast
        // as is.
        selectedVehicle = intent.getStringExtra(SELECTED_VEHICLE);
        try {
            responseData = HttpHelper.update(urlAddress);
        } catch (Exception e) {
            isOk = false;
        }
        Intent mIntent = new Intent(UPDATE_VEHICLE_DESCRIPTION_RECEIVER);
        mIntent.putExtra(UPDATE_VEHICLE_DESCRIPTION_RESPONSE, responseData);
        mIntent.putExtra(UPDATE_VEHICLE_DESCRIPTION_RESPONSE_STATUS, isOk);
        mIntent.putExtra(NEW_DESCRIPTION, newDescription);
        mIntent.putExtra(SELECTED_VEHICLE, selectedVehicle);
        LocalBroadcastManager.getInstance(this).sendBroadcast(mIntent);
    }
}
