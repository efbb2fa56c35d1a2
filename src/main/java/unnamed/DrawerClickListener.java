/*
 * Handles taps on the home fragment's drawer and toolbar controls, and each instance serves one
 * action code. Each branch logs an analytics event, then does one of the following: opens an email
 * draft, navigates to another screen, shows the sort dialog, opens the drawer, launches the video
 * picker, opens a store page or shares a text link. The feedback, privacy and settings branches
 * then close the drawer through the fragment's binding root, which must be a DrawerLayout.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.talrator.hritik.proton.video.compressor.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.talrator.hritik.video.compressor.App;
import com.talrator.hritik.video.compressor.ui.fragments.HomeFragment;

import kotlin.jvm.internal.Intrinsics;

public final class DrawerClickListener implements View.OnClickListener {
    /**
     * Selects the onClick branch by event name: 0 feedback, 1 privacy, 2 settings, 3 sort, 4
     * drawer icon, 5 browse, 6 FAQ, 7 rate, 8 photo compress, and any other value share app.
     */
    public final int action;
    public final HomeFragment fragment;

    public DrawerClickListener(HomeFragment homeFragment, int action) {
        this.action = action;
        this.fragment = homeFragment;
    }

    @Override
    public final void onClick(View view) {
        SessionHolder sessionHolder;
        switch (this.action) {
            case 0: {
                boolean ready = App.ready;
                Analytics.getInstance().logEvent("feedback_clicked", null);
                HomeFragment homeFragment = this.fragment;
                try {
                    // With a mailto URI, SENDTO goes only to apps that handle that scheme, with
                    // the subject prefilled.
                    Intent intent = new Intent("android.intent.action.SENDTO");
                    intent.setData(Uri.parse("mailto:contact@mail.example"));
                    intent.putExtra("android.intent.extra.SUBJECT", "Proton Video Compressor");
                    homeFragment.startActivity(intent);
                } catch (Exception unused) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(homeFragment.requireContext()).setTitle(homeFragment.getString(R.string.contact_us));
                    builder.setMessage("contact@mail.example");
                    builder.setPositiveButton(android.R.string.ok, null).show();
                }
                // Runs after either path, so the drawer closes whether the mail app opened or the
                // dialog appeared.
                sessionHolder = homeFragment.binding;
                sessionHolder.getClass();
                ((DrawerLayout) sessionHolder.root).closeDrawers();
                return;
            }
            case 1: {
                boolean ready = App.ready;
                Analytics.getInstance().logEvent("privacy_clicked", null);
                // Navigates through the fragment's NavController with no arguments, then closes
                // the drawer.
                NavHostFragment.findNavController(this.fragment).navigate(R.id.action_homeFragment_to_privacyPolicyFragment, null);
                sessionHolder = this.fragment.binding;
                sessionHolder.getClass();
                ((DrawerLayout) sessionHolder.root).closeDrawers();
                return;
            }
            case 2: {
                boolean ready = App.ready;
                Analytics.getInstance().logEvent("settings_clicked", null);
                // Same pattern as the privacy branch, with the settings action as target.
                NavHostFragment.findNavController(this.fragment).navigate(R.id.action_homeFragment_to_settingsFragment, null);
                sessionHolder = this.fragment.binding;
                sessionHolder.getClass();
                ((DrawerLayout) sessionHolder.root).closeDrawers();
                return;
            }
            case 3: {
                boolean ready = App.ready;
                Analytics.getInstance().logEvent("sort_clicked", null);
                // Shows the sort dialog on the parent fragment manager; this branch leaves the
                // drawer as it is.
                new SortFragment().show(this.fragment.getParentFragmentManager(), null);
                return;
            }
            case 4: {
                boolean ready = App.ready;
                Analytics.getInstance().logEvent("drawer_icon_clicked", null);
                sessionHolder = this.fragment.binding;
                sessionHolder.getClass();
                DrawerLayout drawerLayout = (DrawerLayout) sessionHolder.root;
                // Opens the drawer from the start edge, which is the left edge in left-to-right
                // layouts.
                drawerLayout.openDrawer(GravityCompat.START);
                return;
            }
            case 5:
                try {
                    boolean ready = App.ready;
                    Analytics.getInstance().logEvent("browse_clicked", null);
                    ActivityResultLauncher activityResultLauncher = this.fragment.pickVideo;
                    // pickVideo must be assigned before a click; if not, the
                    // uninitialized-property exception below is caught by the same handler as
                    // launch failures and shows the same toast.
                    if (activityResultLauncher != null) {
                        // Asks the picker for any document with a video MIME type.
                        activityResultLauncher.launch(new String[]{"video/*"});
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("pickVideo");
                        throw null;
                    }
                } catch (Exception e) {
                    boolean ready = App.ready;
                    Analytics.getInstance().logEvent("browse_clicked_fail", new ErrorAttributes(2, e));
                    FirebaseCrashlytics.getInstance().recordException(e);
                    Toast.makeText(this.fragment.requireContext(), "No application found to browse content", Toast.LENGTH_SHORT).show();
                    return;
                }
            case 6: {
                boolean ready = App.ready;
                Analytics.getInstance().logEvent("faq_clicked", new EventAttributes(14));
                NavController navController = NavHostFragment.findNavController(this.fragment);
                Bundle bundle = new Bundle();
                bundle.putString("source", "drawer");
                // Passes "drawer" under the source key to the FAQ destination; this branch does
                // not close the drawer.
                navController.navigate(R.id.action_global_FAQFragment, bundle);
                return;
            }
            case 7: {
                boolean ready = App.ready;
                Analytics.getInstance().logEvent("rate_clicked", null);
                // Hands the context and the label "drawer" to openPlayStore.
                VideoFileUtils.openPlayStore(this.fragment.requireContext(), "drawer");
                return;
            }
            case 8: {
                boolean ready = App.ready;
                Analytics.getInstance().logEvent("photo_compress_clicked", null);
                try {
                    // Tries the market URI first, which needs an installed app that handles it.
                    this.fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.example.app.shotcom&referrer=utm_source%3Dproton")));
                    return;
                } catch (ActivityNotFoundException unused) {
                    this.fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.example.app.shotcom&referrer=utm_source%3Dproton")));
                    return;
                }
            }
            default: {
                boolean ready = App.ready;
                Analytics.getInstance().logEvent("share_app_clicked", new EventAttributes(15));
                Intent intent2 = new Intent();
                intent2.setAction("android.intent.action.SEND");
                // Shares plain text holding the app name, a one-line pitch and a store link with
                // referral parameters.
                intent2.putExtra("android.intent.extra.TEXT", "Proton Video Compressor\n\nMost powerful and fast video compressor to easily compress your large videos\n\nhttps://play.google.com/store/apps/details?id=com.example.app.proton.video.compressor&referrer=utm_source%3Dapp_share%26utm_medium%3Ddrawer");
                intent2.setType("text/plain");
                // Starts the SEND intent directly rather than wrapping it in a chooser.
                this.fragment.startActivity(intent2);
                return;
            }
        }
    }
}
