/*
 * Shows one video's details and collects the output options for compressing it. onCreate reads the
 * video and its source from the fragment arguments and registers the launcher for the stats
 * screen. onCreateView builds the view binding and returns null if any required view is missing.
 * onViewCreated fills in the screen, wires the listeners, hides the custom-size bottom sheet and
 * works out a free output file name. applyResolutionChoice stores a chosen VideoOptions together
 * with the volume and check box states, and startCompression hands that selection and the video to
 * CompressionScheduler before opening the stats screen; both expect binding, newManager and
 * sheetBehavior to have been set up in onViewCreated first.
 */
package com.talrator.hritik.video.compressor.ui.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrator.hritik.proton.video.compressor.R;
import com.talrator.hritik.video.compressor.App;
import com.talrator.hritik.video.compressor.customviews.ButtonPrimary;
import com.talrator.hritik.video.compressor.customviews.ButtonSecondary;
import com.talrator.hritik.video.compressor.service.CompressionService;
import com.talrator.hritik.video.compressor.ui.activities.CompressionStatsActivity;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import unnamed.AppTaskDispatcher;
import unnamed.AlbumAdapter;
import unnamed.ErrorLog;
import unnamed.DetailsClickListener;
import unnamed.BundleFiller;
import unnamed.PairBundleFiller;
import unnamed.SheetStateCallback;
import unnamed.FragmentBinding;
import unnamed.NotificationBuilderFactory;
import unnamed.CompressionScheduler;
import unnamed.DialogClickListener;
import unnamed.ResolutionBottomSheet;
import unnamed.CheckedChangeListener;
import unnamed.VideoFileUtils;
import unnamed.VideoDetailsLoader;
import unnamed.ResolutionManager;
import unnamed.SeekBarChangeListener;
import unnamed.VideoInfo;
import unnamed.Analytics;
import unnamed.ResolutionProvider;
import unnamed.SubscriberRegistry;
import unnamed.ViewBindings;
import unnamed.BaseFragment;
import unnamed.VideoOptions;
import unnamed.BottomSheetBinding;
import unnamed.ProgressChangeListener;

/**
 * Fragment for one video's details; its fields are filled in stages, with arguments in onCreate,
 * the view binding in onCreateView and the helpers and listeners in onViewCreated, so later
 * methods depend on those having run in that order.
 */
public final class VideoDetailsFragment extends BaseFragment {
    /**
     * Registered in onCreate and used only by startCompression to open CompressionStatsActivity;
     * startCompression throws UninitializedPropertyAccessException if it is still null.
     */
    public ActivityResultLauncher<Intent> statsLauncher;
    /**
     * Read from the "video" argument in onCreate; other code reads it through getVideo, which
     * throws while it is null.
     */
    public VideoInfo video;
    /**
     * Created in onViewCreated with this fragment as its host and an empty item list; read through
     * getAdapter, which throws while it is null.
     */
    public AlbumAdapter adapter;
    public String moovTestResult = "";
    /**
     * Final output name chosen in onViewCreated after the collision search and colon replacement;
     * it is also the text of the outputFileName view.
     */
    public String outputFileName = "";
    public int previewCount;
    /**
     * Controls the custom-size bottom sheet; it starts hidden, applyResolutionChoice expands it
     * for the custom option and hides it again when another option is chosen.
     */
    public BottomSheetBehavior sheetBehavior;
    /**
     * Null when onCreateView found a required view missing; onViewCreated uses it directly, so it
     * expects onCreateView to have returned a view.
     */
    public FragmentBinding binding;
    /**
     * Defaults to "unknown" when the argument is absent; copied onto the video in onCreate and
     * onto the selection's profile in startCompression.
     */
    public String source = "unknown";

    /**
     * Built in onViewCreated; its currentJob supplies the width and height shown on screen and
     * passed to the resolution sheet.
     */
    public ResolutionManager newManager;
    /**
     * Null until applyResolutionChoice runs; startCompression shows a toast and returns while it
     * is still null.
     */
    public VideoOptions selectedResolution;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // requireArguments throws if the fragment was created without arguments; the cast expects
        // a serialized VideoInfo under the "video" key.
        video = (VideoInfo) requireArguments().getSerializable("video");
        source = requireArguments().getString("source", "unknown");
        // The source string travels with the video object so later consumers of the VideoInfo can
        // read it.
        getVideo().source = source;

