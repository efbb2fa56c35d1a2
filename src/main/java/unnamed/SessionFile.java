/*
 * Holds the views of the FAQ screen so callers reach each one by field instead of looking it up by
 * id; the constructor only stores the references it gets.
 */
package unnamed;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talrator.hritik.video.compressor.customviews.FAQItemView;

/** View binding of fragment_faq: back arrow and the six FAQ items. */
public final class SessionFile {
    public final ConstraintLayout root;
    public final ImageView back;
    public final FAQItemView faqBackground;
    public final FAQItemView faqConnect;
    public final FAQItemView faqNotAllVideosCompress;
    public final FAQItemView faqOutputPath;
    public final FAQItemView faqPhoneHeat;
    public final FAQItemView faqTooMuchTime;

    /**
     * The arguments come in the same order as the fields: root, back, then the six FAQ items; none
     * is checked for null.
     */
    public SessionFile(ConstraintLayout root, ImageView back, FAQItemView faqBackground, FAQItemView faqConnect, FAQItemView faqNotAllVideosCompress, FAQItemView faqOutputPath, FAQItemView faqPhoneHeat, FAQItemView faqTooMuchTime) {
        this.root = root;
        this.back = back;
        this.faqBackground = faqBackground;
        this.faqConnect = faqConnect;
        this.faqNotAllVideosCompress = faqNotAllVideosCompress;
        this.faqOutputPath = faqOutputPath;
        this.faqPhoneHeat = faqPhoneHeat;
        this.faqTooMuchTime = faqTooMuchTime;
    }
}
