package com.google.firebase.iid;

import java.util.UUID;

/**
 * Stand-in for Firebase's instance id (Google's push service): only the members the app calls.
 * The token is made once per process, as the push host would hand one out.
 */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString().replace("-", "");

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getToken() {
        return token;
    }
}
