package unnamed;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.talrator.hritik.proton.video.compressor.R;
import com.talrator.hritik.video.compressor.App;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.functions.Function1;

/**
 * Sends each event to both Firebase Analytics and Mixpanel. Both start opted out; setOptIn applies
 * the stored consent.
 */
public final class AnalyticsTracker {
    public final MixpanelAPI mixpanel;
    public final FirebaseAnalytics firebaseAnalytics;

    /** defaults: the bit mask of constructor defaults the callers leave as they are. */
    public AnalyticsTracker(int defaults) {
        App app = App.instance;
        firebaseAnalytics = FirebaseAnalytics.getInstance(app);
        mixpanel = MixpanelAPI.getInstance(app, app.getString(R.string.mixpanel_token), true, false);
        mixpanel.setServerURL(app.getString(R.string.mixpanel_server));
    }

    public void setOptIn(boolean optIn) {
        firebaseAnalytics.setAnalyticsCollectionEnabled(optIn);
        if (optIn) {
            mixpanel.optInTracking();
        } else {
            mixpanel.optOutTracking();
        }
    }

    public void track(String event, JSONObject properties) {
        mixpanel.track(event, properties);
    }

    /** fill, when not null, puts the event's parameters into the bundle it is given. */
    public void logEvent(String event, Function1 fill) {
        Bundle params = new Bundle();
        if (fill != null) {
            fill.invoke(params);
        }
        firebaseAnalytics.logEvent(event, params);
        JSONObject properties = new JSONObject();
        for (String key : params.keySet()) {
            try {
                properties.put(key, JSONObject.wrap(params.get(key)));
            } catch (JSONException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        track(event, properties);
    }

    // The same call under the other names its callers use.
    public void sendEvent(String event, Function1 fill) {
        logEvent(event, fill);
    }

    public void log(String event, Function1 fill) {
        logEvent(event, fill);
    }
}
