/*
 * Shows the outcome of a video compression run: it binds the result layout by hand, lists the
 * result entries passed in the fragment arguments, and, based on remote-config flags and how much
 * space was saved, reveals a feedback form, a share prompt, an emoji rating row, an in-app review
 * request and a native ad held in NativeAdHolder. onCreate prepares the adapter, the remote-config
 * choice and an activity-result launcher, and onCreateView builds the ResultsBinding.
 * onViewCreated reads the arguments and derives ratingScore from the first SuccessStatsEntry
 * before it calls the show and review methods, which read ratingScore and results, so that
 * derivation must come first. The binding is shared by every method that touches views and is
 * cleared in onDestroyView, so those methods work only while the view exists. deleteOriginal shows
 * a full-screen loader and hands deletion of a URI to a coroutine on the IO dispatcher.
 */
package com.talrator.hritik.video.compressor.ui.fragments;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrator.hritik.proton.video.compressor.R;
import com.talrator.hritik.video.compressor.App;
import com.talrator.hritik.video.compressor.customviews.ButtonPrimary;
import com.talrator.hritik.video.compressor.customviews.ButtonSecondary;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import unnamed.Analytics;
import unnamed.DeviceUtils;
import unnamed.ErrorLog;
import unnamed.FeedbackClickListener;
import unnamed.FeedbackViews;
import unnamed.NativeAdHolder;
import unnamed.NativeAdViews;
import unnamed.ResultsBinding;
import unnamed.SuccessStatsEntry;
import unnamed.AppTaskDispatcher;
import unnamed.TaskListener;
import unnamed.VideoDeleteCoroutine;
import unnamed.VideoListAdapter;
import unnamed.BaseFragment;
import unnamed.ViewBindings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class CompressionResultsFragment extends BaseFragment {
    /**
     * Null before onCreateView succeeds and after onDestroyView; every binding.getClass() call
     * below throws NullPointerException in those windows.
     */
    public ResultsBinding binding;
    public VideoListAdapter adapter;
    public boolean isReviewRequested;

    /**
     * Starts empty and is replaced in onViewCreated by the "results" argument list; the emptiness
     * checks in the show methods rely on it.
     */
    public ArrayList results = new ArrayList<>();

    public ActivityResultLauncher<IntentSenderRequest> resultLauncher;
    /**
     * Filled in onCreate from the remote-config key "to_show_on_result_fragment"; onViewCreated
     * compares it with "feedback" and "share", and any other value, including this empty default,
     * opens neither view.
     */
    public String toShowOnResult = "";
    public final ArrayList placeholderList = CollectionsKt.arrayListOf(new String[]{""});
    /**
     * -1 means no successful entry was found; it is below both thresholds used here (0.6 and 0.7),
     * so the share, feedback and rating views stay hidden.
     */
    public float ratingScore = -1f;
    public boolean isProcessing;
    public boolean isFullScreenLoading;
    public Uri inputUri;
    public Uri outputUri;

    public boolean isCompressed;
    public String errorMessage;

    public CompressionResultsFragment() {
        super(R.layout.fragment_compression_results);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.ready = true;
        // Created here, before any view exists, because onViewCreated attaches this adapter to the
        // list and fills its items.
        adapter = new VideoListAdapter(requireContext(), this);
        toShowOnResult = FirebaseRemoteConfig.getInstance().getString("to_show_on_result_fragment");
        // With the StartIntentSenderForResult contract, callers launch this with an
        // IntentSenderRequest, and the result is delivered to the AppTaskDispatcher built with tag
        // 3 and this fragment.
        resultLauncher = registerForActivityResult(new AppTaskDispatcher(3, this), new ActivityResultContracts.StartIntentSenderForResult());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // getClass() serves only as a null check: it throws NullPointerException when inflater is
        // null. The same idiom recurs on binding and on the arguments below.
        inflater.getClass();
        View inflate = inflater.inflate(R.layout.fragment_compression_results, container, false);
        // i always holds the ID of the top-level view about to be looked up, so when a lookup
        // fails, the fall-through at the end can log that view's resource name; i2 and i3 do the
        // same for the children of emojiFeedback and nativeAd.
        int i = R.id.close;
        ButtonPrimary close = (ButtonPrimary) ViewBindings.findChildViewById(inflate, R.id.close);
        if (close != null) {
            i = R.id.emojiFeedback;
            View emojiFeedback = ViewBindings.findChildViewById(inflate, R.id.emojiFeedback);
            if (emojiFeedback != null) {
                int i2 = R.id.bad;
                TextView bad = (TextView) ViewBindings.findChildViewById(emojiFeedback, R.id.bad);
                if (bad == null) {
                    // A missing child view logs its resource name through ErrorLog and returns
                    // null instead of a view, so the fragment gets no content and binding stays
                    // null.
                    ErrorLog.logError("Missing required view with ID: ".concat(emojiFeedback.getResources().getResourceName(i2)));
                    return null;
                }
                i2 = R.id.excellent;
                TextView excellent = (TextView) ViewBindings.findChildViewById(emojiFeedback, R.id.excellent);
                if (excellent == null) {
                    ErrorLog.logError("Missing required view with ID: ".concat(emojiFeedback.getResources().getResourceName(i2)));
                    return null;
                }
                i2 = R.id.okok;
                TextView okOk = (TextView) ViewBindings.findChildViewById(emojiFeedback, R.id.okok);
                if (okOk == null) {
                    ErrorLog.logError("Missing required view with ID: ".concat(emojiFeedback.getResources().getResourceName(i2)));
                    return null;
                }
                // The emojiFeedback view itself is taken as a LinearLayout, so the layout must
                // declare it as one or the cast throws ClassCastException.
                LinearLayout emojiFeedback1 = (LinearLayout) emojiFeedback;
                i2 = R.id.veryBad;
                TextView veryBad = (TextView) ViewBindings.findChildViewById(emojiFeedback, R.id.veryBad);
                if (veryBad == null) {
                    ErrorLog.logError("Missing required view with ID: ".concat(emojiFeedback.getResources().getResourceName(i2)));
                    return null;
                }
                i2 = R.id.veryGood;
                TextView veryGood = (TextView) ViewBindings.findChildViewById(emojiFeedback, R.id.veryGood);
                if (veryGood == null) {
                    ErrorLog.logError("Missing required view with ID: ".concat(emojiFeedback.getResources().getResourceName(i2)));
                    return null;
                }
                // Groups the five emoji buttons with their container; showRatingView later makes
                // the container visible and gives each button a listener.
                FeedbackViews feedbackViews = new FeedbackViews(bad, excellent, okOk, emojiFeedback1, veryBad, veryGood);
                i = R.id.feedbackContainer;
                LinearLayout feedbackContainer = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.feedbackContainer);
                if (feedbackContainer != null) {
                    i = R.id.feedbackEditText;
                    EditText feedbackEditText = (EditText) ViewBindings.findChildViewById(inflate, R.id.feedbackEditText);
                    if (feedbackEditText != null) {
                        i = R.id.fullScreenLoader;
                        FrameLayout fullScreenLoader = (FrameLayout) ViewBindings.findChildViewById(inflate, R.id.fullScreenLoader);
                        if (fullScreenLoader != null) {
                            i = R.id.nativeAd;
                            View nativeAd = ViewBindings.findChildViewById(inflate, R.id.nativeAd);
                            if (nativeAd != null) {
                                // The nativeAd view is later cast to CardView for NativeAdViews,
                                // and each child it needs, including the NativeAdView that
                                // registers the asset views, must be present or inflation stops.
                                int i3 = R.id.ad_notification_view;
                                TextView adNotificationView = (TextView) ViewBindings.findChildViewById(nativeAd, R.id.ad_notification_view);
                                if (adNotificationView == null) {
                                    ErrorLog.logError("Missing required view with ID: ".concat(nativeAd.getResources().getResourceName(i3)));
                                    return null;
                                }
                                i3 = R.id.background;
                                ConstraintLayout background = (ConstraintLayout) ViewBindings.findChildViewById(nativeAd, R.id.background);
                                if (background == null) {
                                    ErrorLog.logError("Missing required view with ID: ".concat(nativeAd.getResources().getResourceName(i3)));
                                    return null;
                                }
                                i3 = R.id.content;
                                ConstraintLayout content = (ConstraintLayout) ViewBindings.findChildViewById(nativeAd, R.id.content);
                                if (content == null) {
                                    ErrorLog.logError("Missing required view with ID: ".concat(nativeAd.getResources().getResourceName(i3)));
                                    return null;
                                }
                                i3 = R.id.cta;
                                ButtonPrimary cta = (ButtonPrimary) ViewBindings.findChildViewById(nativeAd, R.id.cta);
                                if (cta == null) {
                                    ErrorLog.logError("Missing required view with ID: ".concat(nativeAd.getResources().getResourceName(i3)));
                                    return null;
                                }
                                i3 = R.id.headline;
                                TextView headline = (TextView) ViewBindings.findChildViewById(nativeAd, R.id.headline);
                                if (headline == null) {
                                    ErrorLog.logError("Missing required view with ID: ".concat(nativeAd.getResources().getResourceName(i3)));
                                    return null;
                                }
                                i3 = R.id.icon;
                                ImageView icon = (ImageView) ViewBindings.findChildViewById(nativeAd, R.id.icon);
                                if (icon == null) {
                                    ErrorLog.logError("Missing required view with ID: ".concat(nativeAd.getResources().getResourceName(i3)));
                                    return null;
                                }
                                i3 = R.id.iconView;
                                CardView iconView = (CardView) ViewBindings.findChildViewById(nativeAd, R.id.iconView);
                                if (iconView == null) {
                                    ErrorLog.logError("Missing required view with ID: ".concat(nativeAd.getResources().getResourceName(i3)));
                                    return null;
                                }
                                i3 = R.id.native_ad_view;
                                NativeAdView nativeAdView = (NativeAdView) ViewBindings.findChildViewById(nativeAd, R.id.native_ad_view);
                                if (nativeAdView == null) {
                                    ErrorLog.logError("Missing required view with ID: ".concat(nativeAd.getResources().getResourceName(i3)));
                                    return null;
                                }
                                i3 = R.id.rating_bar;
                                RatingBar ratingBar = (RatingBar) ViewBindings.findChildViewById(nativeAd, R.id.rating_bar);
                                if (ratingBar == null) {
                                    ErrorLog.logError("Missing required view with ID: ".concat(nativeAd.getResources().getResourceName(i3)));
                                    return null;
                                }
                                i3 = R.id.row_two;
                                LinearLayout rowTwo = (LinearLayout) ViewBindings.findChildViewById(nativeAd, R.id.row_two);
                                if (rowTwo == null) {
                                    ErrorLog.logError("Missing required view with ID: ".concat(nativeAd.getResources().getResourceName(i3)));
                                    return null;
                                }
                                i3 = R.id.secondary;
                                TextView secondary = (TextView) ViewBindings.findChildViewById(nativeAd, R.id.secondary);
                                if (secondary == null) {
                                    ErrorLog.logError("Missing required view with ID: ".concat(nativeAd.getResources().getResourceName(i3)));
                                    return null;
                                }
                                NativeAdViews nativeAdViews = new NativeAdViews((CardView) nativeAd, cta, headline, icon, nativeAdView, ratingBar, secondary);
                                i = R.id.recyclerView;
                                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.recyclerView);
                                if (recyclerView != null) {
                                    i = R.id.shareButton;
                                    ButtonPrimary shareButton = (ButtonPrimary) ViewBindings.findChildViewById(inflate, R.id.shareButton);
                                    if (shareButton != null) {
                                        i = R.id.shareContainer;
                                        LinearLayout shareContainer = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.shareContainer);
                                        if (shareContainer != null) {
                                            i = R.id.submitFeedback;
                                            ButtonSecondary submitFeedback = (ButtonSecondary) ViewBindings.findChildViewById(inflate, R.id.submitFeedback);
                                            if (submitFeedback != null) {
                                                i = R.id.textView3;
                                                TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.textView3);
                                                if (textView3 != null) {
                                                    // The root is assumed to be a ConstraintLayout; it
                                                    // is returned as the fragment's view only after
                                                    // every required view was found.
                                                    ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                                                    ResultsBinding binding = new ResultsBinding();
                                                    binding.close = close;
                                                    binding.feedbackViews = feedbackViews;
                                                    binding.feedbackContainer = feedbackContainer;
                                                    binding.feedbackEditText = feedbackEditText;
                                                    binding.fullScreenLoader = fullScreenLoader;
                                                    binding.nativeAd = nativeAdViews;
                                                    binding.recyclerView = recyclerView;
                                                    binding.shareButton = shareButton;
                                                    binding.shareContainer = shareContainer;
                                                    binding.submitFeedback = submitFeedback;
                                                    // The field is assigned only on full success, so a
                                                    // failed inflation leaves binding null and later
                                                    // binding.getClass() calls throw.
                                                    this.binding = binding;
                                                    return constraintLayout;
                                                }
                                            }
                                        }
                                    }
                                }
                                // Reached when recyclerView, shareButton, shareContainer,
                                // submitFeedback or textView3 is missing; i names the missing
                                // view.
                                ErrorLog.logError("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
                                return null;
                            }
                        }
                    }
                }
            }
        }
        // Reached when close, emojiFeedback, feedbackContainer, feedbackEditText, fullScreenLoader
        // or nativeAd is missing.
        ErrorLog.logError("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        return null;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops the reference to the destroyed view hierarchy; the adapter, results and
        // ratingScore outlive it, and a later onCreateView builds a new binding.
        this.binding = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        boolean z = App.ready;
        // Logged on every resume, so coming back to this screen logs the event again.
        Analytics.getLogger().logEvent("view_results_fragment", null);
    }

    @Override
    public final void onViewCreated(View view) {
        view.getClass();
        // The hosting activity's result becomes RESULT_OK as soon as the results view is set up,
        // whatever the entries contain.
        requireActivity().setResult(Activity.RESULT_OK);
        ResultsBinding binding = this.binding;
        binding.getClass();
        RecyclerView recyclerView = (RecyclerView) binding.recyclerView;
        VideoListAdapter adapter = this.adapter;
        // adapter is assigned in onCreate; this throw fires only if onViewCreated runs before
        // that.
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        recyclerView.setAdapter(adapter);
        ResultsBinding binding2 = this.binding;
        binding2.getClass();
        RecyclerView recyclerView2 = (RecyclerView) binding2.recyclerView;
        requireContext();
        // The default LinearLayoutManager shows the entries as one vertical scrolling list.
        recyclerView2.setLayoutManager(new LinearLayoutManager(requireContext()));
        Serializable serializable = requireArguments().getSerializable("completed_list");
        serializable.getClass();
        ArrayList list = (ArrayList) serializable;
        // The arguments must carry a serializable ArrayList under "results"; if it is absent,
        // getClass() throws, and a value of another type fails the cast.
        Serializable serializable2 = requireArguments().getSerializable("results");
        serializable2.getClass();
        this.results = (ArrayList) serializable2;
        // With an empty list the search is skipped and ratingScore keeps -1.
        boolean isEmpty = this.results.isEmpty();
        if (!isEmpty) {
            ArrayList arrayList = this.results;
            Iterator it = arrayList.iterator();
            Object obj;
            // First successful entry in the results
            while (true) {
                if (!it.hasNext()) {
                    obj = null;
                    break;
                }
                obj = it.next();
                if (obj instanceof SuccessStatsEntry) {
                    break;
                }
            }
            Object resultEntry = obj;
            // If no entry is a SuccessStatsEntry, ratingScore also stays -1.
            if (resultEntry != null) {
                // Example: summary.size 300 against info.sizeKb 1000 gives 1 - 0.3 = 0.7, enough
                // for share and feedback (0.6) and for the rating row (0.7). The size is cast to
                // float first, so the division keeps its fraction. Only the first successful entry
                // counts, whatever later entries saved.
                SuccessStatsEntry successStatsEntry = (SuccessStatsEntry) resultEntry;
                // Fraction of the original size that was saved
                this.ratingScore = 1.0f - (float) successStatsEntry.summary.size / successStatsEntry.info.sizeKb;
            }
        }
        VideoListAdapter adapter2 = this.adapter;
        if (adapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        ArrayList results = this.results;
        results.getClass();
        // The adapter now uses this same list object, and notifyDataSetChanged redraws every row
        // because the whole list was swapped.
        adapter2.items = results;
        adapter2.notifyDataSetChanged();
        try {
            // "use_v2_reviews_approach" picks the review path: true calls requestInAppReview, but
            // only when DeviceUtils reports Google Play services; false uses maybeShowReview with
            // its saved-fraction and counter rules. Any exception goes to Crashlytics, so the rest
            // of the setup still runs.
            if (FirebaseRemoteConfig.getInstance().getBoolean("use_v2_reviews_approach")) {
                if (DeviceUtils.isGooglePlayServicesAvailable()) {
                    requestInAppReview();
                }
            } else {
                maybeShowReview();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        ResultsBinding binding3 = this.binding;
        binding3.getClass();
        ((ButtonPrimary) binding3.close).setOnClickListener(new FeedbackClickListener(this, 1));
        try {
            // "feedback" tries the feedback form first, which can itself fall back to the share
            // view; "share" goes straight to the share view.
            String str = this.toShowOnResult;
            if (Intrinsics.areEqual(str, "feedback")) {
                showFeedback(false);
            } else if (Intrinsics.areEqual(str, "share")) {
                showShareView();
            }
            // The rating row is tried whatever toShowOnResult holds, after either choice above;
            // its own 0.7 threshold and remote flag decide whether it appears.
            showRatingView();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // When no ad is held, the ad card is left as the layout defines it and none of the ad
        // views are filled.
        NativeAd nativeAd = NativeAdHolder.nativeAd;
        if (nativeAd != null) {
            try {
                ResultsBinding binding4 = this.binding;
                binding4.getClass();
                ((CardView) ((NativeAdViews) binding4.nativeAd).card).setVisibility(View.VISIBLE);
                ResultsBinding binding5 = this.binding;
                binding5.getClass();
                NativeAdView nativeAdView = (NativeAdView) ((NativeAdViews) binding5.nativeAd).nativeAdView;
                ResultsBinding binding6 = this.binding;
                binding6.getClass();
                ((TextView) ((NativeAdViews) binding6.nativeAd).headline).setText(nativeAd.getHeadline());
                ResultsBinding binding7 = this.binding;
                binding7.getClass();
                ImageView icon = (ImageView) ((NativeAdViews) binding7.nativeAd).icon;
                NativeAd.Image iconImage = nativeAd.getIcon();
                icon.setImageDrawable(iconImage != null ? iconImage.getDrawable() : null);
                ResultsBinding binding8 = this.binding;
                binding8.getClass();
                RatingBar ratingBar = (RatingBar) ((NativeAdViews) binding8.nativeAd).ratingBar;
                // A null or -1.0 star rating shows as 0 stars; a rating such as 4.5 is shown as
                // is.
                double rating = 0.0d;
                Double starRating = nativeAd.getStarRating();
                    if (starRating != null && starRating != -1.0d) {
                        rating = starRating;
                    }
                ratingBar.setRating((float) rating);
                ResultsBinding binding9 = this.binding;
                binding9.getClass();
                ((TextView) ((NativeAdViews) binding9.nativeAd).body).setText(nativeAd.getBody());
                ResultsBinding binding10 = this.binding;
                binding10.getClass();
                TextView callToActionView = (ButtonPrimary) ((NativeAdViews) binding10.nativeAd).callToAction;
                String callToAction = null;
                    callToAction = nativeAd.getCallToAction();
                callToActionView.setText(callToAction);
                ResultsBinding binding11 = this.binding;
                binding11.getClass();
                // Each asset view is registered on the NativeAdView, and setNativeAd comes last,
                // after all registrations, as the Google Mobile Ads SDK expects for click and
                // impression tracking.
                nativeAdView.setHeadlineView((TextView) ((NativeAdViews) binding11.nativeAd).headline);
                ResultsBinding binding12 = this.binding;
                binding12.getClass();
                nativeAdView.setIconView((ImageView) ((NativeAdViews) binding12.nativeAd).icon);
                ResultsBinding binding13 = this.binding;
                binding13.getClass();
                nativeAdView.setStarRatingView((RatingBar) ((NativeAdViews) binding13.nativeAd).ratingBar);
                ResultsBinding binding14 = this.binding;
                binding14.getClass();
                nativeAdView.setBodyView((TextView) ((NativeAdViews) binding14.nativeAd).body);
                ResultsBinding binding15 = this.binding;
                binding15.getClass();
                nativeAdView.setCallToActionView((ButtonPrimary) ((NativeAdViews) binding15.nativeAd).callToAction);
                nativeAdView.setNativeAd(nativeAd);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /**
     * Needs a live binding. It shows the full-screen loader at once, then launches
     * VideoDeleteCoroutine with this fragment and the URI in a new scope on the IO dispatcher, so
     * the deletion work runs off the main thread.
     */
    public final void deleteOriginal(Uri uri) {
        uri.getClass();
        ResultsBinding binding = this.binding;
        binding.getClass();
        ((FrameLayout) binding.fullScreenLoader).setVisibility(View.VISIBLE);
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new VideoDeleteCoroutine(this, uri, null, 2));
    }

    public final void showFeedback(boolean force) {
        // When force is true, the form opens with no further checks. Otherwise it opens only if
        // results is non-empty, ratingScore is at least 0.6 and the "feedback_submitted"
        // preference is unset; e.g. 0.65 with no earlier submission opens the form, while 0.5
        // never does.
        boolean showForm = force;
        if (!force && !results.isEmpty() && !(ratingScore < 0.6)) {
            boolean ready = App.ready;
            Analytics.getInstance();
            showForm = !App.getPreferences().getBoolean("feedback_submitted", false);
        }
        if (showForm) {
            ResultsBinding binding = this.binding;
            binding.getClass();
            ((LinearLayout) binding.feedbackContainer).setVisibility(View.VISIBLE);
            ResultsBinding binding2 = this.binding;
            binding2.getClass();
            ((ButtonSecondary) binding2.submitFeedback).setOnClickListener(new FeedbackClickListener(this, 2));
            return;
        }
        // When the form is not shown, the "fallback_to_share" flag can route to showShareView,
        // which repeats its own checks, so a low ratingScore still shows nothing.
        if (FirebaseRemoteConfig.getInstance().getBoolean("fallback_to_share")) {
            showShareView();
        }
    }

    /**
     * Recomputes the saved fraction from the first SuccessStatsEntry instead of reading
     * ratingScore, so the result does not depend on call order. It does nothing when results is
     * empty or no entry succeeded.
     */
    public final void maybeShowReview() {
        if (results.isEmpty()) {
            return;
        }
        ArrayList arrayList = results;
        Iterator it = arrayList.iterator();
        Object obj;
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            if (obj instanceof SuccessStatsEntry) {
                break;
            }
        }
        Object resultEntry = obj;
        if (resultEntry == null) return;
        SuccessStatsEntry successStatsEntry = (SuccessStatsEntry) resultEntry;
        float savedFraction = 1.0f - (float) successStatsEntry.summary.size / successStatsEntry.info.sizeKb;
        // Requires strictly more than 0.6, unlike the inclusive check in showShareView; a device
        // with the "ever_failed" preference set never reaches the counter.
        if (savedFraction > 0.6) {
            boolean z = App.ready;
            Analytics.getInstance();
            if (App.getPreferences().getBoolean("ever_failed", false)) {
                return;
            }
            Analytics.getInstance();
            // The counter defaults to 4 and is stored incremented before the check, so every
            // qualifying visit advances it. Trace from a fresh install: 4 and 5 skip, 6 launches,
            // then 12, 18 and so on.
            int i = App.getPreferences().getInt("review_shown_counter", 4);
            Analytics.getInstance();
            App.getPreferences().edit().putInt("review_shown_counter", i + 1).apply();
            // The launch also needs App.instance.reviewInfo, which must already be prepared; when
            // it is null the counter still advances and nothing is shown until the next multiple
            // of six.
            if (i % 6 == 0 && App.instance.reviewInfo != null) {
                ReviewManager reviewManager = ReviewManagerFactory.create(requireContext());
                FragmentActivity activity = requireActivity();
                ReviewInfo reviewInfo = App.instance.reviewInfo;
                reviewInfo.getClass();
                reviewManager.launchReviewFlow(activity, reviewInfo);
            }
        }
    }

    public final void showRatingView() {
        // The emoji row needs a non-empty results list, ratingScore of at least 0.7 and the
        // "show_rating_view" flag; e.g. 0.65 can get the share view but no rating row.
        if (results.isEmpty() || ratingScore < 0.7 || !FirebaseRemoteConfig.getInstance().getBoolean("show_rating_view")) {
            return;
        }
        ResultsBinding binding = this.binding;
        binding.getClass();
        ((LinearLayout) ((FeedbackViews) binding.feedbackViews).emojiFeedback).setVisibility(View.VISIBLE);
        ResultsBinding binding2 = this.binding;
        binding2.getClass();
        ((TextView) ((FeedbackViews) binding2.feedbackViews).veryBad).setOnClickListener(new FeedbackClickListener(this, 4));
        ResultsBinding binding3 = this.binding;
        binding3.getClass();
        ((TextView) ((FeedbackViews) binding3.feedbackViews).bad).setOnClickListener(new FeedbackClickListener(this, 5));
        ResultsBinding binding4 = this.binding;
        binding4.getClass();
        ((TextView) ((FeedbackViews) binding4.feedbackViews).okOk).setOnClickListener(new FeedbackClickListener(this, 6));
        ResultsBinding binding5 = this.binding;
        binding5.getClass();
        ((TextView) ((FeedbackViews) binding5.feedbackViews).veryGood).setOnClickListener(new FeedbackClickListener(this, 7));
        ResultsBinding binding6 = this.binding;
        binding6.getClass();
        ((TextView) ((FeedbackViews) binding6.feedbackViews).excellent).setOnClickListener(new FeedbackClickListener(this, 0));
    }

    public final void showShareView() {
        // Uses the same 0.6 threshold as the feedback form but reads no remote flag, so callers
        // decide whether sharing is offered.
        if (results.isEmpty() || ratingScore < 0.6) {
            return;
        }
        ResultsBinding binding = this.binding;
        binding.getClass();
        ((LinearLayout) binding.shareContainer).setVisibility(View.VISIBLE);
        ResultsBinding binding2 = this.binding;
        binding2.getClass();
        ((ButtonPrimary) binding2.shareButton).setOnClickListener(new FeedbackClickListener(this, 3));
    }

    public final void requestInAppReview() {
        // A fresh ReviewManager is created on each call, and the TaskListener receives it along
        // with this fragment, so the completion handler works with the same manager that made the
        // request.
        ReviewManager reviewManager = ReviewManagerFactory.create(requireContext());
        boolean z = App.ready;
        // With no cached reviewInfo, a review flow is requested and TaskListener handles the
        // reply. Otherwise the cached info is launched at once, but only while getActivity() returns
        // non-null.
        if (App.instance.reviewInfo == null) {
            Task<ReviewInfo> requestReviewFlow = reviewManager.requestReviewFlow();
            requestReviewFlow.getClass();
            requestReviewFlow.addOnCompleteListener(new TaskListener(this, 1, reviewManager));
        } else if (getActivity() != null) {
            FragmentActivity activity = requireActivity();
            ReviewInfo reviewInfo = App.instance.reviewInfo;
            reviewInfo.getClass();
            reviewManager.launchReviewFlow(activity, reviewInfo).getClass();
        }
    }
}