        try {
            FirebaseRemoteConfig
                    .getInstance()
                    .getBoolean("new_access_approach");

            // Only a non-empty path is tested; if the app cannot read that file the path is
            // cleared to null, while a null or empty path is left unchanged.
            String path = getVideo().path;
            if (path != null
                    && path.length() != 0
                    && !new File(getVideo().path).canRead()) {
                getVideo().path = null;
            }
        } catch (Exception e) {
            // Any exception from the config read or the file check is printed and reported to
            // Crashlytics, and onCreate carries on with the video already set.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        // The Activity Result API requires registration before the fragment reaches the STARTED
        // state, so it happens here rather than when compression starts; results go to the
        // AppTaskDispatcher built with selector 29.
        statsLauncher =
                registerForActivityResult(
                        new AppTaskDispatcher(29, this),
                        new ActivityResultContracts.StartActivityForResult());
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup) {
        layoutInflater.getClass();

        // Inflated without a parent, so the returned root carries no layout params from a
        // container.
        View view = layoutInflater.inflate(R.layout.fragment_video_details, null, false);
        // i always holds the ID of the view being looked up or the one just found missing, so each
        // failure path can log its resource name.
        int i = R.id.audioHelp;
        ImageView audioHelp = (ImageView) ViewBindings.findChildViewById(view, R.id.audioHelp);
        if (audioHelp != null) {
            i = R.id.bottomSheet;
            // Views of the bottom sheet are searched for inside the bottomSheet view rather than
            // the root, so IDs shared with the root resolve to the sheet's own views.
            View bottomSheet = ViewBindings.findChildViewById(view, R.id.bottomSheet);
            if (bottomSheet != null) {
                i = R.id.add;
                ImageView add = (ImageView) ViewBindings.findChildViewById(bottomSheet, R.id.add);
                if (add != null) {
                    ConstraintLayout sheetRoot = (ConstraintLayout) bottomSheet;
                    i = R.id.close;
                    ImageView sheetClose = (ImageView) ViewBindings.findChildViewById(bottomSheet, R.id.close);
                    if (sheetClose != null) {
                        // For this lookup and the following sheet lookups, i is not set
                        // beforehand; the matching else branch further down sets it when the view
                        // is missing.
                        ButtonPrimary dialogCompress = (ButtonPrimary) ViewBindings.findChildViewById(bottomSheet, R.id.dialogCompress);
                        if (dialogCompress != null) {
                            TextView error = (TextView) ViewBindings.findChildViewById(bottomSheet, R.id.error);
                            if (error != null) {
                                ImageView minus = (ImageView) ViewBindings.findChildViewById(bottomSheet, R.id.minus);
                                if (minus != null) {
                                    TextView originalFileSize = (TextView) ViewBindings.findChildViewById(bottomSheet, R.id.originalFileSize);
                                    if (originalFileSize != null) {
                                        SeekBar seekbar = (SeekBar) ViewBindings.findChildViewById(bottomSheet, R.id.seekbar);
                                        if (seekbar != null) {
                                            EditText sizeMB = (EditText) ViewBindings.findChildViewById(bottomSheet, R.id.sizeMB);
                                            if (sizeMB != null) {
                                                // textView10 and textView9 are only checked for
                                                // presence and are not kept in the binding.
                                                if ((TextView) ViewBindings.findChildViewById(bottomSheet, R.id.textView10) != null) {
                                                    if ((TextView) ViewBindings.findChildViewById(bottomSheet, R.id.textView9) != null) {
                                                        // The sheet binding is created before the remaining
                                                        // root lookups, so a later failure still ends with a
                                                        // null return and this object is dropped.
                                                        BottomSheetBinding bottomSheetBinding = new BottomSheetBinding(sheetRoot, add, sheetClose, dialogCompress, error, minus, originalFileSize, seekbar, sizeMB);
                                                        // R.id.close exists both inside the sheet and at the
                                                        // root; i is set again so a missing root close
                                                        // button is logged with the root's resources.
                                                        i = R.id.close;
                                                        ImageView close = (ImageView) ViewBindings.findChildViewById(view, R.id.close);
                                                        if (close != null) {
                                                            i = R.id.compress;
                                                            ButtonPrimary compress = (ButtonPrimary) ViewBindings.findChildViewById(view, R.id.compress);
                                                            if (compress != null) {
                                                                i = R.id.constraintLayout;
                                                                // constraintLayout, coordinator, cs2,
                                                                // linearLayoutCompat2, optionsContainer and
                                                                // unsupportedText are checked for presence only and
                                                                // not stored.
                                                                if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.constraintLayout) != null) {
                                                                    i = R.id.coordinator;
                                                                    if ((CoordinatorLayout) ViewBindings.findChildViewById(view, R.id.coordinator) != null) {
                                                                        i = R.id.cs2;
                                                                        if ((LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.cs2) != null) {
                                                                            i = R.id.duration;
                                                                            TextView duration = (TextView) ViewBindings.findChildViewById(view, R.id.duration);
                                                                            if (duration != null) {
                                                                                i = R.id.faq;
                                                                                ImageView faq = (ImageView) ViewBindings.findChildViewById(view, R.id.faq);
                                                                                if (faq != null) {
                                                                                    i = R.id.fileSize;
                                                                                    TextView fileSize = (TextView) ViewBindings.findChildViewById(view, R.id.fileSize);
                                                                                    if (fileSize != null) {
                                                                                        i = R.id.linearLayoutCompat2;
                                                                                        if ((LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.linearLayoutCompat2) != null) {
                                                                                            i = R.id.metaContainer;
                                                                                            LinearLayoutCompat metaContainer = (LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.metaContainer);
                                                                                            if (metaContainer != null) {
                                                                                                i = R.id.metaHelp;
                                                                                                ImageView metaHelp = (ImageView) ViewBindings.findChildViewById(view, R.id.metaHelp);
                                                                                                if (metaHelp != null) {
                                                                                                    i = R.id.metadata;
                                                                                                    AppCompatCheckBox metadata = (AppCompatCheckBox) ViewBindings.findChildViewById(view, R.id.metadata);
                                                                                                    if (metadata != null) {
                                                                                                        i = R.id.optionsContainer;
                                                                                                        if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.optionsContainer) != null) {
                                                                                                            i = R.id.outputFileName;
                                                                                                            TextView outputFileNameView = (TextView) ViewBindings.findChildViewById(view, R.id.outputFileName);
                                                                                                            if (outputFileNameView != null) {
                                                                                                                i = R.id.preview;
                                                                                                                ButtonSecondary preview = (ButtonSecondary) ViewBindings.findChildViewById(view, R.id.preview);
                                                                                                                if (preview != null) {
                                                                                                                    i = R.id.recyclerView;
                                                                                                                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerView);
                                                                                                                    if (recyclerView != null) {
                                                                                                                        i = R.id.removeAudio;
                                                                                                                        AppCompatCheckBox removeAudio = (AppCompatCheckBox) ViewBindings.findChildViewById(view, R.id.removeAudio);
                                                                                                                        if (removeAudio != null) {
                                                                                                                            i = R.id.resolution;
                                                                                                                            TextView resolution = (TextView) ViewBindings.findChildViewById(view, R.id.resolution);
                                                                                                                            if (resolution != null) {
                                                                                                                                i = R.id.thumbContainer;
                                                                                                                                CardView thumbContainer = (CardView) ViewBindings.findChildViewById(view, R.id.thumbContainer);
                                                                                                                                if (thumbContainer != null) {
                                                                                                                                    i = R.id.unsupportedOverlay;
                                                                                                                                    FrameLayout unsupportedOverlay = (FrameLayout) ViewBindings.findChildViewById(view, R.id.unsupportedOverlay);
                                                                                                                                    if (unsupportedOverlay != null) {
                                                                                                                                        i = R.id.unsupportedText;
                                                                                                                                        if ((TextView) ViewBindings.findChildViewById(view, R.id.unsupportedText) != null) {
                                                                                                                                            i = R.id.videoThumbnail;
                                                                                                                                            ImageView videoThumbnail = (ImageView) ViewBindings.findChildViewById(view, R.id.videoThumbnail);
                                                                                                                                            if (videoThumbnail != null) {
                                                                                                                                                i = R.id.volume;
                                                                                                                                                TextView volume = (TextView) ViewBindings.findChildViewById(view, R.id.volume);
                                                                                                                                                if (volume != null) {
                                                                                                                                                    i = R.id.volumeReset;
                                                                                                                                                    TextView volumeReset = (TextView) ViewBindings.findChildViewById(view, R.id.volumeReset);
                                                                                                                                                    if (volumeReset != null) {
                                                                                                                                                        i = R.id.volumeSeekbar;
                                                                                                                                                        AppCompatSeekBar volumeSeekbar = (AppCompatSeekBar) ViewBindings.findChildViewById(view, R.id.volumeSeekbar);
                                                                                                                                                        if (volumeSeekbar != null) {
                                                                                                                                                            // This is the only path that assigns binding and
                                                                                                                                                            // returns a view; the root is cast to
                                                                                                                                                            // ConstraintLayout, so the layout's top element is
                                                                                                                                                            // expected to be one.
                                                                                                                                                            binding = new FragmentBinding((ConstraintLayout) view, audioHelp, bottomSheetBinding, close, compress, duration, faq, fileSize, metaContainer, metaHelp, metadata, outputFileNameView, preview, recyclerView, removeAudio, resolution, thumbContainer, unsupportedOverlay, videoThumbnail, volume, volumeReset, volumeSeekbar);
                                                                                                                                                            return (ConstraintLayout) view;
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
                                                                }
                                                            }
                                                        }
                                                        // Reached when a root-level view after the sheet is
                                                        // missing; i names that view and it is resolved
                                                        // through the root's resources.
                                                        ErrorLog.log("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
                                                        return null;
                                                    }
                                                    // Reached when textView9 is missing, after the
                                                    // failed lookup; the enclosing else branches do the
                                                    // same for the other sheet views.
                                                    i = R.id.textView9;
                                                } else {
                                                    i = R.id.textView10;
                                                }
                                            } else {
                                                i = R.id.sizeMB;
                                            }
                                        } else {
                                            i = R.id.seekbar;
                                        }
                                    } else {
                                        i = R.id.originalFileSize;
                                    }
                                } else {
                                    i = R.id.minus;
                                }
                            } else {
                                i = R.id.error;
                            }
                        } else {
                            i = R.id.dialogCompress;
                        }
                    }
                }
                // Failures inside the sheet, including a missing add or close button, are resolved
                // through the sheet view's resources before returning null.
                ErrorLog.log("Missing required view with ID: ".concat(bottomSheet.getResources().getResourceName(i)));
                return null;
            }
        }
        // Reached when audioHelp or the bottomSheet container itself is missing.
        ErrorLog.log("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        return null;
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Logged on every resume, so returning to this screen from another one counts again; the
        // bundle contents come from BundleFiller with selector 1.
        Analytics.getInstance().logEvent("view_video_details_fragment", new BundleFiller(this, 1));
    }

    @Override
    public final void onViewCreated(@NonNull View view) {
        view.getClass();

        // The sheet is made hideable with zero peek height and starts hidden, so nothing of it
        // shows until applyResolutionChoice expands it.
        sheetBehavior = BottomSheetBehavior.from(binding.bottomSheet.rootView);
        sheetBehavior.setHideable(true);
        sheetBehavior.setPeekHeight(0);
        sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        // Register the state callback once
        SheetStateCallback sheetStateCallback = new SheetStateCallback(1, this);
        // Added once per view creation on the behavior bound to this view's sheet.
        sheetBehavior.addBottomSheetCallback(sheetStateCallback);

        // One IntRef is shared with SeekBarChangeListener, so the default of 20 and the listener's
        // updates live in the same holder.
        Ref.IntRef intHolder = new Ref.IntRef();
        intHolder.element = 20;

        binding.bottomSheet.sizeInput.setText(String.valueOf(intHolder.element));
        // sizeKb is multiplied by 1000L as a long, so large sizes do not overflow int; a sizeKb of
        // 2048 is passed as 2,048,000.
        binding.bottomSheet.originalFileSize.setText(getString(R.string.original_file_size, VideoFileUtils.formatFileSize(
                false, getVideo().sizeKb * 1000L)));
        binding.bottomSheet.seekbar.setMax(95); // The progress range is 0 to 95
        // Every DetailsClickListener is the same class given this fragment and a selector number;
        // which action runs for each number is decided inside that class.
        binding.bottomSheet.close.setOnClickListener(new DetailsClickListener(this, 2));

        binding.bottomSheet.seekbar.setOnSeekBarChangeListener(new SeekBarChangeListener(intHolder, this));
        binding.bottomSheet.minus.setOnClickListener(new DetailsClickListener(this, 3));

        binding.bottomSheet.add.setOnClickListener(new DetailsClickListener(this, 4));

        // Set after the listener is attached, so moving from 0 to 20 notifies
        // SeekBarChangeListener of the starting value.
        binding.bottomSheet.seekbar.setProgress(intHolder.element);
        binding.bottomSheet.dialogCompress.setOnClickListener(new DetailsClickListener(this, 5));

        // The adapter is created before the RecyclerView gets it further down; fragmentHost gives
        // it a way back to this fragment.
        this.adapter = new AlbumAdapter();
        adapter.fragmentHost = this;
        adapter.items = new ArrayList<>();
        ResolutionManager resolutionManager = new ResolutionManager();
        resolutionManager.video = getVideo();
        // asReversed gives a reversed view of the list, so sortedSizes runs from 2160 down to 128,
        // largest first.
        List<Integer> resolutionList = Arrays.asList(new Integer[]{128, 160, 240, 360, 480, 512, 640, 720, 960, 1080, 1280, 1440, 2160});
        resolutionManager.sortedSizes = CollectionsKt.asReversed(resolutionList);
        ArrayList<Integer> output = new ArrayList<>();
        resolutionManager.commonSizes = output;
        ResolutionProvider resolutionProvider = new ResolutionProvider(3, resolutionManager);
        // flow is lazy, so ResolutionProvider only runs on the first access of flow rather than
        // here.
        resolutionManager.flow = LazyKt.lazy(resolutionProvider);
        newManager = resolutionManager;
        // Dispatchers.Main dispatches the block, so VideoDetailsLoader with selector 1 runs on the
        // main thread after onViewCreated has returned, not during this call.
        BuildersKt.launch(
                CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()),
                EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new VideoDetailsLoader(this, 1)
        );
        // currentJob is read twice, once for width and once for height; without an attached
        // context the text is set to null.
        binding.resolution.setText(
                getContext() != null ? getContext().getString(
                        R.string.wxh, newManager.currentJob().width, newManager.currentJob().height) : null
        );
        // The duration is in seconds: 125 becomes "02:05" and 3725 becomes "1:02:05".
        binding.duration.setText(DateUtils.formatElapsedTime(getVideo().durationSeconds));
        Context context = requireContext();
        Uri uri = getVideo().getUri();
        // Glide loads the thumbnail asynchronously from the video's Uri into the thumbnail view.
        Glide.with(context).load(uri).into(binding.videoThumbnail);
        binding.recyclerView.setAdapter(getAdapter());
        binding.fileSize.setText(VideoFileUtils.formatFileSize(
                false, getVideo().sizeKb * 1000L));
        RecyclerView recyclerView = binding.recyclerView;
        // Fails early when the fragment is not attached
        requireContext();
        // The adapter was set above; a RecyclerView shows nothing until it also has a layout
        // manager.
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        DetailsClickListener detailsClickListener = new DetailsClickListener(this, 0);
        binding.close.setOnClickListener(detailsClickListener);
        binding.compress.setOnClickListener(new DetailsClickListener(this, 8));
        binding.metaHelp.setOnClickListener(new DetailsClickListener(this, 9));
        binding.audioHelp.setOnClickListener(new DetailsClickListener(this, 10));
        // metadata and removeAudio share CheckedChangeListener with selectors 0 and 1;
        // applyResolutionChoice reads both boxes directly when a choice is made.
        binding.metadata.setOnCheckedChangeListener(new CheckedChangeListener(this, 0));

        binding.metaContainer.setVisibility(View.VISIBLE);
        // removeAudio is unchecked before its listener is attached, so this starting state does
        // not trigger the listener.
        binding.removeAudio.setChecked(false);
        binding.removeAudio.setOnCheckedChangeListener(new CheckedChangeListener(this, 1));
        binding.faq.setOnClickListener(new DetailsClickListener(this, 11));

        // The steps below derive the output file name from the video's name, its extension, and
        // the files already in the default output directory.
        String extension = getVideo().getExtension();
        String name = getVideo().name;
        
        try {
            new SimpleDateFormat("yyyyMMdd-hhmmss").format(new Date());
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            String.valueOf(System.currentTimeMillis());
        }
        
        // ObjectRef holds the candidate name so that PairBundleFiller can read the final value
        // when the analytics event is built.
        Ref.ObjectRef valueHolder = new Ref.ObjectRef();
        // At most 70 characters are kept; a name of 80 characters ending in ".mp4" keeps its first
        // 70, which can cut off the extension.
        name = StringsKt.take(name, 70);
        valueHolder.element = name;
        // The extension is appended only when the name no longer ends with it, so "clip.mp4" stays
        // unchanged and a truncated 70-character name becomes 74 characters with ".mp4".
        if (!name.endsWith(extension)) {
            valueHolder.element = valueHolder.element + "." + extension;
        }
        
        // This remote flag chooses between incrementing an existing "(n) " prefix and numbering
        // every candidate from the original name.
        boolean isNewFileNamingEnabled = FirebaseRemoteConfig.getInstance().getBoolean("isNewFileNamingEnabled");
        String oldFileName = String.valueOf(valueHolder.element);
        
        // Files are probed under the name as it will be saved, with colons as dashes (see below).
        File file = new File(VideoFileUtils.getDefaultOutputDirectory(), String.valueOf(valueHolder.element).replace(":", "-"));
        // Numbered names are tried only when the plain name is already taken in the default output
        // directory.
        if (file.exists()) {
            // Try numbered names until one is free
            for (int i = 1; i < 101; i++) {
                Object desiredName = valueHolder.element;
                if (isNewFileNamingEnabled) {
                    String currentName = (String) desiredName;
                    currentName.getClass();
                    
                    // Group 1 is the number in a leading "(n)" and group 2 is the rest of the name
                    // after the whitespace; the ^ and $ anchors make it match the whole name only.
                    Pattern pattern = Pattern.compile("^\\((\\d+)\\)\\s+(.*)$");
                    pattern.getClass();
                    
                    Matcher matcher = pattern.matcher(currentName);
                    matcher.getClass();
                    
                    // find(0) searches from the start, and because of the anchor only a prefix at
                    // the very beginning counts as a match.
                    Matcher firstMatch = !matcher.find(0) ? null : matcher;
                    
                    Object nextName = "";
                    if (firstMatch != null) {
                        String result = firstMatch.group(1);
                        // The existing number is increased by one and $2 keeps the rest of the
                        // name, so "(3) clip.mp4" becomes "(4) clip.mp4".
                        int value = Integer.parseInt(result) + 1;
                        String replacement = "(" + value + ") $2";
                        nextName = pattern.matcher(currentName).replaceFirst(replacement);
                        nextName.getClass();
                    } else {
                        // A name without a prefix becomes "(1) clip.mp4"; the next pass sees that
                        // prefix and produces "(2) clip.mp4", so each candidate builds on the
                        // previous one.
                        nextName = "(1) ".concat(currentName);
                    }
                    desiredName = nextName;
                } else {
                    // This scheme always starts from oldFileName and ignores any prefix it already
                    // has, so "(3) clip.mp4" yields "(1) (3) clip.mp4", then "(2) (3) clip.mp4".
                    desiredName = "(" + i + ") " + oldFileName;
                }
                
                valueHolder.element = desiredName;
                // Each candidate is probed in the same dashed form that is later stored, so the
                // check matches the file that would actually be written.
                File nextFile = new File(VideoFileUtils.getDefaultOutputDirectory(), ((String) valueHolder.element).replace(":", "-"));
                if (!nextFile.exists()) {
                    break;
                }
            }
        }
        
        // This runs after the existence checks, which probed the files under this dashed form.
        if (StringsKt.contains((CharSequence) valueHolder.element, ":", false)) {
            valueHolder.element = ((String) valueHolder.element).replace(":", "-");
        }
        
        // The event fires whenever the final name differs from the starting one, including when
        // only colons were replaced and no collision occurred.
        if (!Intrinsics.areEqual(oldFileName, (String) valueHolder.element)) {
            Analytics.getInstance().logEvent(
                    "output_filename_auto_changed",
                    new PairBundleFiller(oldFileName, 8, valueHolder)
            );
        }
        
        // Kept in the field as well as shown, so other code can read the chosen name without going
        // back to the view.
        outputFileName = (String) valueHolder.element;
        binding.outputFileName.setText(outputFileName);
        binding.outputFileName.setOnClickListener(new DetailsClickListener(this, 12));
        binding.thumbContainer.setOnClickListener(new DetailsClickListener(this, 1));
        // Videos whose extension is "bin" get the unsupported overlay and an analytics event built
        // by BundleFiller with selector 0.
        if (getVideo().getExtension().equals("bin")) {
            binding.unsupportedOverlay.setVisibility(View.VISIBLE);
            Analytics.getInstance().logEvent("unsupported_overlay_shown", new BundleFiller(this, 0));
        }
        // The volume runs from 0 to 300 percent with 100 as the original level;
        // applyResolutionChoice divides the progress by 100 to get a factor.
        binding.volumeSeekbar.setMax(300);
        binding.volumeSeekbar.setProgress(100);
        // The label is set by hand because the listener is attached only after setProgress(100),
        // so the listener never sees this starting value.
        binding.volume.setText("100% (Original)");
        binding.volumeSeekbar.setOnSeekBarChangeListener(new ProgressChangeListener(1, this));
        binding.volumeReset.setOnClickListener(new DetailsClickListener(this, 6));
        binding.preview.setOnClickListener(new DetailsClickListener(this, 7));
        Analytics.initialize();
        SharedPreferences preferences = App.getPreferences();
        // The tip appears while "preview_dialog_shown" is false; it cannot be cancelled, so only
        // the Ok button closes it.
        if (!preferences.getBoolean("preview_dialog_shown", false)) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                    requireContext(), R.style.dialog).setTitle("Preview Feature Tip");
            alertDialogBuilder.setMessage("Use the Preview feature to see how your video will look like before compressing it.\n\nTo preview a sample of the output, click on the Preview button.");
            alertDialogBuilder.setPositiveButton("Ok", new DialogClickListener(4));
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.show();
        }
        // The moov test coroutine runs only when this remote flag is on, using VideoDetailsLoader
        // with selector 0 on the main dispatcher.
        boolean enableMoovTest = FirebaseRemoteConfig
                .getInstance()
                .getBoolean("enableMoovTest");
        if (enableMoovTest) {
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new VideoDetailsLoader(this, 0));
        }
    }

    /**
     * Returns the adapter, throwing UninitializedPropertyAccessException if onViewCreated has not
     * yet created it.
     */
    public final AlbumAdapter getAdapter() {
        AlbumAdapter albumAdapter = this.adapter;
        if (albumAdapter != null) {
            return albumAdapter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        throw null;
    }

    /**
     * Returns the video read in onCreate, throwing UninitializedPropertyAccessException with the
     * name "mVideo" while it is null.
     */
    public final VideoInfo getVideo() {
        VideoInfo videoInfo = this.video;
        if (videoInfo != null) {
            return videoInfo;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mVideo");
        throw null;
    }

    /**
     * Handles a newly chosen option: it shows the custom-size sheet, opens the resolution sheet or
     * hides the custom sheet depending on the option's flags, and then stores the option with the
     * current volume and check box states.
     */
    public final void applyResolutionChoice(VideoOptions newResolution) {
        // If the selected resolution is enabled and the duration is -1, show the custom bottom sheet.
        if (newResolution.enabled && newResolution.durationMs == -1L) {

            // The sheet was hidden with zero peek height in onViewCreated, so expanding it is what
            // makes the custom-size controls visible.
            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        } else {
            // A flip option opens ResolutionBottomSheet with both the source size and the last
            // stored size as arguments.
            if (newResolution.flip) {
                ResolutionManager resolutionManager = newManager;
                if (resolutionManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("newManager");
                    throw null;
                }
                // The source width and height come from the resolution manager's current job, not
                // from the option passed in.
                int originalWidth = ((Number) resolutionManager.currentJob().width).intValue();
                ResolutionManager resolutionManager2 = newManager;
                if (resolutionManager2 != null) {
                    int originalHeight = ((Number) resolutionManager2.currentJob().height).intValue();
                    selectedResolution.getClass();
                    // These are read from the stored selection rather than newResolution, so they
                    // hold the choice made before this call, since the field is only updated at
                    // the end.
                    Integer newWidth = selectedResolution.width;
                    selectedResolution.getClass();
                    Integer newHeight = selectedResolution.height;
                    ResolutionBottomSheet resolutionBottomSheet = new ResolutionBottomSheet();

                    Bundle bundle = new Bundle();

                    bundle.putInt("originalWidth", originalWidth);
                    bundle.putInt("originalHeight", originalHeight);
                    // Missing width or height keys are left out of the bundle entirely instead of
                    // being stored as zero.
                    if (newWidth != null) {
                        bundle.putInt("newWidth", newWidth.intValue());
                    }
                    if (newHeight != null) {
                        bundle.putInt("newHeight", newHeight.intValue());
                    }
                    resolutionBottomSheet.setArguments(bundle);
                    
                    resolutionBottomSheet.show(getParentFragmentManager(), "CustomResolutionBottomSheetFragment");
                    // The result listener is attached after show(), with SubscriberRegistry built
                    // from selector 7 and this fragment.
                    resolutionBottomSheet.resultListener = new SubscriberRegistry(7, this);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("newManager");
                    throw null;
                }
            } else {
                // If the bottom sheet is expanded and another option is chosen, hide the bottom sheet.
                if (sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
            }
        }
        // The choice is recorded on every branch, including when the custom sheet is opened.
        // The volume and the two check boxes stay as set on the screen.
        if (binding != null) {
            // For example, progress 150 gives 1.5, 100 gives 1.0 and 0 gives 0.0; all of this is
            // skipped when binding is null.
            newResolution.volume = binding.volumeSeekbar.getProgress() / 100.0;
            newResolution.noAudio = binding.removeAudio.isChecked();
            // The metadata check box sets the option's deinterlace field.
            newResolution.deinterlace = binding.metadata.isChecked();
        }
        this.selectedResolution = newResolution;
    }

    /**
     * Starts compression of the video with the stored selection: a short vibration, then
     * scheduling through CompressionScheduler, then the stats screen opened through statsLauncher.
     */
    public final void startCompression() {
        VideoOptions selected = selectedResolution;
        if (selected == null) {
            Toast.makeText(requireContext(), "Please select a resolution", Toast.LENGTH_SHORT).show();
            return;
        } else {

            // The profile is set from source at start time, so it reflects the argument even if
            // the option object came from somewhere else.
            selected.profile = source;

            Context context = requireContext();
            Vibrator vibrator;
            // From API 31 the default vibrator comes from VibratorManager; older versions get the
            // Vibrator service directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                Object systemService = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE);
                systemService.getClass();
                vibrator = ((VibratorManager) systemService).getDefaultVibrator();
                vibrator.getClass();

            } else {
                Object systemService = context.getSystemService(Context.VIBRATOR_SERVICE);
                systemService.getClass();
                vibrator = (Vibrator) systemService;
            }

            // VibrationEffect exists from API 26, so older devices use the plain vibrate call with
            // the same 65 ms length.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(NotificationBuilderFactory.createOneShot(VibrationEffect.DEFAULT_AMPLITUDE, 65L));
            } else {
                vibrator.vibrate(65L);
            }

            // The job is scheduled before the stats screen opens, so that screen starts after the
            // work has been handed over.
            CompressionScheduler.schedule(getVideo(), selectedResolution);

            // Start the activity
            Intent intent = new Intent(requireActivity(), CompressionStatsActivity.class);
            // The duration extra is in seconds, taken from the same field shown in the duration
            // view.
            intent.putExtra("duration", getVideo().durationSeconds);
            ActivityResultLauncher<Intent> resultLauncher = statsLauncher;
            if (resultLauncher != null) {
                // The result of the stats screen is delivered to the AppTaskDispatcher registered
                // in onCreate.
                resultLauncher.launch(intent);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("statsLauncher");
                throw null;
            }
        }
    }

    /**
     * Bottom sheet dialog with the custom file size layout; as a non-static inner class each
     * instance keeps a reference to the enclosing fragment.
     */
    public final class CustomFileSizeBottomSheet extends BottomSheetDialogFragment {
        public View rootView;

        @Override
        public final @NonNull View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
            layoutInflater.getClass();

            // The container is passed with attachToRoot false so its layout params apply while the
            // dialog attaches the view itself; the view is also kept in rootView.
            View view = layoutInflater.inflate(R.layout.bottom_sheet_fragment_custom_filesize, viewGroup, false);
            view.getClass();

            rootView = view;
            return view;
        }

        @Override
        public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            view.getClass();

            // Cancelable is set both on the fragment and on its dialog when one exists, so back
            // press and tapping outside dismiss the sheet.
            setCancelable(true);
            Dialog currentDialog = getDialog();
            if (currentDialog != null) {
                currentDialog.setCancelable(true);
            }
        }

        @Override
        public final void onCancel(@NonNull DialogInterface dialogInterface) {
            // Apart from the null check on its argument, nothing else happens when the sheet is
            // cancelled.
            dialogInterface.getClass();
        }
    }
}
