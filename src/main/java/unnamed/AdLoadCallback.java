/*
 * Stores a loaded interstitial on the given CompressionStatsFragment, so its interstitialAd field
 * holds the ad once loading succeeds.
 */
package unnamed;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.talrator.hritik.video.compressor.ui.fragments.CompressionStatsFragment;

import timber.log.Timber;

/**
 * Keeps the progress screen's interstitial once it has loaded; DelayedRunnable and onResume show it.
 */
public final class AdLoadCallback extends InterstitialAdLoadCallback {
    public final CompressionStatsFragment fragment;

    public AdLoadCallback(CompressionStatsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        this.fragment.interstitialAd = interstitialAd;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // A failed load clears any ad kept from an earlier load, leaving the field null, and the
        // error message goes to the debug log.
        this.fragment.interstitialAd = null;
        Timber.d("Stats interstitial failed to load: %s", error.getMessage());
    }
}
