package com.example.masfa.masfa.models;

/**
 * One position record of a vehicle, read by Gson. DateTime is Iranian "yyyyMMddHHmmss",
 * StopTime is in minutes and Status is "on" or "off". A report with no records comes back as
 * one record whose VehicleUnitPk is "0".
 */
public class VehicleUnitRecord {

    private String VehicleUnitPk;
    private String Description;
    private String DateTime;
    private String Speed;
    private String Temp;
    private String Address;
    private int StopTime;
    private String Longitude;
    private String Latitude;
    private String Status;

    public String getVehicleUnitPk() {
        return VehicleUnitPk;
    }

    public String getDescription() {
        return Description;
    }

    public String getDateTime() {
        return DateTime;
    }

    public String getSpeed() {
        return Speed;
    }

    public String getTemp() {
        return Temp;
    }

    public String getAddress() {
        return Address;
    }

    public int getStopTime() {
        return StopTime;
    }

    public String getLongitude() {
        return Longitude;
    }

    public String getLatitude() {
        return Latitude;
    }

    public String getStatus() {
        return Status;
    }
}
