/*
 * Callback taking an int id; HelpFragment calls it when its button is clicked.
 */
package com.example.masfa.masfa.interFace;

public interface OkClick {
    void onOkClick(int id);
}
