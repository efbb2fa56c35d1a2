/*
 * Shows the privacy policy page in a WebView and logs an analytics event each time the screen
 * resumes.
 */
package com.talrator.hritik.video.compressor.ui.fragments;

import android.view.View;
import android.webkit.WebView;

import com.talrator.hritik.proton.video.compressor.R;
import com.talrator.hritik.video.compressor.App;

import unnamed.Analytics;
import unnamed.BaseFragment;

public final class PrivacyPolicyFragment extends BaseFragment {
    /**
     * Set once in the constructor and loaded in onViewCreated.
     */
    public final String policyUrl;

    public PrivacyPolicyFragment() {
        super(R.layout.fragment_privacy_policy);
        policyUrl = "https://policy-site.example";
    }

    @Override
    public final void onResume() {
        super.onResume();
        boolean ready = App.ready;
        // Logged on every resume, so each return to this screen is counted again.
        Analytics.getInstance().logEvent("view_privacy_fragment", null);
    }

    @Override
    public final void onViewCreated(View view) {
        view.getClass();
        WebView webView = view.findViewById(R.id.webview);
        // The page loads again every time the view is recreated.
        webView.loadUrl(policyUrl);
    }
}
