/*
 * Sets up process-wide state when the application starts. It records consent defaults on first
 * launch and applies the stored consent to the analytics tracker and Crashlytics. It links the
 * Mixpanel distinct id to both Firebase Analytics instances. It also applies remote config
 * settings and defaults, creates the notification channel, opens the app preferences and clears
 * cached previews. The results live in static fields that other code reads after onCreate has run,
 * and applyConsent repeats the consent step from the same stored flags whenever it is called
 * again.
 */
package com.talrator.hritik.video.compressor;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.play.core.review.ReviewInfo;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.mixpanel.android.util.MPLog;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;
import unnamed.Analytics;
import unnamed.AnalyticsTracker;
import unnamed.ForegroundListener;
import unnamed.NotificationBuilderFactory;

public final class App extends Application {
    /**
     * Set to this instance at the start of onCreate and null before that.
     */
    public static App instance;

    public static boolean ready = false;
    public static FirebaseAnalytics firebaseAnalytics;
    public static AnalyticsTracker analyticsTracker;
    public static String userId;
    public ReviewInfo reviewInfo;

    public static FirebaseRemoteConfig remoteConfig;

    public static SharedPreferences preferences;

    /**
     * Throws instead of returning null when read before onCreate assigns preferences. That
     * assignment happens only near the end of onCreate, so calls made earlier in that method, or
     * before it runs, fail.
     */
    public static SharedPreferences getPreferences() {
        SharedPreferences sharedPreferences = preferences;

        if (sharedPreferences != null) {
            return sharedPreferences;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
            throw null;
        }
    }

    public final MutableLiveData<Boolean> consentFlow = new MutableLiveData<>(Boolean.FALSE);

    /**
     * Reads both flags from consent_prefs on each call, so a changed choice takes effect once it
     * is saved and this runs. A missing flag counts as no consent.
     */
    public final void applyConsent() {
        SharedPreferences sharedPreferences = getSharedPreferences("consent_prefs", Context.MODE_PRIVATE);

        boolean analytics = sharedPreferences.getBoolean("consent_analytics", false);

        AnalyticsTracker tracker = Analytics.tracker();

        tracker.setOptIn(analytics);

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(getSharedPreferences("consent_prefs", Context.MODE_PRIVATE).getBoolean("consent_crashlytics", false));
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        instance = this;

        // Switch the default theme mode to 2 (night) for every activity
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);

        SharedPreferences sharedPreferences = getSharedPreferences("consent_prefs", Context.MODE_PRIVATE);

        // Runs only on the first launch. consent_initialized marks that the defaults were written,
        // so later launches keep whatever choice was stored, and both kinds of collection start
        // switched off.
        if (!sharedPreferences.contains("consent_initialized")) {
            sharedPreferences.edit().putBoolean("consent_analytics", false).putBoolean("consent_crashlytics", false).putBoolean("consent_initialized", true).apply();
        }

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        analyticsTracker = new AnalyticsTracker(3);

        AnalyticsTracker tracker = Analytics.tracker();

        // Analytics opt-in follows the stored flag, which stays false until consent is given.
        tracker.setOptIn(getSharedPreferences("consent_prefs", Context.MODE_PRIVATE).getBoolean("consent_analytics", false));

        MixpanelAPI mixpanel = Analytics.tracker().mixpanel;

        // Startup fails here if the tracker's Mixpanel client has not been set.
        if (mixpanel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mp");
            throw null;
        }

        String distinctId = mixpanel.getDistinctId();

