/*
 * Callbacks that start a report filtered by temperature range, by speed or by stop time.
 */
package com.example.masfa.masfa.interFace;

public interface StartReportingClick {
    void startReportingWithTemp(String fromTemp,String toTemp);
    void startReportingWithSpeed(String speed);
    void startReportingWithStopTime(int stopTime);
}
