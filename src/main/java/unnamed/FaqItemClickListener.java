/*
 * Turns a FAQ item's like or dislike into a feedback record: the kind picks the item's type
 * string, and FAQFragment.logFeedbackProvided records that type with the Boolean answer.
 */
package unnamed;

import com.talrator.hritik.video.compressor.ui.fragments.FAQFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A FAQ item's like (true) / dislike (false): logs the feedback with the item's type (kinds 6 to 10). */
public final class FaqItemClickListener implements Function1 {
    public final FAQFragment fragment;
    public final int kind;

    public FaqItemClickListener(FAQFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object helpful) {
        String type;
        // Kinds 6 to 9 each have their own case; every other kind, 10 included, takes the default
        // type, so a new item needs its own case or it is logged under that type.
        switch (this.kind) {
            case 6:
                type = "background";
                break;
            case 7:
                type = "phone_heat";
                break;
            case 8:
                type = "output_path";
                break;
            case 9:
                type = "too_much_time";
                break;
            default:
                type = "not_all_videos_compress";
                break;
        }
        // The argument must be a Boolean; any other value throws ClassCastException here.
        FAQFragment.logFeedbackProvided(type, ((Boolean) helpful).booleanValue());
        return Unit.INSTANCE;
    }
}
