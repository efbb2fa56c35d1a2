/*
 * Runs a preview screen for one video. onCreate reads the "video" and "quality" intent extras,
 * binds the layout's views, subscribes to the view model's LiveData, wires the controls, hides
 * duration chips that don't fit the video, and starts filmstrip frame extraction with a frame
 * count derived from the video's length. The view model outlives the activity, so a cached frame
 * count skips a second extraction. The binding and video fields must be set by onCreate before
 * anything reads them. onDestroy releases the player and clears the main-thread handler, and
 * updateSeekInfo builds the seek label from the view model's seek position and chosen preview
 * length.
 */
package com.talrator.hritik.video.compressor.ui.activities;

import android.app.Application;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.talrator.hritik.proton.video.compressor.R;
import com.talrator.hritik.video.compressor.App;
import com.talrator.hritik.video.compressor.customviews.ButtonPrimary;
import com.talrator.hritik.video.compressor.customviews.ButtonSecondary;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.google.android.exoplayer2.ExoPlayer;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import unnamed.AppTaskDispatcher;
import unnamed.PreviewCallback;
import unnamed.FilmstripScrollListener;
import unnamed.PreviewControlsClickListener;
import unnamed.ErrorLog;
import unnamed.ViewModelProducer;
import unnamed.ThemeSetup;
import unnamed.VideoFrameExtractor;
import unnamed.VideoInfo;
import unnamed.FrameCache;
import unnamed.Analytics;
import unnamed.ViewBindings;
import unnamed.VideoOptions;
import unnamed.PreviewBinding;
import unnamed.InsetsPadding;

/**
 * Each read of binding or video goes through a null check that throws Kotlin's
 * uninitialized-property exception, so these fields must be assigned in onCreate before any other
 * method reads them.
 */
public final class PreviewActivity extends AppCompatActivity {
   public static final int $stable = 0;
   public static final int INITIAL_INDEX = 0;
   /**
    * Assigned only once every required view has been found; if a view is missing, onCreate fails
    * before this is set.
    */
   public PreviewBinding binding;
   /**
    * Comes from the "video" intent extra; if that extra is absent or not a VideoInfo, the activity
    * finishes instead of setting it.
    */
   public VideoInfo video;
   /**
    * Comes from the "quality" extra; the activity finishes if that extra is absent or not a
    * VideoOptions.
    */
   public VideoOptions quality;
   /**
    * Null when no player exists; releasePlayer resets it to null, so calling releasePlayer again
    * does nothing.
    */
   public ExoPlayer player;
   public long savedPosition;
   /**
    * Holds a FrameCache obtained through ViewModelProvider, so its fields such as frameCount
    * survive as long as the view model does, not just this activity instance.
    */
   public final Lazy viewModel;
   /**
    * Bound to the main looper, so anything posted to it runs on the UI thread; onDestroy removes
    * all of its pending callbacks and messages.
    */
   public final Handler handler;
   public final ArrayList thumbnails;

