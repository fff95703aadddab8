/*
 * Plain holder that pairs a vehicle group's name with its integer key, read and set through
 * getters and setters.
 */
package com.example.masfa.masfa.models;

public class VehicleUnitGroup {

    private String GroupName;
    private int GroupPk;

    public int getGroupPk() {
        return GroupPk;
    }

    public void setGroupPk(int groupPk) {
        GroupPk = groupPk;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }
}
