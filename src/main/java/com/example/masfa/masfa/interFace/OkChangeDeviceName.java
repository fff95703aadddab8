/*
 * Callback that passes a new device name together with its vehicle unit id.
 */
package com.example.masfa.masfa.interFace;

public interface OkChangeDeviceName {
    void startUpdateVehicleDescriptionService(String newDeviceName, String vehicleUnitID);
}
