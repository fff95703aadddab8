/*
 * Two callbacks: retry reaching the server, or open the settings screen.
 */
package com.example.masfa.masfa.interFace;

public interface OnAccessServerDialogClick {

    void reTryToAccessServer();
    void goToSettingActivityClick();
}
