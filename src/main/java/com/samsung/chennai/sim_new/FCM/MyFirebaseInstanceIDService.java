/*
 * Saves each refreshed Firebase instance ID token through SessionManager, so the stored token
 * follows every refresh Firebase reports.
 */
package com.samsung.chennai.sim_new.FCM;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.samsung.chennai.sim_new.Support.SessionManager;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    private static final String TAG = "MyFirebaseIIDService";
    public static final String REGISTRATION_SUCCESS = "RegistrationSuccess";
    SessionManager sessionManager;
    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.i(TAG, "Refreshed token: " + refreshedToken);
        // A new SessionManager is built from the application context on each refresh, since
        // nothing else in this class sets the field.
        sessionManager = new SessionManager(getApplicationContext());
        sessionManager.save_FireBaseTokenID(refreshedToken);
    }

    private void sendRegistrationToServer(String token) {
    }
}
