package com.talrator.hritik.video.compressor;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.google.android.gms.internal.measurement.zzdv;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Analytics;
import unnamed.AnalyticsTracker;
import unnamed.AppProcess;
import unnamed.AppStateStore;
import unnamed.CompressionJob;
import unnamed.ConfigValues;
import unnamed.ConfigValuesBuilder;
import unnamed.CrashReporter;
import unnamed.DebugLog;
import unnamed.DebugLogTree;
import unnamed.DelegateSet;
import unnamed.DelegateSetIterator;
import unnamed.DirectExecutor;
import unnamed.FetchTask;
import unnamed.FileWalker;
import unnamed.FileWalkerIterator;
import unnamed.ForegroundListener;
import unnamed.LazyValue2;
import unnamed.Logger;
import unnamed.MapUtils;
import unnamed.MixpanelClient;
import unnamed.NotificationBuilderFactory;
import unnamed.NullChecks;
import unnamed.PeopleApi;
import unnamed.RemoteConfigClient;
import unnamed.RemoteConfigSettings;
import unnamed.SetUserIdTask;
import unnamed.ThemeDelegate;
import unnamed.ThemeDelegateImpl;
import unnamed.Unreachable;

public final class App extends Application {
    public static App instance;

    public static boolean ready = false;
    public static FirebaseAnalytics firebaseAnalytics;
    public static AnalyticsTracker analyticsTracker;
    public static String userId;

    public static RemoteConfigClient remoteConfig;

    public static SharedPreferences preferences;

    /**
     * Throws until onCreate has assigned preferences further down, so callers must not run before
     * Application.onCreate.
     */
    public static SharedPreferences getPreferences() {
        SharedPreferences sharedPreferences = preferences;

        if (sharedPreferences != null) {
            return sharedPreferences;
        } else {
            NullChecks.throwUninitialized("preferences");
            throw null;
        }
    }

    public final LazyValue2 consentFlow = new LazyValue2(Boolean.FALSE);
    public AppStateStore appState;

