// Stand-in for the Mobile Ads SDK's AdRequest (play-services-ads is not served here). A request
// carries nothing: no ad is ever loaded with it.
package com.google.android.gms.ads;

public class AdRequest {
    protected AdRequest(Builder builder) {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
