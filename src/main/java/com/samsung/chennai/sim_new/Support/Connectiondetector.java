/*
 * Answers whether the device has a connected active network. getInstance keeps one instance tied
 * to the application context, and isOnline asks ConnectivityManager afresh on each call, so the
 * answer is never cached.
 */
package com.samsung.chennai.sim_new.Support;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected active network.
 */
public class Connectiondetector {

    private static Connectiondetector instance;
    private final Context context;

    private Connectiondetector(Context context) {
        this.context = context;
    }

    public static synchronized Connectiondetector getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // Builds a new instance when the held context is not this application context, so isOnline
        // always queries the current application.
        if (instance == null || instance.context != appContext) {
            instance = new Connectiondetector(appContext);
        }
        return instance;
    }

    public boolean isOnline() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
