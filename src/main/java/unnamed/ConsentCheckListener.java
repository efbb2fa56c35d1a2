/*
 * Persists one consent switch to the private "consent_prefs" store and then reapplies consent
 * through Analytics. The type chosen at construction decides the key: 0 writes "consent_analytics"
 * and every other value writes "consent_crashlytics".
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.talrator.hritik.video.compressor.App;

public final class ConsentCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int type;
    public final Context context;

    public ConsentCheckListener(Context context, int type) {
        this.type = type;
        this.context = context;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Any type other than 0 falls to default, so 1 and 7 both write the crashlytics flag.
        switch (type) {
            case 0: {
                SharedPreferences prefs = this.context.getSharedPreferences("consent_prefs", Context.MODE_PRIVATE);
                // apply() updates the in-memory preferences before returning and writes to disk in
                // the background, and consent is reapplied only after this write.
                prefs.edit().putBoolean("consent_analytics", checked).apply();
                boolean onResume = App.ready;
                Analytics.consent().applyConsent();
                return;
            }
            default: {
                SharedPreferences prefs = this.context.getSharedPreferences("consent_prefs", Context.MODE_PRIVATE);
                prefs.edit().putBoolean("consent_crashlytics", checked).apply();
                boolean onResume = App.ready;
                Analytics.consent().applyConsent();
                return;
            }
        }
    }
}
