package unnamed;

import android.view.View;

import com.talrator.hritik.video.compressor.customviews.FAQItemView;

import kotlin.jvm.functions.Function1;

/** Like (kind 0) or dislike (kind 1) on a FAQ item: tells the item's callback, when it has one. */
public final class FaqClickListener implements View.OnClickListener {
    public final Function1 callback;
    public final FAQItemView itemView;
    public final int kind;

    public FaqClickListener(Function1 callback, FAQItemView itemView, int kind) {
        this.callback = callback;
        this.itemView = itemView;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (this.callback != null) {
            this.callback.invoke(Boolean.valueOf(this.kind == 0));
        }
    }
}
