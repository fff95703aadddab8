/*
 * Callback that hands the chosen IranianDate back to the receiver.
 */
package com.example.masfa.masfa.interFace;

import com.example.masfa.masfa.models.IranianDate;

public interface SelectDateClick {
    void onDateClick(IranianDate iranianDate);
}
