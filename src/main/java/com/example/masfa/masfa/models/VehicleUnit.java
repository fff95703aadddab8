/*
 * Holds one vehicle unit's account and connection details as strings, plus an int group key, and
 * can pass between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * handle the same nine values in the same order. CREATOR connects them when a Parcel is unpacked.
 */
package com.example.masfa.masfa.models;

import android.os.Parcel;
import android.os.Parcelable;

public class VehicleUnit implements Parcelable{

    /**
     * Android looks up this public static CREATOR field by name to rebuild single instances and
     * arrays from a Parcel.
     */
    public static final Parcelable.Creator<VehicleUnit> CREATOR = new Parcelable.Creator<VehicleUnit >() {
        @Override
        public VehicleUnit createFromParcel(Parcel in) {
            return new VehicleUnit (in);
        }

        @Override
        public VehicleUnit[] newArray(int size) {
            return new VehicleUnit[size];
        }
    };

    private String Credit;
    private String Description;
    private String ExpireDate;
    private String Status;
    private String VehicleUnitID;
    private String simNumber;
    /**
     * Field defaults; the Parcel constructor, the only constructor here, replaces each of them
     * with the value it reads.
     */
    private String IsConnected="ff";
    private String VehicleUnitGroupName = "";
    private int VehicleUnitGroupPK = 0;

    /**
     * Reads must follow writeToParcel's order exactly: eight strings, then one int. Adding or
     * moving a field on only one side shifts every later value into the wrong field.
     */
    protected VehicleUnit(Parcel in) {
        Credit = in.readString();
        Description = in.readString();
        ExpireDate = in.readString();
        Status = in.readString();
        VehicleUnitID = in.readString();
        simNumber = in.readString();
        IsConnected = in.readString();
        VehicleUnitGroupName = in.readString();
        VehicleUnitGroupPK = in.readInt();
    }

    public String getCredit() {
        return Credit;
    }

    public void setCredit(String credit) {
        Credit = credit;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getExpireDate() {
        return ExpireDate;
    }

    public void setExpireDate(String expireDate) {
        ExpireDate = expireDate;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getVehicleUnitID() {
        return VehicleUnitID;
    }

    public void setVehicleUnitID(String vehicleUnitID) {
        VehicleUnitID = vehicleUnitID;
    }

    public String getSimNumber() {
        return simNumber;
    }

    public void setSimNumber(String simNumber) {
        this.simNumber = simNumber;
    }

    public String getIsConnected() {
        return IsConnected;
    }

    public void setIsConnected(String isConnected) {
        IsConnected = isConnected;
    }

    public String getVehicleUnitGroupName() {
        return VehicleUnitGroupName;
    }

    public void setVehicleUnitGroupName(String vehicleUnitGroupName) {
        VehicleUnitGroupName = vehicleUnitGroupName;
    }

    public int getVehicleUnitGroupPK() {
        return VehicleUnitGroupPK;
    }

    public void setVehicleUnitGroupPK(int vehicleUnitGroupPK) {
        VehicleUnitGroupPK = vehicleUnitGroupPK;
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is not used; a null string field is written as null and readString
     * returns null for it.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(Credit);
        parcel.writeString(Description);
        parcel.writeString(ExpireDate);
        parcel.writeString(Status);
        parcel.writeString(VehicleUnitID);
        parcel.writeString(simNumber);
        parcel.writeString(IsConnected);
        parcel.writeString(VehicleUnitGroupName);
        parcel.writeInt(VehicleUnitGroupPK);
    }
}
