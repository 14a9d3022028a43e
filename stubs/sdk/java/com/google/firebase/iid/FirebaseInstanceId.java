/*
 * Stand-in for Firebase Instance ID, whose service this build cannot reach. The token it gives is
 * the stand-in's own (a random one per process, marked as such), not one that FCM issued.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    private final String token = "stand-in-token-" + UUID.randomUUID();

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public String getToken() {
        return token;
    }
}
