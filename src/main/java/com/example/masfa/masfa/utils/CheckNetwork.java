package com.example.masfa.masfa.utils;

import android.content.Context;
import android.net.ConnectivityManager;

public class CheckNetwork {

    /**
     * True when the device has an active network, as LoginActivity checks it.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null;
    }
}
