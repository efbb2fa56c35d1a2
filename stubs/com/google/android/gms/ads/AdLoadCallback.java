// Stand-in for the Mobile Ads SDK's AdLoadCallback (play-services-ads is not served here). With the
// stand-in SDK only onAdFailedToLoad is ever called.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
