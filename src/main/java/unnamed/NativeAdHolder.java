package unnamed;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * The native ad loaded ahead of the results screen. Ads never fill here, so it stays null and the
 * results screen keeps its ad card hidden.
 */
public final class NativeAdHolder {
    public static NativeAd nativeAd;

    private NativeAdHolder() {
    }
}
