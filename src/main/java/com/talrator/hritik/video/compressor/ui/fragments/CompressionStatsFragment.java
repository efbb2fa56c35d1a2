/*
 * Runs the screen shown while videos compress: it binds the progress views, picks an ad format
 * from the video's duration, and passes the finished batch on to the completion screen. onCreate
 * reads the duration from the host activity's intent and a remote flag. onViewCreated uses that
 * duration to choose between a banner and an interstitial, then binds to CompressionService
 * through serviceConnection, which onDestroy unbinds. onResume shows a loaded interstitialAd
 * unless interstitialShown is set, and onStart replays a completion that was deferred through
 * completionPending and completedList.
 */
package com.talrator.hritik.video.compressor.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

import com.talrator.hritik.proton.video.compressor.R;
import com.talrator.hritik.video.compressor.customviews.ButtonSecondary;
import com.talrator.hritik.video.compressor.customviews.CircularProgressBar;
import com.talrator.hritik.video.compressor.service.CompressionService;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONObject;

import timber.log.Timber;

import unnamed.AdLoadCallback;
import unnamed.Analytics;
import unnamed.BinderHolder;
import unnamed.BaseFragment;
import unnamed.ClickListener;
import unnamed.CompressionStatsBinding;
import unnamed.DelayedRunnable;
import unnamed.ErrorLog;
import unnamed.FragmentRef;
import unnamed.ViewBindings;

public final class CompressionStatsFragment extends BaseFragment {
    public CompressionService compressionService;
    /**
     * Set only when every required view is found in onCreateView; onViewCreated and
     * loadInterstitial dereference it without a null check.
     */
    public CompressionStatsBinding binding;
    public FragmentRef progressUpdater;
    public InterstitialAd interstitialAd;
    /**
     * onResume shows the loaded interstitial only while this is false.
     */
    public boolean interstitialShown = false;
    public boolean bannerShown = false;
    /**
     * Copied from the activity intent's "duration" extra in onCreate, or 0 when absent. It is
     * compared, in the same units, against the two remote thresholds in onViewCreated and
     * loadBanner.
     */
    public long videoDuration = 0;
    /**
     * The initial true only matters before onCreate, which overwrites it with the remote config
     * value.
     */
    public boolean backgroundInterstitialEnabled = true;
    /**
     * When true, onStart navigates to the completion screen with completedList, which must then be
     * non-null.
     */
    public boolean completionPending = false;
    public ArrayList completedList;
    /**
     * Sent to the completion screen under the "results" key.
     */
    public final ArrayList results = new ArrayList<>();
    public int resultCount = 0;

