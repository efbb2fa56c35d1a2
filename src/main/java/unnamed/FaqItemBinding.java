/*
 * Holds the views of one FAQ item, so callers reach them through fields instead of looking them
 * up.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrator.hritik.video.compressor.customviews.ButtonPrimary;

/** View binding of item_faq. */
public final class FaqItemBinding {
    public final ButtonPrimary button;
    public final TextView answer;
    public final ImageView dislike;
    public final LinearLayout container;
    public final ImageView like;
    public final TextView question;

    /**
     * The parameters action and help become the fields button and container; like and dislike are
     * both ImageViews, so swapping them compiles but wires the wrong icons.
     */
    public FaqItemBinding(ButtonPrimary action, TextView answer, ImageView dislike, LinearLayout help, ImageView like, TextView question) {
        this.button = action;
        this.answer = answer;
        this.dislike = dislike;
        this.container = help;
        this.like = like;
        this.question = question;
    }
}
