/*
 * Groups the views of the results screen's native ad card, so code that fills an ad can reach the
 * headline, body, icon, rating and call-to-action button, and can show or hide the card. The
 * constructor only stores the references it is given and does no lookup or check.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.talrator.hritik.video.compressor.customviews.ButtonPrimary;

/** The native ad card of the results screen (include nativeAd). */
public final class NativeAdViews {
    public final CardView card;
    public final ButtonPrimary callToAction;
    public final TextView headline;
    public final ImageView icon;
    public final NativeAdView nativeAdView;
    public final RatingBar ratingBar;
    public final TextView body;

    public NativeAdViews(CardView card, ButtonPrimary callToAction, TextView headline, ImageView icon, NativeAdView nativeAdView, RatingBar ratingBar, TextView body) {
        this.card = card;
        this.callToAction = callToAction;
        this.headline = headline;
        this.icon = icon;
        this.nativeAdView = nativeAdView;
        this.ratingBar = ratingBar;
        this.body = body;
    }
}
