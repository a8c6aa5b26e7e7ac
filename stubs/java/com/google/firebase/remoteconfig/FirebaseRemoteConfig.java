// Stand-in for Firebase Remote Config: no values are ever fetched, so every key answers the SDK's
// static default (0 for a long).
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfig {

    public static final long DEFAULT_VALUE_FOR_LONG = 0;

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public long getLong(String key) {
        return DEFAULT_VALUE_FOR_LONG;
    }
}
