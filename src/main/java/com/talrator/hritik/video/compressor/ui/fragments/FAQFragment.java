/*
 * Shows a fixed help page: a back control plus six FAQItemView entries, each filled with a
 * question, an answer and, for most of them, a click listener. onCreate reads where the page was
 * opened from out of the fragment arguments. onCreateView looks up the back image and the six
 * items and keeps them in binding, and onViewCreated then fills every item in a fixed order. Click
 * handling goes to FaqButtonListener and FaqItemClickListener instances told apart by an integer
 * index. logFeedbackProvided sends the page's feedback analytics event.
 */
package com.talrator.hritik.video.compressor.ui.fragments;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talrator.hritik.proton.video.compressor.R;
import com.talrator.hritik.video.compressor.customviews.ButtonPrimary;
import com.talrator.hritik.video.compressor.customviews.FAQItemView;

import unnamed.Analytics;
import unnamed.BaseFragment;
import unnamed.ErrorLog;
import unnamed.FaqItemBinding;
import unnamed.FaqButtonListener;
import unnamed.FaqItemClickListener;
import unnamed.FeedbackEvent;
import unnamed.InsertCallable;
import unnamed.SessionFile;
import unnamed.VideoFileUtils;

import kotlin.jvm.internal.Intrinsics;
import unnamed.ViewBindings;

public final class FAQFragment extends BaseFragment {
    public SessionFile binding;
    /**
     * Overwritten in onCreate from the "source" argument, which itself defaults to "unknown".
     */
    public String source = "unknown";

    public FAQFragment() {
        super(R.layout.fragment_faq);
    }

    /**
     * Static, so it needs no fragment instance; the event carries a FeedbackEvent built from 0,
     * the feedback type and the helpful flag.
     */
    public static void logFeedbackProvided(String feedbackType, boolean helpful) {
        Analytics.getInstance().logEvent("faq_feedback_provided", new FeedbackEvent(0, feedbackType, helpful));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws IllegalStateException when the fragment has no arguments bundle,
        // while a bundle lacking "source" leaves "unknown".
        this.source = requireArguments().getString("source", "unknown");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // i tracks the id being looked up, so the failure path names the first missing view; all
        // seven children found here are stored in binding.
        View viewInflate = inflater.inflate(R.layout.fragment_faq, container, false);
        int i = R.id.back;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(viewInflate, R.id.back);
        if (imageView != null) {
            i = R.id.faqBackground;
            FAQItemView fAQItemView = (FAQItemView) ViewBindings.findChildViewById(viewInflate, R.id.faqBackground);
            if (fAQItemView != null) {
                i = R.id.faqConnect;
                FAQItemView fAQItemView2 = (FAQItemView) ViewBindings.findChildViewById(viewInflate, R.id.faqConnect);
                if (fAQItemView2 != null) {
                    i = R.id.faqNotAllVideosCompress;
                    FAQItemView fAQItemView3 = (FAQItemView) ViewBindings.findChildViewById(viewInflate, R.id.faqNotAllVideosCompress);
                    if (fAQItemView3 != null) {
                        i = R.id.faqOutputPath;
                        FAQItemView fAQItemView4 = (FAQItemView) ViewBindings.findChildViewById(viewInflate, R.id.faqOutputPath);
                        if (fAQItemView4 != null) {
                            i = R.id.faqPhoneHeat;
                            FAQItemView fAQItemView5 = (FAQItemView) ViewBindings.findChildViewById(viewInflate, R.id.faqPhoneHeat);
                            if (fAQItemView5 != null) {
                                i = R.id.faqTooMuchTime;
                                FAQItemView fAQItemView6 = (FAQItemView) ViewBindings.findChildViewById(viewInflate, R.id.faqTooMuchTime);
                                if (fAQItemView6 != null) {
                                    this.binding = new SessionFile((ConstraintLayout) viewInflate, imageView, fAQItemView, fAQItemView2, fAQItemView3, fAQItemView4, fAQItemView5, fAQItemView6);
                                    ConstraintLayout constraintLayout = (ConstraintLayout) viewInflate;
                                    return constraintLayout;
                                }
                            }
                        }
                    }
                }
            }
        }
        // If ErrorLog.fail returns, null comes back and binding stays null, which onViewCreated
        // turns into an UninitializedPropertyAccessException.
        String resourceName = viewInflate.getResources().getResourceName(i);
        ErrorLog.fail("Missing required view with ID: ".concat(resourceName));
        return null;
    }

