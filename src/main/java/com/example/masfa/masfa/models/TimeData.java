package com.example.masfa.masfa.models;

/**
 * An hour and minute as the digit strings the callers build (usually padded to two digits).
 */
public class TimeData {

    private String hours;
    private String minute;

    public String getHours() {
        return hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public String getMinute() {
        return minute;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }
}
