/*
 * Builds the settings screen. onCreateView inflates the layout and binds six child views.
 * onViewCreated then restores toggle states and attaches listeners. The binding field is shared
 * state: onCreateView sets it and onViewCreated reads it, so the second must run after the first
 * has succeeded. The two consent switches persist in "consent_prefs", and the size switch uses
 * App.getPreferences().
 */
package com.talrator.hritik.video.compressor.ui.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talrator.hritik.video.compressor.App;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.google.android.material.switchmaterial.SwitchMaterial;

import unnamed.BaseFragment;
import unnamed.ConsentCheckListener;
import unnamed.ErrorLog;
import unnamed.Analytics;
import unnamed.FragmentSettingsBinding;
import unnamed.ViewBindings;
import unnamed.PreferenceToggleListener;
import unnamed.SettingsClickListener;

public final class SettingsFragment extends BaseFragment {
    /**
     * Stays null until onCreateView finds every required view. It is left unset when any view is
     * missing.
     */
    public FragmentSettingsBinding binding;

    public SettingsFragment() {
        super(com.talrator.hritik.proton.video.compressor.R.layout.fragment_settings);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(com.talrator.hritik.proton.video.compressor.R.layout.fragment_settings, null, false);
        // missingId is advanced before each lookup, so on failure it names the first view not
        // found. For example, if back is found but divider is not, the message names divider.
        int missingId = com.talrator.hritik.proton.video.compressor.R.id.back;
        ImageView back = (ImageView) ViewBindings.findChildViewById(root, com.talrator.hritik.proton.video.compressor.R.id.back);
        if (back != null) {
            missingId = com.talrator.hritik.proton.video.compressor.R.id.divider;
            View divider = ViewBindings.findChildViewById(root, com.talrator.hritik.proton.video.compressor.R.id.divider);
            if (divider != null) {
                missingId = com.talrator.hritik.proton.video.compressor.R.id.rowAdPreferences;
                LinearLayout rowAdPreferences = (LinearLayout) ViewBindings.findChildViewById(root,
                        com.talrator.hritik.proton.video.compressor.R.id.rowAdPreferences);
                if (rowAdPreferences != null) {
                    missingId = com.talrator.hritik.proton.video.compressor.R.id.switchAllowSizeIncrease;
                    SwitchMaterial switchAllowSizeIncrease = (SwitchMaterial) ViewBindings.findChildViewById(root,
                            com.talrator.hritik.proton.video.compressor.R.id.switchAllowSizeIncrease);
                    if (switchAllowSizeIncrease != null) {
                        missingId = com.talrator.hritik.proton.video.compressor.R.id.switchAnalytics;
                        SwitchMaterial switchAnalytics = (SwitchMaterial) ViewBindings.findChildViewById(root,
                                com.talrator.hritik.proton.video.compressor.R.id.switchAnalytics);
                        if (switchAnalytics != null) {
                            missingId = com.talrator.hritik.proton.video.compressor.R.id.switchCrashlytics;
                            SwitchMaterial switchCrashlytics = (SwitchMaterial) ViewBindings.findChildViewById(root,
                                    com.talrator.hritik.proton.video.compressor.R.id.switchCrashlytics);
                            if (switchCrashlytics != null) {
                                // This cast holds only if the layout's root is a ConstraintLayout.
                                ConstraintLayout layout = (ConstraintLayout) root;
                                FragmentSettingsBinding newBinding = new FragmentSettingsBinding();
                                newBinding.back = back;
                                newBinding.divider = divider;
                                newBinding.rowAdPreferences = rowAdPreferences;
                                newBinding.switchAllowSizeIncrease = switchAllowSizeIncrease;
                                newBinding.switchAnalytics = switchAnalytics;
                                newBinding.switchCrashlytics = switchCrashlytics;
                                binding = newBinding;
                                return layout;
                            }
                        }
                    }
                }
            }
        }
        // A required child view is missing from the inflated layout
        ErrorLog.fail("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
        // Returns no view after reporting, and binding keeps its previous value.
        return null;
    }

    @Override
    public final void onViewCreated(View view) {
        boolean ready = App.ready;
        // Logs a screen-view event each time the view is created, with no extra parameters.
        Analytics.getInstance().logEvent("screen_view_settings", null);
        // requireContext throws if the fragment is not attached. The consent switches are restored
        // from keys consent_analytics and consent_crashlytics, defaulting to false, so they start
        // unchecked when never saved. Listeners are attached after setChecked, so restoring a
        // state does not fire them. Indices 0 and 1 tell the two ConsentCheckListener instances
        // apart.
        final Context ctx = requireContext();

        ((SwitchMaterial) binding.switchAnalytics).setChecked(ctx.getSharedPreferences("consent_prefs", Context.MODE_PRIVATE).getBoolean("consent_analytics", false));
        ((SwitchMaterial) binding.switchCrashlytics).setChecked(ctx.getSharedPreferences("consent_prefs", Context.MODE_PRIVATE).getBoolean("consent_crashlytics", false));
        ((SwitchMaterial) binding.switchAnalytics).setOnCheckedChangeListener(new ConsentCheckListener(ctx, 0));
        ((SwitchMaterial) binding.switchCrashlytics).setOnCheckedChangeListener(new ConsentCheckListener(ctx, 1));

        Analytics.sync();
        // allow_size_increase defaults to false. Its listener, with index 2, gets the same prefs
        // object and is attached after the state is restored, like the consent switches.
        final SharedPreferences prefs = App.getPreferences();
        ((SwitchMaterial) binding.switchAllowSizeIncrease).setChecked(prefs.getBoolean("allow_size_increase", false));
        ((SwitchMaterial) binding.switchAllowSizeIncrease).setOnCheckedChangeListener(new PreferenceToggleListener(2, prefs));

        // The ad preferences row shows only when the messaging platform reports OBTAINED. Every
        // other status hides it with GONE, which also removes its space. SettingsClickListener
        // index 0 handles that row and index 1 handles back, each with this fragment.
        boolean shouldBeVisible = UserMessagingPlatform.getConsentInformation(ctx).getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED;
        ((LinearLayout) binding.rowAdPreferences).setVisibility(shouldBeVisible ? View.VISIBLE : View.GONE);
        ((LinearLayout) binding.rowAdPreferences).setOnClickListener(new SettingsClickListener(this, 0));
        ((ImageView) binding.back).setOnClickListener(new SettingsClickListener(this, 1));
    }
}