    @Override
    public final void onViewCreated(View view) {
        SessionFile sessionFile = this.binding;
        // Each access re-checks binding; the intrinsic always throws
        // UninitializedPropertyAccessException naming "binding", so the following throw null is
        // never reached.
        if (sessionFile == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((ImageView) sessionFile.back).setOnClickListener(new FaqButtonListener(this, 0));
        // The five answer items get FaqItemClickListener indices 6 to 10 in the order they are
        // bound, so a single listener class can tell them apart; the connect item gets null
        // instead.
        SessionFile sessionFile2 = this.binding;
        if (sessionFile2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((FAQItemView) sessionFile2.faqBackground).bind("Why doesn't the app work in the background?", "Android limits apps from doing background processing to save battery and resources. Turning off battery optimization for Proton Video Compressor may help prevent it from being killed, but it's not a guarantee.\n\nTo do so, open settings, go to Battery > Battery Optimisation, search for Proton Video Compressor in all apps, and turn off Battery Optimization for Proton.", new FaqItemClickListener(this, 6));
        // VERSION_CODES.N is API level 24; below it the background item gets no settings button.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            SessionFile sessionFile3 = this.binding;
            if (sessionFile3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            FAQItemView fAQItemView = (FAQItemView) sessionFile3.faqBackground;
            FaqButtonListener faqButtonListener = new FaqButtonListener(this, 1);
            // The item's inner binding is reached directly: its button is made visible, labelled
            // and wired to FaqButtonListener index 1, after bind has run for this item.
            FaqItemBinding fAQItemViewBinding = fAQItemView.binding;
            ((ButtonPrimary) fAQItemViewBinding.button).setVisibility(View.VISIBLE);
            ButtonPrimary buttonPrimary = (ButtonPrimary) fAQItemViewBinding.button;
            buttonPrimary.setText("Open Settings");
            buttonPrimary.setOnClickListener(faqButtonListener);
        }
        SessionFile sessionFile4 = this.binding;
        if (sessionFile4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((FAQItemView) sessionFile4.faqPhoneHeat).bind("Why does my phone heat up when I compress a video?", "Video compression is a resource-intensive process that uses your phone's battery, RAM, and CPU.\nThis high usage of CPU can cause your phone to heat up.", new FaqItemClickListener(this, 7));
        SessionFile sessionFile5 = this.binding;
        if (sessionFile5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        FAQItemView fAQItemView2 = (FAQItemView) sessionFile5.faqOutputPath;
        // The answer text is built at runtime by appending the string from
        // getDefaultOutputDirectory after two newlines.
        String defaultOutputDirectory = VideoFileUtils.getDefaultOutputDirectory();
        fAQItemView2.bind("Where can I find my compressed videos?", "Your compressed videos are saved inside the \"Movies/Proton Video Compressor\" folder, usually at the following location:\n\n".concat(defaultOutputDirectory), new FaqItemClickListener(this, 8));
        SessionFile sessionFile6 = this.binding;
        if (sessionFile6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((FAQItemView) sessionFile6.faqTooMuchTime).bind("Why does it take a long time to compress some videos?", "The time it takes to compress a video depends on several factors, such as the video format, duration, file size, bitrate, and framerate. It also depends on your device's available resources, such as RAM and CPU speed. Larger and longer videos take more time to compress compared to smaller and shorter ones.\nIf your video file is too big, it may take a while to compress it.", new FaqItemClickListener(this, 9));
        SessionFile sessionFile7 = this.binding;
        if (sessionFile7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((FAQItemView) sessionFile7.faqNotAllVideosCompress).bind("Why are some videos not compressed or less compressed than others?", "The level of compression achieved when compressing a video depends on several factors. Some videos may not be capable of being compressed, or they may not be compressed as much as others. As a result, you may not see the same level of improvement in the size or quality of some videos as you do with others.", new FaqItemClickListener(this, 10));
        SessionFile sessionFile8 = this.binding;
        if (sessionFile8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The connect item is bound without a listener. Its container view is then hidden, and its
        // button is shown and wired to FaqButtonListener index 2, so the button is its main
        // control.
        FAQItemView fAQItemView3 = (FAQItemView) sessionFile8.faqConnect;
        fAQItemView3.bind("Have any other questions or feedback?", "We value your input and welcome any questions, suggestions, or feedback you may have. Please click the button below to connect with us. We appreciate your engagement.\n\nEmail: contact@mail.example", null);
        SessionFile sessionFile9 = this.binding;
        if (sessionFile9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((LinearLayout) ((FAQItemView) sessionFile9.faqConnect).binding.container).setVisibility(View.GONE);
        SessionFile sessionFile10 = this.binding;
        if (sessionFile10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        FAQItemView fAQItemView4 = (FAQItemView) sessionFile10.faqConnect;
        FaqButtonListener faqButtonListener2 = new FaqButtonListener(this, 2);
        FaqItemBinding fAQItemViewBinding2 = fAQItemView4.binding;
        ((ButtonPrimary) fAQItemViewBinding2.button).setVisibility(View.VISIBLE);
        ButtonPrimary buttonPrimary2 = (ButtonPrimary) fAQItemViewBinding2.button;
        buttonPrimary2.setText("Connect with us");
        buttonPrimary2.setOnClickListener(faqButtonListener2);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Logged on each resume, not only on first display, so returning to this page logs the
        // view again.
        Analytics.getInstance().logEvent("view_faq_fragment", new InsertCallable(8, this));
    }
}