        // A null or empty distinct id is never used as a user id. Instead, a null_user_id_found
        // event is tracked with no properties.
        if (distinctId != null && distinctId.length() != 0) {
            AnalyticsTracker analytics = Analytics.tracker();
            MixpanelAPI mixpanelClient = analytics.mixpanel;

            if (mixpanelClient == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mp");
                throw null;
            }

            mixpanelClient.identify(distinctId);

            MixpanelAPI.People people = mixpanelClient.getPeople();

            // The people profile gets user_id only while tracking is not opted out. A JSON error
            // is logged through MPLog, not thrown.
            if (!mixpanelClient.hasOptedOutTracking()) {
                try {
                    people.set(new JSONObject().put("user_id", distinctId));
                } catch (JSONException e) {
                    MPLog.e("MixpanelAPI.API", "set", e);
                }
            }

            // A failure while setting the tracker's Firebase user id is recorded to Crashlytics,
            // so startup carries on.
            try {
                analytics.firebaseAnalytics.setUserId(distinctId);
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }

            FirebaseAnalytics appAnalytics = firebaseAnalytics;

            if (appAnalytics == null) {
                Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                throw null;
            }

            // The same id goes to the app's own FirebaseAnalytics instance, which was assigned
            // earlier in onCreate.
            appAnalytics.setUserId(distinctId);
        } else {
            Analytics.tracker().track("null_user_id_found", null);
        }

        // Crash collection follows the stored flag, which is off until consent is given.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(getSharedPreferences("consent_prefs", Context.MODE_PRIVATE).getBoolean("consent_crashlytics", false));

        FirebaseRemoteConfig client = FirebaseRemoteConfig.getInstance();

        remoteConfig = client;

        // Minimum fetch interval of 30 minutes; the settings task is not awaited.
        client.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(1800L).build());

        FirebaseRemoteConfig config = remoteConfig;

        if (config == null) {
            Intrinsics.throwUninitializedPropertyAccessException("remoteConfig");
            throw null;
        }

        Pair[] defaultPairs = new Pair[3];
        defaultPairs[0] = new Pair("feature_copy_metadata", Boolean.FALSE);
        defaultPairs[1] = new Pair("optimal_cancel_enabled", Boolean.TRUE);
        Long pct = 97L;
        defaultPairs[2] = new Pair("optimal_cancel_ratio_pct", pct);
        Map defaults = MapsKt.mapOf(defaultPairs);

        // Remote config defaults are stored as strings
        final HashMap stringValues = new HashMap();
        // Each default is turned into a string with toString, so the map passed on holds
        // feature_copy_metadata "false", optimal_cancel_enabled "true" and
        // optimal_cancel_ratio_pct "97".
        Iterator entries = defaults.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry entry = (Map.Entry) entries.next();
            Object value = entry.getValue();
            // Byte arrays are decoded as text with the platform default charset instead of going
            // through toString.
            if (value instanceof byte[]) {
                stringValues.put((String) entry.getKey(), new String((byte[]) value));
            } else {
                stringValues.put((String) entry.getKey(), value.toString());
            }
        }

        config.setDefaultsAsync(stringValues);

        final Context appContext = this.getApplicationContext();

        // NotificationChannel exists only from API 26, so older devices get no channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationBuilderFactory.init();

            NotificationChannel channel = NotificationBuilderFactory.createChannel();

            Object systemService = appContext.getSystemService(Context.NOTIFICATION_SERVICE);

            ((NotificationManager) systemService).createNotificationChannel(channel);
        }

        final String prefsname = "com.talrator.hritik.proton.video.compressor_my_preferences";

        // These are the preferences getPreferences returns. The name must stay the same, or values
        // saved under it are no longer found.
        final SharedPreferences appPreferences = getSharedPreferences(prefsname, Context.MODE_PRIVATE);

        preferences = appPreferences;

        // A DebugTree is planted on every build, since no condition guards this line.
        Timber.Forest.plant(new Timber.DebugTree());

        // Remove cached preview files
        try {
            // Runs on every launch, so previews from an earlier session never survive a restart.
            // Any failure is only printed.
            File previewsDir = new File(getCacheDir(), "previews");

            // Files go before their folder; a file counts as removed if delete succeeds or it no
            // longer exists.
            FilesKt.deleteRecursively(previewsDir);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Registered last, after analytics, remote config and preferences are set up.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new ForegroundListener());
    }
}
