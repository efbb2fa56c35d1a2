/*
 * One listener class serves two settings rows, and the kind given at construction picks the action
 * on each click.
 */
package unnamed;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.google.android.ump.UserMessagingPlatform;
import com.talrator.hritik.video.compressor.ui.fragments.SettingsFragment;

/** Settings rows: kind 0 opens the ad-consent privacy options form, kind 1 goes back. */
public final class SettingsClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;
    public final int kind;

    public SettingsClickListener(SettingsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Any kind other than 0 takes the back path, not only 1.
        if (this.kind == 0) {
            // requireActivity throws IllegalStateException when the fragment is not attached, and
            // the form's error callback does nothing.
            UserMessagingPlatform.showPrivacyOptionsForm(this.fragment.requireActivity(), error -> {
            });
        } else {
            // Pops the top destination off the fragment's navigation back stack.
            NavHostFragment.findNavController(this.fragment).popBackStack();
        }
    }
}
