/*
 * One click listener serves all of the FAQ screen's buttons and picks its action from the kind
 * fixed at construction. The two outward actions log an analytics event first and then try to
 * start an activity, falling back to a toast when that fails.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import androidx.navigation.fragment.NavHostFragment;

import com.talrator.hritik.video.compressor.ui.fragments.FAQFragment;

/**
 * FAQ buttons by kind: 0 back, 1 "Open Settings" (battery optimisation settings), 2 "Connect
 * with us" (mail to the support address).
 */
public final class FaqButtonListener implements View.OnClickListener {
    public final FAQFragment fragment;
    public final int kind;

    public FaqButtonListener(FAQFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Any kind other than 0 or 1 falls to the default branch, so an unexpected kind behaves as
        // the mail button.
        switch (this.kind) {
            case 0:
                NavHostFragment.findNavController(this.fragment).popBackStack();
                return;
            case 1:
                // The event is logged before the attempt, so taps are counted even when the
                // settings screen cannot be opened.
                Analytics.getInstance().logEvent("faq_open_settings_clicked", null);
                // startActivity throws when no activity handles the intent; catching it shows a
                // short toast instead of crashing the screen.
                try {
                    this.fragment.startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
                } catch (Exception e) {
                    Toast.makeText(this.fragment.requireContext(), "Unable to open settings", Toast.LENGTH_SHORT).show();
                }
                return;
            default:
                Analytics.getInstance().logEvent("faq_connect_clicked", null);
                try {
                    // ACTION_SENDTO with a mailto URI offers only apps that handle mail; with none
                    // installed, the catch shows the support address in a long toast.
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:contact@mail.example"));
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Proton Video Compressor");
                    this.fragment.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(this.fragment.requireContext(), "contact@mail.example", Toast.LENGTH_LONG).show();
                }
        }
    }
}