    /**
     * The same instance is handed to bindService in onViewCreated and to unbindService in
     * onDestroy, as both calls require.
     */
    public final BinderHolder serviceConnection = new BinderHolder(0, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireActivity throws if the fragment is detached. With a missing extra the duration is
        // 0, which with the default thresholds (0 < 25 and then 0 < 10) ends in loadBanner
        // returning early, so no ad is shown.
        Intent intent = requireActivity().getIntent();
        videoDuration = intent.getLongExtra("duration", 0L);
        // A key with no remote or default value reads as false, which keeps onResume from showing
        // the interstitial.
        backgroundInterstitialEnabled = FirebaseRemoteConfig.getInstance().getBoolean("enableBackgroundInterstitialHandling");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Eleven children are looked up in turn, with i holding the id being sought, so a failed
        // lookup reports exactly which view is missing; b1, guideline2 and textView are only
        // checked for presence and are not stored in the binding.
        View viewInflate = inflater.inflate(R.layout.fragment_compression_stats, container, false);
        int i = R.id.b1;
        if (((TextView) ViewBindings.findChildViewById(viewInflate, R.id.b1)) != null) {
            i = R.id.bannerAdContainer;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(viewInflate, R.id.bannerAdContainer);
            if (frameLayout != null) {
                i = R.id.cancel;
                ButtonSecondary buttonSecondary = (ButtonSecondary) ViewBindings.findChildViewById(viewInflate, R.id.cancel);
                if (buttonSecondary != null) {
                    i = R.id.currentFileName;
                    TextView textView = (TextView) ViewBindings.findChildViewById(viewInflate, R.id.currentFileName);
                    if (textView != null) {
                        i = R.id.guideline2;
                        Guideline guideline = (Guideline) ViewBindings.findChildViewById(viewInflate, R.id.guideline2);
                        if (guideline != null) {
                            i = R.id.overlay;
                            FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(viewInflate, R.id.overlay);
                            if (frameLayout2 != null) {
                                i = R.id.percent;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(viewInflate, R.id.percent);
                                if (textView2 != null) {
                                    i = R.id.progressBar;
                                    CircularProgressBar circularProgressBar = (CircularProgressBar) ViewBindings.findChildViewById(viewInflate, R.id.progressBar);
                                    if (circularProgressBar != null) {
                                        i = R.id.textView;
                                        if (((TextView) ViewBindings.findChildViewById(viewInflate, R.id.textView)) != null) {
                                            i = R.id.textView2;
                                            TextView textView3 = (TextView) ViewBindings.findChildViewById(viewInflate, R.id.textView2);
                                            if (textView3 != null) {
                                                i = R.id.tipsContainer;
                                                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(viewInflate, R.id.tipsContainer);
                                                if (linearLayout != null) {
                                                    this.binding = new CompressionStatsBinding((ConstraintLayout) viewInflate, frameLayout, buttonSecondary, textView, frameLayout2, textView2, circularProgressBar, textView3, linearLayout);
                                                    ConstraintLayout constraintLayout = (ConstraintLayout) viewInflate;
                                                    return constraintLayout;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if percent is absent, i is still R.id.percent and its full resource name is
        // reported. If ErrorLog.report returns, null comes back and binding stays unset.
        String resourceName = viewInflate.getResources().getResourceName(i);
        ErrorLog.report("Missing required view with ID: ".concat(resourceName));
        return null;
    }

    @Override
    public final void onViewCreated(View view) {
        long duration = videoDuration;
        JSONObject adsConfig;
        try {
            // Any failure reading or parsing ads_config, including a non-JSON string, falls back
            // to an empty object, so each optX call returns its default.
            String config = FirebaseRemoteConfig.getInstance().getString("ads_config");
            adsConfig = new JSONObject(config);
        } catch (Exception e) {
            adsConfig = new JSONObject();
        }
        // Short videos get a banner, longer ones an interstitial.
        if (duration < adsConfig.optLong("stats_interstitial_duration_threshold", 25L)) {
            // With the defaults, a duration of 20 is below 25 and lands here, while 25 or more
            // goes to loadInterstitial; loadBanner then applies its own lower threshold.
            loadBanner();
        } else {
            loadInterstitial();
        }
        progressUpdater = new FragmentRef(this);
        // BIND_AUTO_CREATE creates the service if it is not running, and the binding lasts until
        // onDestroy, not just until onStop.
        requireContext().bindService(new Intent(requireContext(), CompressionService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        binding.cancelButton.setOnClickListener(new ClickListener(this, 0));
        binding.tipsContainer.setOnClickListener(new ClickListener(this, 1));
    }

    /**
     * Posts two runnables on the banner container, at 300 ms and 5 s, before asking for the
     * interstitial with the ad unit taken from ads_config. Any exception while doing so hides the
     * banner container and is recorded to Crashlytics instead of being thrown.
     */
    private void loadInterstitial() {
        try {
            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest adRequest = builder.build();
            binding.bannerAdContainer.postDelayed(new DelayedRunnable(this, 0), 300L);
            binding.bannerAdContainer.postDelayed(new DelayedRunnable(this, 1), 5000L);
            Context context = requireContext();
            JSONObject adsConfig;
            try {
                String config = FirebaseRemoteConfig.getInstance().getString("ads_config");
                adsConfig = new JSONObject(config);
            } catch (Exception e) {
                adsConfig = new JSONObject();
            }
            // The fallback string applies only when ads_config has no such key.
            String adUnitId = adsConfig.optString("stats_interstitial_ad_unit_id", "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            // Loading is asynchronous and its result goes to AdLoadCallback; interstitialAd is not
            // assigned here.
            InterstitialAd.load(context, adUnitId, adRequest, new AdLoadCallback(this));
        } catch (Exception e) {
            binding.bannerAdContainer.setVisibility(View.GONE);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Posts the banner runnable only when the duration reaches stats_banner_duration_threshold.
     * With the defaults, a duration of 5 returns early with no ad, 10 to 24 posts the banner, and
     * 25 and up never get here because onViewCreated takes the interstitial path.
     */
    public final void loadBanner() {
        Timber.d("Loading banner");
        long duration = videoDuration;
        JSONObject adsConfig;
        try {
            String config = FirebaseRemoteConfig.getInstance().getString("ads_config");
            adsConfig = new JSONObject(config);
        } catch (Exception e) {
            adsConfig = new JSONObject();
        }
        if (duration < adsConfig.optLong("stats_banner_duration_threshold", 10L)) {
            return;
        }
        try {
            // getView is null before the view exists or after it is destroyed, and then nothing is
            // posted; posting defers the banner work to a later main-thread pass.
            View view = getView();
            if (view != null) {
                view.post(new DelayedRunnable(this, 2));
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Analytics.getInstance().logEvent("view_compression_stats_fragment", null);
        if (!this.interstitialShown) {
            InterstitialAd interstitialAd = this.interstitialAd;
            if (interstitialAd != null && this.backgroundInterstitialEnabled) {
                // Runs on every resume that meets these conditions, not only the first one.
                interstitialAd.show(requireActivity());
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (this.completionPending) {
            ArrayList completedList = this.completedList;
            // Throws NullPointerException if completionPending was set without a list.
            Objects.requireNonNull(completedList);
            navigateToCompletion(completedList);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pairs with the bindService call in onViewCreated.
        requireContext().unbindService(serviceConnection);
    }

    /**
     * Sends completedList and results to the completion screen through the navigation action. It
     * is guarded so that it only navigates from this fragment's own destination, and any failure
     * leaves the user on this screen.
     */
    public final void navigateToCompletion(ArrayList completedList) {
        try {
            NavDestination currentDestination = NavHostFragment.findNavController(this).getCurrentDestination();
            // Returning unless the current destination is compressionStatsFragment stops the
            // action from being fired from another screen, such as after an earlier call already
            // moved on to the completion screen.
            if (currentDestination == null || currentDestination.getId() != R.id.compressionStatsFragment) {
                return;
            }
            Bundle bundle = new Bundle();
            // Both lists are stored as Serializable, so their elements must also be serializable
            // when the bundle is saved.
            bundle.putSerializable("completed_list", completedList);
            bundle.putSerializable("results", this.results);
            NavHostFragment.findNavController(this).navigate(R.id.action_compressionStatsFragment_to_compressionCompletionFragment, bundle);
        } catch (Exception e) {
            // Navigation exceptions are printed and swallowed.
            e.printStackTrace();
        }
    }
}
