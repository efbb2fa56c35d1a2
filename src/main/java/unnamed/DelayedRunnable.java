package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.talrator.hritik.video.compressor.ui.fragments.CompressionStatsFragment;

/**
 * Delayed ad steps of the progress screen. Kinds 0 and 1 (0.3 s and 5 s after the interstitial
 * request) show the interstitial once it has loaded, at most once; kind 2 puts a banner into
 * bannerAdContainer. (The Mobile Ads stand-in never fills either.)
 */
public final class DelayedRunnable implements Runnable {
    public static final String BANNER_AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    public final CompressionStatsFragment fragment;
    public final int kind;

    public DelayedRunnable(CompressionStatsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        CompressionStatsFragment fragment = this.fragment;
        if (fragment.getContext() == null || fragment.binding == null) {
            return;
        }
        switch (this.kind) {
            case 0:
            case 1: {
                InterstitialAd interstitialAd = fragment.interstitialAd;
                if (!fragment.interstitialShown && interstitialAd != null && fragment.isResumed()) {
                    fragment.interstitialShown = true;
                    interstitialAd.show(fragment.requireActivity());
                }
                return;
            }
            default: {
                FrameLayout container = fragment.binding.bannerAdContainer;
                AdView adView = new AdView(fragment.requireContext());
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(BANNER_AD_UNIT_ID);
                container.removeAllViews();
                container.addView(adView);
                container.setVisibility(View.VISIBLE);
                adView.loadAd(new AdRequest.Builder().build());
            }
        }
    }
}
