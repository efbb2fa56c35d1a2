/*
 * Shows an update screen: it inflates its layout, checks the required views, wires an exit and a
 * proceed button, and logs a view event. onActivityResult handles only request code 1. A cancel
 * shows the error text. An in-app update failure calls openPlayStore with a tag for this case and
 * shows a toast. Other result codes do nothing.
 */
package com.talrator.hritik.video.compressor.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;

import com.google.android.play.core.install.model.ActivityResult;
import com.talrator.hritik.proton.video.compressor.R;
import com.talrator.hritik.video.compressor.customviews.ButtonPrimary;
import com.talrator.hritik.video.compressor.customviews.ButtonSecondary;

import unnamed.Analytics;
import unnamed.ErrorLog;
import unnamed.EventBundleFiller;
import unnamed.ForceUpdateBinding;
import unnamed.ThemeSetup;
import unnamed.InsetsPadding;
import unnamed.UpdateClickListener;
import unnamed.VideoFileUtils;
import unnamed.ViewBindings;

public final class ForceUpdateActivity extends AppCompatActivity {
    public static int initMarker, forceUpdateDefault;
    /**
     * binding is assigned only after every required view is found, and onActivityResult reads
     * errorText from it.
     */
    public ForceUpdateBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        ThemeSetup.applyTheme(this);
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_force_update, null, false);
        // Look up the layout's views; missingId holds the first one that is not found
        int missingId = R.id.error;
        // missingId is moved forward before each lookup, so the failure message names the first
        // absent view; for example, a missing proceed button reports R.id.proceed.
        TextView errorText = (TextView) ViewBindings.findChildViewById(view, R.id.error);
        if (errorText != null) {
            missingId = R.id.exit;
            ButtonSecondary exitButton = (ButtonSecondary) ViewBindings.findChildViewById(view, R.id.exit);
            if (exitButton != null) {
                missingId = R.id.logo;
                if (ViewBindings.findChildViewById(view, R.id.logo) != null) {
                    missingId = R.id.proceed;
                    ButtonPrimary proceedButton = (ButtonPrimary) ViewBindings.findChildViewById(view, R.id.proceed);
                    if (proceedButton != null) {
                        missingId = R.id.title;
                        if (ViewBindings.findChildViewById(view, R.id.title) != null) {
                            missingId = R.id.updateLogo;
                            if (ViewBindings.findChildViewById(view, R.id.updateLogo) != null) {
                                // The cast requires the layout's top view to be a
                                // ConstraintLayout. logo, title and updateLogo are checked for
                                // presence but not kept in the binding.
                                ConstraintLayout root = (ConstraintLayout) view;
                                ForceUpdateBinding views = new ForceUpdateBinding();
                                views.root = root;
                                views.errorText = errorText;
                                views.exitButton = exitButton;
                                views.proceedButton = proceedButton;
                                binding = views;

                                ViewCompat.setOnApplyWindowInsetsListener(root, new InsetsPadding());
                                setContentView(binding.root);

                                // Both buttons use UpdateClickListener, constructed with kinds 0
                                // and 1.
                                binding.exitButton.setOnClickListener(new UpdateClickListener(this,0));
                                binding.proceedButton.setOnClickListener(new UpdateClickListener(this,1));
                                Analytics.getLogger().logEvent("view_force_update_activity", null);
                                return;
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup failed, in which case no content view has been set.
        ErrorLog.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any other request code get only the superclass handling.
        if (requestCode == 1) {
            if (resultCode != RESULT_OK) {
                // A cancel logs with kind 12 and makes the error text visible.
                // RESULT_IN_APP_UPDATE_FAILED logs with kind 13, calls openPlayStore, and shows a
                // short toast. RESULT_OK and any other code take no action.
                if (resultCode == RESULT_CANCELED) {
                    Analytics.getLogger().logEvent("in_app_update_cancelled", new EventBundleFiller(12));
                    binding.errorText.setVisibility(View.VISIBLE);
                } else if (resultCode == ActivityResult.RESULT_IN_APP_UPDATE_FAILED) {
                    Analytics.getLogger().logEvent("in_app_update_failed", new EventBundleFiller(13));
                    VideoFileUtils.openPlayStore(this,"force_update_activity_update_failed");
                    Toast.makeText(this, "Please update the app", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

}
