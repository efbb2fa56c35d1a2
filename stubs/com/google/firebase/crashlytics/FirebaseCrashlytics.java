// Stand-in for Firebase Crashlytics, which no registry here serves: while collection is enabled,
// reports go to the Android log and are sent nowhere.
package com.google.firebase.crashlytics;

import android.util.Log;

public final class FirebaseCrashlytics {
    private static final String TAG = "Crashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private boolean collectionEnabled;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void recordException(Throwable throwable) {
        if (collectionEnabled) {
            Log.w(TAG, "recorded", throwable);
        }
    }

    public void log(String message) {
        if (collectionEnabled) {
            Log.i(TAG, message);
        }
    }

    public void setCustomKey(String key, Object value) {
        log(key + "=" + value);
    }
}
