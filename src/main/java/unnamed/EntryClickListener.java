package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.talrator.hritik.video.compressor.App;
import com.talrator.hritik.video.compressor.ui.activities.EntryActivity;
import com.talrator.hritik.video.compressor.ui.fragments.PrivacyPolicyFragment;

/**
 * The consent screen's clicks. Kind 0, Next: stores both switches, marks the screen as seen so later
 * launches skip it, applies the consent and opens the main screen. Kind 1, the privacy text: opens
 * the privacy policy page in a browser.
 */
public final class EntryClickListener implements View.OnClickListener {
    public final EntryActivity activity;
    public final int kind;

    public EntryClickListener(EntryActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            EntryBinding binding = activity.binding;
            activity.getSharedPreferences("consent_prefs", 0).edit()
                    .putBoolean("consent_analytics", binding.analyticsSwitch.isChecked())
                    .putBoolean("consent_crashlytics", binding.crashlyticsSwitch.isChecked())
                    .putBoolean("consent_seen", true)
                    .apply();
            App.getPreferences().edit().putBoolean("show_get_started", false).apply();
            Analytics.consent().applyConsent();
            activity.openMainActivity();
        } else {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(new PrivacyPolicyFragment().policyUrl)));
        }
    }
}
