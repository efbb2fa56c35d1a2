// Stand-in for the Mobile Ads SDK's LoadAdError (play-services-ads is not served here).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