   public PreviewActivity() {
      // The factory producer is built at construction, but it is only invoked when the lazy view
      // model is first read.
      ViewModelProducer factoryProducer = new ViewModelProducer(this, 0);
      // The view model is created lazily on first getValue. The producers supply its store and
      // its factory.
      this.viewModel = LazyKt.lazy(() -> new ViewModelProvider((ViewModelStore) new ViewModelProducer(this, 1).invoke(), (ViewModelProvider.Factory) factoryProducer.invoke()).get(FrameCache.class));
      // Fields are initialized in the constructor so that the handler and list exist before
      // onCreate runs.
      this.handler = new Handler(Looper.getMainLooper());
      this.thumbnails = new ArrayList();
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      // Applied before super.onCreate and before inflation, so the views inflated below use this
      // theme.
      ThemeSetup.applyTheme(this);
      super.onCreate(savedInstanceState);
      // Inflated with no parent and not attached; the root is set as the content view only after
      // every required child is found.
      View view = this.getLayoutInflater().inflate(R.layout.activity_preview, null, false);
      // Holds the ID of the lookup in progress, so the failure message at the end names the first
      // view that was missing.
      int id;
      // Each lookup breaks out of this block on null and falls through to ErrorLog.fail; the
      // success path returns from inside the block and never reaches it.
      bind:
      {
         id = R.id.cancelButton;
         ButtonSecondary cancelButton = (ButtonSecondary) ViewBindings.findChildViewById(view, R.id.cancelButton);
         if (cancelButton == null) {
            break bind;
         }
         id = R.id.chip10s;
         Chip chip10s = (Chip) ViewBindings.findChildViewById(view, R.id.chip10s);
         if (chip10s == null) {
            break bind;
         }
         id = R.id.chip15s;
         Chip chip15s = (Chip) ViewBindings.findChildViewById(view, R.id.chip15s);
         if (chip15s == null) {
            break bind;
         }
         id = R.id.chip20s;
         Chip chip20s = (Chip) ViewBindings.findChildViewById(view, R.id.chip20s);
         if (chip20s == null) {
            break bind;
         }
         id = R.id.chip30s;
         Chip chip30s = (Chip) ViewBindings.findChildViewById(view, R.id.chip30s);
         if (chip30s == null) {
            break bind;
         }
         id = R.id.chip45s;
         Chip chip45s = (Chip) ViewBindings.findChildViewById(view, R.id.chip45s);
         if (chip45s == null) {
            break bind;
         }
         id = R.id.chip5s;
         Chip chip5s = (Chip) ViewBindings.findChildViewById(view, R.id.chip5s);
         if (chip5s == null) {
            break bind;
         }
         id = R.id.chip60s;
         Chip chip60s = (Chip) ViewBindings.findChildViewById(view, R.id.chip60s);
         if (chip60s == null) {
            break bind;
         }
         id = R.id.close;
         ImageView close = (ImageView) ViewBindings.findChildViewById(view, R.id.close);
         if (close == null) {
            break bind;
         }
         id = R.id.compressButton;
         ButtonPrimary compressButton = (ButtonPrimary) ViewBindings.findChildViewById(view, R.id.compressButton);
         if (compressButton == null) {
            break bind;
         }
         id = R.id.durationChipGroup;
         ChipGroup durationChipGroup = (ChipGroup) ViewBindings.findChildViewById(view, R.id.durationChipGroup);
         if (durationChipGroup == null) {
            break bind;
         }
         id = R.id.filmstripContainer;
         LinearLayout filmstripContainer = (LinearLayout) ViewBindings.findChildViewById(view, R.id.filmstripContainer);
         if (filmstripContainer == null) {
            break bind;
         }
         id = R.id.filmstripFrame;
         FrameLayout filmstripFrame = (FrameLayout) ViewBindings.findChildViewById(view, R.id.filmstripFrame);
         if (filmstripFrame == null) {
            break bind;
         }
         id = R.id.filmstripScrollView;
         HorizontalScrollView filmstripScrollView = (HorizontalScrollView) ViewBindings.findChildViewById(view, R.id.filmstripScrollView);
         if (filmstripScrollView == null) {
            break bind;
         }
         id = R.id.generateButton;
         ButtonPrimary generateButton = (ButtonPrimary) ViewBindings.findChildViewById(view, R.id.generateButton);
         if (generateButton == null) {
            break bind;
         }
         id = R.id.generatingSection;
         LinearLayout generatingSection = (LinearLayout) ViewBindings.findChildViewById(view, R.id.generatingSection);
         if (generatingSection == null) {
            break bind;
         }
         id = R.id.generationProgressBar;
         ProgressBar generationProgressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.generationProgressBar);
         if (generationProgressBar == null) {
            break bind;
         }
         id = R.id.header;
         // The header is only checked for presence; the binding does not keep it.
         if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.header) == null) {
            break bind;
         }
         id = R.id.playingSection;
         LinearLayout playingSection = (LinearLayout) ViewBindings.findChildViewById(view, R.id.playingSection);
         if (playingSection == null) {
            break bind;
         }
         id = R.id.previewPlayer;
         StyledPlayerView previewPlayer = (StyledPlayerView) ViewBindings.findChildViewById(view, R.id.previewPlayer);
         if (previewPlayer == null) {
            break bind;
         }
         id = R.id.progressPercentage;
         TextView progressPercentage = (TextView) ViewBindings.findChildViewById(view, R.id.progressPercentage);
         if (progressPercentage == null) {
            break bind;
         }
         id = R.id.rePreviewButton;
         ButtonSecondary rePreviewButton = (ButtonSecondary) ViewBindings.findChildViewById(view, R.id.rePreviewButton);
         if (rePreviewButton == null) {
            break bind;
         }
         id = R.id.seekHandle;
         View seekHandle = ViewBindings.findChildViewById(view, R.id.seekHandle);
         if (seekHandle == null) {
            break bind;
         }
         id = R.id.seekInfoLabel;
         TextView seekInfoLabel = (TextView) ViewBindings.findChildViewById(view, R.id.seekInfoLabel);
         if (seekInfoLabel == null) {
            break bind;
         }
         id = R.id.seekSection;
         LinearLayout seekSection = (LinearLayout) ViewBindings.findChildViewById(view, R.id.seekSection);
         if (seekSection == null) {
            break bind;
         }
         id = R.id.seekThumbnail;
         ImageView seekThumbnail = (ImageView) ViewBindings.findChildViewById(view, R.id.seekThumbnail);
         if (seekThumbnail == null) {
            break bind;
         }
         id = R.id.statsOriginal;
         TextView statsOriginal = (TextView) ViewBindings.findChildViewById(view, R.id.statsOriginal);
         if (statsOriginal == null) {
            break bind;
         }
         id = R.id.statsPreview;
         TextView statsPreview = (TextView) ViewBindings.findChildViewById(view, R.id.statsPreview);
         if (statsPreview == null) {
            break bind;
         }

         LinearLayout root;
         // The inflated root must be a LinearLayout, because the binding and setContentView both
         // use it as one.
         this.binding = new PreviewBinding(root = (LinearLayout) view,
               cancelButton, chip10s, chip15s, chip20s, chip30s,
               chip45s, chip5s, chip60s, close, compressButton,
               durationChipGroup, filmstripContainer, filmstripFrame, filmstripScrollView, generateButton,
               generatingSection, generationProgressBar, playingSection, previewPlayer, progressPercentage,
               rePreviewButton, seekHandle, seekInfoLabel, seekSection,
               seekThumbnail, statsOriginal, statsPreview);
         this.setContentView(root);
         PreviewBinding currentBinding = this.binding;
         if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
         }

         LinearLayout rootView = currentBinding.root;
         InsetsPadding insetsListener = new InsetsPadding();
         // Window insets delivered to the root are passed to InsetsPadding.
         ViewCompat.setOnApplyWindowInsetsListener(rootView, insetsListener);
         boolean initialized = App.ready;
         // Logged before the extras are checked, so the event is recorded even when the activity
         // then finishes at once.
         Analytics.getInstance().logEvent("view_preview_activity", null);
         Serializable videoExtra = this.getIntent().getSerializableExtra("video");
         VideoInfo videoInfo;
         // instanceof is false for both a missing extra (null) and an extra of the wrong type, and
         // both cases lead to finish.
         if (videoExtra instanceof VideoInfo) {
            videoInfo = (VideoInfo) videoExtra;
         } else {
            videoInfo = null;
         }

         if (videoInfo == null) {
            // Returning right after finish keeps observers, listeners and extraction from being
            // set up for an activity that is closing.
            this.finish();
            return;
         }

         this.video = videoInfo;
         Serializable qualityExtra = this.getIntent().getSerializableExtra("quality");
         VideoOptions options;
         if (qualityExtra instanceof VideoOptions) {
            options = (VideoOptions) qualityExtra;
         } else {
            options = null;
         }

         if (options == null) {
            this.finish();
            return;
         }

         this.quality = options;
         VideoInfo currentVideo = this.video;
         if (currentVideo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("video");
            throw null;
         }

         // Five seconds is the shortest preview chip, so a 4-second video is rejected with a
         // toast, while a 5-second one goes on.
         if (currentVideo.durationSeconds < 5L) {
            Toast.makeText(this, "Video is too short for preview.", Toast.LENGTH_SHORT).show();
            this.finish();
            return;
         }

         // Each observer uses this activity as its lifecycle owner, so LiveData only delivers
         // while the activity is started and drops the observer on destroy. Each PreviewCallback
         // gets this activity and its own integer.
         MutableLiveData stateSource = this.getViewModel().state;
         PreviewCallback stateCallback = new PreviewCallback(this, 6);
         stateSource.observe(this, stateCallback::invoke);
         MutableLiveData progressSource = this.getViewModel().progress;
         PreviewCallback progressCallback = new PreviewCallback(this, 7);
         progressSource.observe(this, progressCallback::invoke);
         MutableLiveData frameCountSource = this.getViewModel().frameCountData;
         PreviewCallback frameCountCallback = new PreviewCallback(this, 0);
         frameCountSource.observe(this, frameCountCallback::invoke);
         MutableLiveData thumbnailSource = this.getViewModel().thumbnailData;
         PreviewCallback thumbnailCallback = new PreviewCallback(this, 1);
         thumbnailSource.observe(this, thumbnailCallback::invoke);
         MutableLiveData statsSource = this.getViewModel().statsData;
         PreviewCallback statsCallback = new PreviewCallback(this, 2);
         statsSource.observe(this, statsCallback::invoke);
         currentBinding = this.binding;
         if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
         }

         // Five controls each get a PreviewControlsClickListener with this activity and a distinct
         // index from 0 to 4.
         currentBinding.close.setOnClickListener(new PreviewControlsClickListener(this, 0));
         currentBinding = this.binding;
         if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
         }

         currentBinding.generateButton.setOnClickListener(new PreviewControlsClickListener(this, 1));
         currentBinding = this.binding;
         if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
         }

         currentBinding.cancelButton.setOnClickListener(new PreviewControlsClickListener(this, 2));
         currentBinding = this.binding;
         if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
         }

         currentBinding.rePreviewButton.setOnClickListener(new PreviewControlsClickListener(this, 3));
         currentBinding = this.binding;
         if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
         }

         currentBinding.compressButton.setOnClickListener(new PreviewControlsClickListener(this, 4));
         currentBinding = this.binding;
         if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
         }

         // The listener goes on the scroll view's ViewTreeObserver, which reports scroll changes
         // anywhere in that view tree, not only in the filmstrip.
         currentBinding.filmstripScrollView.getViewTreeObserver()
            .addOnScrollChangedListener(new FilmstripScrollListener(this));
         currentVideo = this.video;
         if (currentVideo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("video");
            throw null;
         }

         long videoDuration = currentVideo.durationSeconds;
         currentBinding = this.binding;
         if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
         }

         // Each chip is paired with its length in seconds; the 5-second chip is not in the list,
         // so it is never hidden here.
         Chip tenSecondsChip = currentBinding.chip10s;
         Integer tenSeconds = 10;
         Pair tenSecondsOption = new Pair(tenSecondsChip, tenSeconds);
         currentBinding = this.binding;
         if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
         }

         Chip fifteenSecondsChip = currentBinding.chip15s;
         Integer fifteenSeconds = 15;
         Pair fifteenSecondsOption = new Pair(fifteenSecondsChip, fifteenSeconds);
         currentBinding = this.binding;
         if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
         }

         Chip twentySecondsChip = currentBinding.chip20s;
         Integer twentySeconds = 20;
         Pair twentySecondsOption = new Pair(twentySecondsChip, twentySeconds);
         currentBinding = this.binding;
         if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
         }

         Chip thirtySecondsChip = currentBinding.chip30s;
         Integer thirtySeconds = 30;
         Pair thirtySecondsOption = new Pair(thirtySecondsChip, thirtySeconds);
         currentBinding = this.binding;
         if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
         }

         Chip fortyFiveSecondsChip = currentBinding.chip45s;
         Integer fortyFiveSeconds = 45;
         Pair fortyFiveSecondsOption = new Pair(fortyFiveSecondsChip, fortyFiveSeconds);
         currentBinding = this.binding;
         if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
         }

         Chip sixtySecondsChip = currentBinding.chip60s;
         Integer sixtySeconds = 60;
         // Hide the duration chips that are not shorter than the video itself.
         for (Pair option : (List<Pair>) CollectionsKt.listOf(new Pair[]{tenSecondsOption,
               fifteenSecondsOption, twentySecondsOption, thirtySecondsOption, fortyFiveSecondsOption,
               new Pair(sixtySecondsChip, sixtySeconds)})) {
            View chipView = (Chip) option.getFirst();
            // A chip is hidden when the video is no longer than its length. For a 25-second video,
            // 25 <= 30 hides 30s, 45s and 60s and keeps 10s to 20s. For a 10-second video, every
            // listed chip is hidden and only 5s remains.
            if (videoDuration <= ((Number) option.getSecond()).intValue()) {
               chipView.setVisibility(View.GONE);
            }
         }

         currentBinding = this.binding;
         if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
         }

         // A hidden 10s chip means the video is at most 10 seconds long, so the selection moves to
         // the 5s chip.
         if (currentBinding.chip10s.getVisibility() != View.VISIBLE) {
            currentBinding = this.binding;
            if (currentBinding == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               throw null;
            }

            currentBinding.chip10s.setChecked(false);
            currentBinding = this.binding;
            if (currentBinding == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               throw null;
            }

            currentBinding.chip5s.setChecked(true);
            // Set directly on the view model because the chip group's change listener is only
            // attached below, so the setChecked calls above do not reach it.
            this.getViewModel().previewDurationSeconds = 5;
         }

         currentBinding = this.binding;
         if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
         }

         // Attached after the default selection is fixed, so later chip changes are handled by
         // AppTaskDispatcher and not the code above.
         currentBinding.durationChipGroup.setOnCheckedChangeListener(new AppTaskDispatcher(23, this));
         FrameCache model = this.getViewModel();
         currentVideo = this.video;
         if (currentVideo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("video");
            throw null;
         }

         Uri uri = currentVideo.getUri();
         currentVideo = this.video;
         if (currentVideo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("video");
            throw null;
         }

         // Milliseconds are passed to the extractor; totalSeconds below divides by 1000 again and
         // so equals durationSeconds.
         long durationMs = currentVideo.durationSeconds * 1000L;
         MutableLiveData frameCounts = model.frameCountData;
         int knownFrameCount = model.frameCount;
         // A positive cached count means extraction already ran for this view model, for example
         // before a configuration change. The count is re-published to observers and no new
         // extractor is started.
         if (knownFrameCount > 0) {
            frameCounts.setValue(knownFrameCount);
            return;
         }

         // Number of filmstrip frames: denser for short videos, capped for long ones.
         long totalSeconds = durationMs / 1000L;
         int frameCount;
         // Shorter videos get denser frames. For example, 30 s gives 10 frames, 59 s gives 19, 120
         // s gives 12, 600 s gives 20, 3599 s gives 119 and 3600 s gives 60. The last two branches
         // stop at 120 frames, which the hour-plus branch first reaches at 7200 s.
         if (totalSeconds < 60L) {
            frameCount = Math.max(1, (int) (totalSeconds / 3L));
         } else if (totalSeconds < 600L) {
            frameCount = Math.min(60, (int) (totalSeconds / 10L));
         } else if (totalSeconds < 3600L) {
            frameCount = Math.min(120, (int) (totalSeconds / 30L));
         } else {
            frameCount = Math.min(120, (int) (totalSeconds / 60L));
         }

         // Keeps the count at one or more in every branch before it is used to size the
         // extraction.
         if (frameCount < 1) {
            frameCount = 1;
         }

         // Stored on the view model before it is published, so an activity recreated with this
         // view model takes the early return above.
         model.frameCount = frameCount;
         frameCounts.setValue(frameCount);
         Application application = model.application;
         // The view model's application is cast to App; this cast fails if the process uses
         // another Application class.
         App app = (App) application;
         // Each frame is a 68 dp square converted to pixels; at density 2.0 that is 136 by 136.
         int frameWidth = (int) (app.getResources().getDisplayMetrics().density * 68.0F);
         int frameHeight = (int) (68.0F * app.getResources().getDisplayMetrics().density);
         // The extractor receives the view model along with the URI, frame count, duration in
         // milliseconds and pixel size.
         new VideoFrameExtractor(app, uri, frameCount, durationMs, frameWidth, frameHeight, model).start();
         return;
      }

      // Reached only through a break; getResourceName gives the full package:type/entry name of
      // the missing ID.
      ErrorLog.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
   }

   @Override
   public final void onDestroy() {
      // The player is released and the handler's queue emptied after super.onDestroy, so no posted
      // task runs once the activity is gone.
      super.onDestroy();
      this.releasePlayer();
      // A null token removes every pending callback and message on this handler.
      this.handler.removeCallbacksAndMessages(null);
   }

   /**
    * The first call creates or retrieves the FrameCache through the lazy view model.
    */
   public final FrameCache getViewModel() {
      return (FrameCache) this.viewModel.getValue();
   }

   /**
    * Stops before releasing, then clears the field so later calls and null checks see that no
    * player exists.
    */
   public final void releasePlayer() {
      ExoPlayer current = this.player;
      if (current != null) {
         current.stop();
         current.release();
      }

      this.player = null;
   }

   /**
    * Sets the seek label to "Start: ... · Duration: Ns". The start position is shown as mm:ss, or
    * as hh:mm:ss from one hour up.
    */
   public final void updateSeekInfo() {
      // Any fraction of a second is dropped; 3725000 ms becomes 3725 s, which is 1 h 2 min 5 s and
      // is shown as "01:02:05".
      long startSeconds = this.getViewModel().seekPositionMs / 1000L;
      long hours = startSeconds / 3600L;
      long minutes = startSeconds % 3600L / 60L;
      long seconds = startSeconds % 60L;
      // Starting at zero means a seek position past the end, with negative remaining time, shows a
      // duration of 0.
      long duration = 0L;
      String start = hours > 0L
            ? String.format("%02d:%02d:%02d",
            Arrays.copyOf(new Object[]{Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds)}, 3))
            : String.format("%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(minutes), Long.valueOf(seconds)}, 2));
      VideoInfo currentVideo = this.video;
      if (currentVideo == null) {
         Intrinsics.throwUninitializedPropertyAccessException("video");
         throw null;
      }

      // Time left from the start point to the end of the video; with a 3730-second video and a
      // start at 3725 s, this is 5.
      long remaining = currentVideo.durationSeconds - startSeconds;
      if (remaining >= 0L) {
         duration = remaining;
      }

      long selected = this.getViewModel().previewDurationSeconds;
      // Takes the smaller of the time left and the chosen preview length; in the example above, a
      // 10-second choice gives 5.
      if (selected <= duration) {
         duration = selected;
      }

      // The suffix appears only when the end of the video cut the chosen length short, as in the
      // 5-of-10-second case.
      String suffix = duration < this.getViewModel().previewDurationSeconds ? " (end of video)" : "";
      PreviewBinding currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }

      currentBinding.seekInfoLabel.setText("Start: " + start + "  ·  Duration: " + duration + "s" + suffix);
   }
}
