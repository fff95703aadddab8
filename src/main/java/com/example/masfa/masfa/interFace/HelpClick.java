/*
 * Callback taking an int id to tell which help prompt was confirmed.
 */
package com.example.masfa.masfa.interFace;

public interface HelpClick {
    void okHelpClick(int id);
}