    /**
     * Re-reads both consent flags and applies them; a missing key counts as no consent, so
     * collection stays off.
     */
    public final void applyConsent() {
        SharedPreferences sharedPreferences = getSharedPreferences("consent_prefs", 0);

        boolean analytics = sharedPreferences.getBoolean("consent_analytics", false);

        AnalyticsTracker tracker = Analytics.tracker();

        tracker.setOptIn(analytics);

        CrashReporter.getInstance().setCollectionEnabled(getSharedPreferences("consent_prefs", 0).getBoolean("consent_crashlytics", false));
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        instance = this;

        // Switch the default theme mode to 2 and re-apply it to every live delegate
        if (ThemeDelegate.defaultMode != 2) {
            // Only runs when the mode actually changes; if it is already 2, the delegate loop is
            // skipped.
            ThemeDelegate.defaultMode = 2;
            synchronized (ThemeDelegate.lock) {
                DelegateSet delegates = ThemeDelegate.delegates;
                DelegateSetIterator delegateIterator = new DelegateSetIterator(delegates);
                while (delegateIterator.hasNext()) {
                    // Delegates are held weakly, so collected ones come back null and are skipped.
                    ThemeDelegate delegate = (ThemeDelegate) ((WeakReference) delegateIterator.next()).get();
                    if (delegate != null) {
                        ((ThemeDelegateImpl) delegate).applyMode(true, true);
                    }
                }
            }
        }

        SharedPreferences sharedPreferences = getSharedPreferences("consent_prefs", 0);

        // First launch only: both consent flags are stored as false, so analytics and crash
        // collection stay off until these keys change.
        if (!sharedPreferences.contains("consent_initialized")) {
            sharedPreferences.edit().putBoolean("consent_analytics", false).putBoolean("consent_crashlytics", false).putBoolean("consent_initialized", true).apply();
        }

        FirebaseAnalytics instance1 = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics = instance1;

        analyticsTracker = new AnalyticsTracker(3);

        AnalyticsTracker tracker = Analytics.tracker();

        // Stored analytics consent is applied before the identify step below, so the opt-out check
        // there sees it.
        tracker.setOptIn(getSharedPreferences("consent_prefs", 0).getBoolean("consent_analytics", false));

        MixpanelClient mixpanel = (MixpanelClient) Analytics.tracker().mixpanel;

        if (mixpanel == null) {
            NullChecks.throwUninitialized("mp");
            throw null;
        }

        String distinctId = mixpanel.getDistinctId();

        // A non-empty distinct id becomes the user id for the Mixpanel profile and both Firebase
        // instances; a null or empty id only records an event.
        if (distinctId != null && distinctId.length() != 0) {
            AnalyticsTracker analytics = Analytics.tracker();
            MixpanelClient mixpanelClient = (MixpanelClient) analytics.mixpanel;

            if (mixpanelClient == null) {
                NullChecks.throwUninitialized("mp");
                throw null;
            }

            mixpanelClient.identify(distinctId);

            PeopleApi people = mixpanelClient.people;

            // The profile property is written only while Mixpanel is not opted out.
            if (!((MixpanelClient) people.mixpanel).hasOptedOut()) {
                try {
                    people.set(new JSONObject().put("user_id", distinctId));
                } catch (JSONException e) {
                    Logger.error("MixpanelAPI.API", "set", e);
                }
            }

            // A failure here is reported and startup continues; the app-level Firebase call below
            // is not wrapped.
            try {
                zzdv trackerMeasurement = ((FirebaseAnalytics) analytics.firebaseAnalytics).a;
                trackerMeasurement.g(new SetUserIdTask(trackerMeasurement, distinctId, 0));
            } catch (Exception e) {
                e.printStackTrace();
                CrashReporter.getInstance().recordException(e);
            }

            FirebaseAnalytics appAnalytics = firebaseAnalytics;

            if (appAnalytics == null) {
                NullChecks.throwUninitialized("firebaseAnalytics");
                throw null;
            }

            zzdv appMeasurement = appAnalytics.a;
            appMeasurement.g(new SetUserIdTask(appMeasurement, distinctId, 0));
        } else {
            Analytics.tracker().track("null_user_id_found", null);
        }

        CrashReporter.getInstance().setCollectionEnabled(getSharedPreferences("consent_prefs", 0).getBoolean("consent_crashlytics", false));

        RemoteConfigClient client = RemoteConfigClient.getInstance();

        remoteConfig = client;

        // Minimum fetch interval of 30 minutes
        final RemoteConfigSettings builder = new RemoteConfigSettings();
        builder.minimumFetchIntervalSeconds = 1800L;

        // Only the fetch interval is carried over from the builder.
        RemoteConfigSettings settings = new RemoteConfigSettings();
        settings.minimumFetchIntervalSeconds = builder.minimumFetchIntervalSeconds;

        Executor executor = client.executor;
        // The fetch runs on the client's executor and is not awaited, so startup does not wait on
        // the network.
        Tasks.c(new FetchTask(client, 2, settings), executor);

        RemoteConfigClient config = remoteConfig;

        if (config == null) {
            NullChecks.throwUninitialized("remoteConfig");
            throw null;
        }

        CompressionJob[] jobs = new CompressionJob[3];
        jobs[0] = new CompressionJob("feature_copy_metadata", Boolean.FALSE);
        jobs[1] = new CompressionJob("optimal_cancel_enabled", Boolean.TRUE);
        Long pct = 97L;
        jobs[2] = new CompressionJob("optimal_cancel_ratio_pct", pct);
        Map defaults = MapUtils.mapOf(jobs);

        // Remote config defaults are stored as strings
        final HashMap stringValues = new HashMap();
        Iterator entries = defaults.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry entry = (Map.Entry) entries.next();
            Object value = entry.getValue();
            // Byte arrays are decoded with the platform default charset; other values use
            // toString, e.g. 97L becomes "97" and Boolean.TRUE becomes "true".
            if (value instanceof byte[]) {
                stringValues.put((String) entry.getKey(), new String((byte[]) value));
            } else {
                stringValues.put((String) entry.getKey(), value.toString());
            }
        }

        // If the defaults cannot be converted, an error is logged, the defaults are not applied,
        // and startup continues.
        try {
            ConfigValuesBuilder valuesBuilder = ConfigValues.builder();
            valuesBuilder.defaults = new JSONObject(stringValues);
            ConfigValues configValues = valuesBuilder.build();
            config.defaults.setDefaultsAsync(configValues).n(DirectExecutor.INSTANCE, new Unreachable(10));
        } catch (JSONException note) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", note);
            Tasks.e(null);
        }

        final Context context2 = this.getApplicationContext();

        // Notification channels exist only on API 26 and above; older devices skip this block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationBuilderFactory.init();

            NotificationChannel channel = NotificationBuilderFactory.createChannel();

            Object systemService = context2.getSystemService("notification");

            ((NotificationManager) systemService).createNotificationChannel(channel);
        }

        final String prefsname = "com.talrator.hritik.proton.video.compressor_my_preferences";

        final SharedPreferences sharedPreferences2 = getSharedPreferences(prefsname, Context.MODE_PRIVATE);

        // Only after this assignment does getPreferences stop throwing.
        preferences = sharedPreferences2;

        DebugLog.forest.plant(new DebugLogTree());

        // Remove cached preview files
        try {
            File previewsDir = new File(getCacheDir(), "previews");

            FileWalker walker = new FileWalker(previewsDir);
            FileWalkerIterator files = new FileWalkerIterator(walker);

            boolean allDeleted = true;
            while (files.hasNext()) {
                File file = (File) files.next();
                // A file counts as removed if delete succeeds or it no longer exists.
                allDeleted = (file.delete() || !file.exists()) && allDeleted;
            }
        } catch (Exception e) {
            // Any failure while clearing previews is printed and ignored, so it never aborts
            // startup.
            e.printStackTrace();
        }

        AppProcess foreground = AppProcess.instance;

        // Registered last, after every other startup step has run.
        foreground.lifecycle.addObserver(new ForegroundListener());
    }
}
