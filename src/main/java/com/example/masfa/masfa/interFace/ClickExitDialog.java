/*
 * Callback with a single no-argument method for confirming an exit dialog.
 */
package com.example.masfa.masfa.interFace;

public interface ClickExitDialog {
    void exitOkClick();
}
