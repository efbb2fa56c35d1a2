/*
 * Builds the feedback screen's view and wires up its controls. The view-creating method inflates
 * the feedback layout, looks up five child views and stores them together in one binding. The
 * second method reports a screen-view event to Firebase Analytics, initializes the app database
 * provider, and attaches listeners to views held in that binding. Because the second method reads
 * the binding field, it depends on the first having run; otherwise it throws.
 */
package com.talrator.hritik.video.compressor.ui.fragments;

import databinding.FeedbackBinding;

import callbacks.ClickCallback;
import callbacks.TextChangeCallback;

import J1.c_2;

import utils.AppDatabaseProvider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talrator.hritik.video.compressor.App;
import com.talrator.hritik.video.compressor.R;
import com.talrator.hritik.video.compressor.customviews.ButtonPrimary;
import com.google.android.gms.internal.measurement.B_2;
import com.google.android.gms.internal.measurement.zzdv;
import com.google.firebase.analytics.FirebaseAnalytics;

import e7.h_2;

import o0.v_2;

public final class FeedbackFragment extends v_2 {
    public FeedbackFragment() {
        super(R.layout.feedback);
    }

    public FeedbackBinding binding;

    @Override
    public final View D(LayoutInflater inflater, ViewGroup container) {
        h_2.e(inflater, "inflater");
        View view = inflater.inflate(R.layout.feedback, null, false);
        // i is set to each id just before that id is looked up, so it still holds the id of the
        // first lookup that returns null. For example, a null from the iv_upload_image lookup
        // leaves i at R.id.iv_upload_image, and the exception below names that resource.
        int i = R.id.edt_card;
        EditText editText = c_2.e(view, R.id.edt_card);
        if (editText != null) {
            i = R.id.edt_card_holder_name;
            EditText editText2 = c_2.e(view, R.id.edt_card_holder_name);
            if (editText2 != null) {
                i = R.id.iv_back_button;
                ImageView imageView = c_2.e(view, R.id.iv_back_button);
                if (imageView != null) {
                    i = R.id.iv_upload_image;
                    EditText editText3 = c_2.e(view, R.id.iv_upload_image);
                    if (editText3 != null) {
                        i = R.id.tv_confirm_payment;
                        ButtonPrimary button = c_2.e(view, R.id.tv_confirm_payment);
                        if (button != null) {

                            // This is reached only when all five lookups returned non-null. The
                            // root is cast to ConstraintLayout, so a layout whose root is another
                            // type fails here with a ClassCastException.
                            ConstraintLayout constraintLayout = (ConstraintLayout) view;
                            binding = new FeedbackBinding(constraintLayout, editText, editText2, imageView, editText3,button);

                            return constraintLayout;
                        }
                    }
                }
            }
        }
        String name = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public final void O(View view) {
        h_2.e(view, "view");
        boolean flag = App.flag;
        AppDatabaseProvider.initialize();

        App app = App.app;
        // App.app is static; if it is still null, throw null ends the method with a
        // NullPointerException before any event is sent or any listener is attached.
        if (app == null) {
            h_2.i("app");
            throw null;
        }
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(app);
        h_2.d(firebaseAnalytics, "getInstance(app)");
        zzdv zzdvVar = firebaseAnalytics.a;
        zzdvVar.getClass();
        // The event name screen_view_feedback_fragment is handed to the analytics client each time
        // this screen's view is set up.
        zzdvVar.f(new B_2(zzdvVar, null, "screen_view_feedback_fragment", null, false));

        // binding is assigned only in the view-creating method, and every use below repeats this
        // check. Calling this method before a view has been created therefore ends in a
        // NullPointerException.
        if (binding == null) {
            h_2.i("binding");
            throw null;
        }
        ((ButtonPrimary) binding.submitButton).setEnabled(false);
        if (binding == null) {
            h_2.i("binding");
            throw null;
        }
        ((EditText) binding.feedbackInput).addTextChangedListener(new TextChangeCallback(2, this));
        if (binding == null) {
            h_2.i("binding");
            throw null;
        }
        ((ImageView) binding.backButton).setOnClickListener(new ClickCallback(this, 0));
        if (binding == null) {
            h_2.i("binding");
            throw null;
        }
        ((ButtonPrimary) binding.submitButton).setOnClickListener(new ClickCallback(this, 1));
    }
}
