/*
 * Shows one FAQ entry built from the item_faq layout. The constructor inflates that layout as a
 * child and looks up its six required children into a FaqItemBinding, failing with the resource
 * name of the first one it cannot find. Question and answer text can come from XML attributes or
 * from setQuestion, setAnswer and bind. bind also attaches like and dislike listeners that carry
 * the caller's callback.
 */
package com.talrator.hritik.video.compressor.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrator.hritik.proton.video.compressor.R;

import unnamed.ErrorLog;
import unnamed.FaqClickListener;
import unnamed.FaqItemBinding;
import unnamed.ViewBindings;

public final class FAQItemView extends LinearLayout {
    public final FaqItemBinding binding;

    public static final int value = 0;

    public FAQItemView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // Inflate layout
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_faq, this, false);
        addView(itemView);

        // Bind views
        int id;
        // id always holds the lookup in progress, so when a child is missing the nested checks
        // fall through with that id. For example, a layout without dislike reports the name of
        // R.id.dislike.
        id = R.id.action;
        ButtonPrimary action = (ButtonPrimary) ViewBindings.findChildViewById(itemView, R.id.action);

        if (action != null) {
            id = R.id.answer;
            TextView answer = (TextView) ViewBindings.findChildViewById(itemView, R.id.answer);
            if (answer != null) {
                id = R.id.dislike;
                ImageView dislike = (ImageView) ViewBindings.findChildViewById(itemView, R.id.dislike);
                if (dislike != null) {
                    id = R.id.help;
                    LinearLayout helpContainer = (LinearLayout) ViewBindings.findChildViewById(itemView, R.id.help);
                    if (helpContainer != null) {
                        id = R.id.like;
                        ImageView like = (ImageView) ViewBindings.findChildViewById(itemView, R.id.like);
                        if (like != null) {
                            id = R.id.question;
                            TextView question = (TextView) ViewBindings.findChildViewById(itemView, R.id.question);
                            if (question != null) {
                                LinearLayout root = (LinearLayout) itemView;

                                binding = new FaqItemBinding(action, answer, dislike, helpContainer, like, question);

                                // attrs is null when the view is built in code, and then the texts
                                // stay as the layout sets them. An absent attribute yields null,
                                // which TextView shows as empty.
                                if (attrs != null) {
                                    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FAQItemView, 0, 0);

                                    String questionText = typedArray.getString(R.styleable.FAQItemView_question);
                                    String answerText = typedArray.getString(R.styleable.FAQItemView_answer);
                                    setQuestion(questionText);
                                    setAnswer(answerText);
                                    typedArray.recycle();
                                }
                                return;
                            }
                        }
                    }
                }
            }
        }

        // A required child view is missing from the layout
        String message = "Missing required view with ID: "
                .concat(itemView.getResources().getResourceName(id));

        // The throw after this call means the constructor never completes on this path, so the
        // final binding field is set on every view that does get built.
        ErrorLog.fail(message);
        throw null;
    }

    public final void setAnswer(String answer) {
        binding.answer.setText(answer);
    }

    public final void setQuestion(String question) {
        binding.question.setText(question);
    }

    public final void bind(String question, String answer, kotlin.jvm.functions.Function1 callback) {
        FaqItemBinding itemBinding = binding;
        itemBinding.answer.setText(answer);
        itemBinding.question.setText(question);
        // Both listeners get the same callback and this view, differing only in the last argument:
        // 0 for like and 1 for dislike. Calling bind again replaces them.
        itemBinding.like.setOnClickListener(new FaqClickListener(callback, this, 0));
        itemBinding.dislike.setOnClickListener(new FaqClickListener(callback, this, 1));
    }
}
