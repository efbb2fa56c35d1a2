/*
 * Handles every click on the video details screen in one listener, switching on an action code
 * fixed at construction. It reads and updates shared state on VideoDetailsFragment: its view
 * binding, the selected VideoOptions, the output file name and the metadata check result. Actions
 * cover navigation, playback, preview, the compress flow with size warnings, custom-size input and
 * help dialogs. The custom-size action stores a target in kilobits on the selected options and
 * clicks the compress button. The compress action later reads that value back to warn when the
 * source is already smaller than the target. Most actions log an analytics event before acting.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talrator.hritik.proton.video.compressor.R;
import com.talrator.hritik.video.compressor.App;
import com.talrator.hritik.video.compressor.ui.activities.PreviewActivity;
import com.talrator.hritik.video.compressor.ui.fragments.VideoDetailsFragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import timber.log.Timber;

/**
 * One instance is created per button, each with its own action code. Codes 0 to 11 have explicit
 * cases, and any other code opens the output file-name editor.
 */
public final class DetailsClickListener implements View.OnClickListener {
    public final int action;
    public final VideoDetailsFragment fragment;

    public DetailsClickListener(VideoDetailsFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    /**
     * Every binding and sheetBehavior access is checked first and throws
     * UninitializedPropertyAccessException if the fragment's view has not been set up yet.
     */
    @Override
    public final void onClick(View view) {
        VideoDetailsFragment fragment = this.fragment;
        boolean ready = App.ready;
        switch (this.action) {
            case 0:
                Analytics.get().logEvent("back_or_cancel_clicked", null);
                NavHostFragment.findNavController(fragment).navigateUp();
                break;
            // Plays the source with any external player through a VIEW intent. Any failure is
            // recorded to Crashlytics and analytics, but only a missing player shows a toast.
            case 1:
                Analytics.get().logEvent("video_details_play_video_clicked", null);
                try {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(fragment.getVideo().uri));
                    intent.setDataAndType(Uri.parse(fragment.getVideo().uri), "video/*");
                    fragment.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                    Analytics.get().logEvent("video_details_play_video_failed", new ExceptionParams(3, e));
                    if (e instanceof ActivityNotFoundException) {
                        Toast.makeText(fragment.requireContext(), "No app found to play video", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Hides the bottom sheet.
            case 2:
                BottomSheetBehavior bottomSheetBehavior = fragment.sheetBehavior;
                if (bottomSheetBehavior != null) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("sheetBehavior");
                    throw null;
                }
            // Lowers the custom size in the input by 1 MB. Text that is empty or not a whole
            // number makes parseInt throw NumberFormatException.
            case 3:
                FragmentBinding fragmentBinding = fragment.binding;
                if (fragmentBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                int decreasedSize = Integer.parseInt(StringsKt.trim((CharSequence) ((EditText) fragmentBinding.bottomSheet.sizeInput).getText().toString()).toString()) - 1;
                // 2 MB is the floor: "3" becomes "2", but "2" would give 1, so a toast is shown
                // and the field stays unchanged.
                if (decreasedSize < 2) {
                    Toast.makeText(fragment.requireContext(), "File size must be greater than or equal to 2 MB", Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    FragmentBinding fragmentBinding2 = fragment.binding;
                    if (fragmentBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((EditText) fragmentBinding2.bottomSheet.sizeInput).setText(String.valueOf(decreasedSize));
                    break;
                }
            // Raises the custom size by 1 MB with no upper bound here; the apply action checks the
            // size against the source.
            case 4:
                FragmentBinding fragmentBinding3 = fragment.binding;
                if (fragmentBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                int increasedSize = Integer.parseInt(StringsKt.trim((CharSequence) ((EditText) fragmentBinding3.bottomSheet.sizeInput).getText().toString()).toString()) + 1;
                FragmentBinding fragmentBinding4 = fragment.binding;
                if (fragmentBinding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((EditText) fragmentBinding4.bottomSheet.sizeInput).setText(String.valueOf(increasedSize));
                break;
            // Applies a custom output size typed in megabytes, after trimming spaces. Empty input,
            // values below 2 and values above the source size each show a message and stop.
            case 5:
                FragmentBinding fragmentBinding5 = fragment.binding;
                if (fragmentBinding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                String string = StringsKt.trim((CharSequence) ((EditText) fragmentBinding5.bottomSheet.sizeInput).getText().toString()).toString();
                if (string != null && string.length() != 0) {
                    if (Integer.parseInt(string) < 2) {
                        Toast.makeText(fragment.requireContext(), "File size must be greater than or equal to 2 MB", Toast.LENGTH_SHORT).show();
                        break;
                    } else if (Integer.parseInt(string) * 1000 > fragment.getVideo().sizeKb) {
                        Analytics.get().logEvent("custom_file_size_error_shown", new SizeEventParams(fragment, string, 1));
                        FragmentBinding fragmentBinding6 = fragment.binding;
                        if (fragmentBinding6 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((TextView) fragmentBinding6.bottomSheet.sizeError).setVisibility(View.VISIBLE);
                        FragmentBinding fragmentBinding7 = fragment.binding;
                        if (fragmentBinding7 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((TextView) fragmentBinding7.bottomSheet.sizeError).setText(fragment.getString(R.string.file_size_less_than, VideoFileUtils.formatFileSize(false, fragment.getVideo().sizeKb * 1000L)));
                        break;
                    } else {
                        FragmentBinding fragmentBinding8 = fragment.binding;
                        if (fragmentBinding8 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((TextView) fragmentBinding8.bottomSheet.sizeError).setVisibility(View.GONE);
                        // With no resolution selected, the method stops after hiding the error.
                        if (fragment.selectedResolution != null) {
                            // Converts megabytes to kilobits with 8000 per MB: 10 MB gives 80000
                            // kbit.
                            long targetKbits = Integer.parseInt(string) * 8000L;
                            long durationSeconds = fragment.getVideo().durationSeconds;
                            CustomSizeTarget bitrateSplit = null;
                            if (durationSeconds > 0 && targetKbits > 0) {
                                // Average total bitrate in kbps over the whole duration: 80000
                                // kbit over 100 s gives 800 kbps.
                                long totalBitrate = targetKbits / durationSeconds;
                                if (totalBitrate > 0) {
                                    // Audio gets 128 kbps unless that leaves too little for video; then a 60/40 split
                                    long audioBitrate = 128;
                                    long videoBitrate = totalBitrate - audioBitrate;
                                    // Example: 800 kbps gives video 672 and audio 128. With 2 MB
                                    // over 100 s the total is 160 kbps, so video would be only 32;
                                    // the 60/40 split then gives video 96 and audio 64.
                                    if (videoBitrate <= audioBitrate) {
                                        videoBitrate = (long) Math.floor(totalBitrate * 0.6d);
                                        audioBitrate = totalBitrate - videoBitrate;
                                    }
                                    long videoMax = Math.max(1L, videoBitrate);
                                    long audioMax = Math.max(1L, audioBitrate);
                                    if (videoMax >= 1) {
                                        bitrateSplit = new CustomSizeTarget(videoMax, audioMax, totalBitrate);
                                    }
                                }
                            }
                            // bitrateSplit stays null when the duration is 0 or less, or when
                            // integer division makes the total 0 (for example 2 MB over 20000 s
                            // gives 16000/20000 = 0). That case shows the too-small error instead
                            // of compressing.
                            if (bitrateSplit == null) {
                                Analytics.get().logEvent("custom_file_size_too_small", new SizeEventParams(string, fragment));
                                FragmentBinding fragmentBinding9 = fragment.binding;
                                if (fragmentBinding9 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                ((TextView) fragmentBinding9.bottomSheet.sizeError).setVisibility(View.VISIBLE);
                                FragmentBinding fragmentBinding10 = fragment.binding;
                                if (fragmentBinding10 != null) {
                                    ((TextView) fragmentBinding10.bottomSheet.sizeError).setText(fragment.getString(R.string.file_size_too_small));
                                    break;
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                            } else {
                                VideoOptions videoOptions = fragment.selectedResolution;
                                if (videoOptions != null) {
                                    // Stores the target in kilobits in durationMs. The compress
                                    // action reads this field back, dividing by 8 for kilobytes
                                    // and by 8000 for megabytes.
                                    videoOptions.durationMs = targetKbits;
                                }
                                FragmentBinding fragmentBinding11 = fragment.binding;
                                if (fragmentBinding11 != null) {
                                    // Hands off by clicking the compress button programmatically
                                    // rather than starting compression here.
                                    fragmentBinding11.compress.performClick();
                                    break;
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                            }
                        }
                    }
                } else {
                    Toast.makeText(fragment.requireContext(), "Please enter a size", Toast.LENGTH_SHORT).show();
                    break;
                }
                break;
            // Resets the volume slider to 100 and clears the volume override on the selected
            // options.
            case 6:
                FragmentBinding fragmentBinding12 = fragment.binding;
                if (fragmentBinding12 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                fragmentBinding12.volumeSeekbar.setProgress(100);
                VideoOptions videoOptions2 = fragment.selectedResolution;
                // The getClass calls on the selected options and file names act as null checks: a
                // null value throws NullPointerException before any field is written.
                videoOptions2.getClass();
                videoOptions2.volume = null;
                break;
            // Opens the preview screen with the video and the selected options attached as extras,
            // after copying the same file name, metadata checkbox and check result that compress
            // copies.
            case 7:
                Analytics.get().logEvent("preview_clicked", new BundleFiller(fragment, 5));
                Context context = fragment.requireContext();
                VideoInfo video = fragment.getVideo();
                VideoOptions videoOptions3 = fragment.selectedResolution;
                videoOptions3.getClass();
                // The preview's Compress schedules these options, so they carry what case 8 sets.
                videoOptions3.preset = fragment.outputFileName;
                videoOptions3.deinterlace = fragment.binding.metadata.isChecked();
                videoOptions3.metadata = fragment.moovTestResult;
                Intent intent2 = new Intent(context, PreviewActivity.class);
                intent2.putExtra("video", video);
                intent2.putExtra("quality", videoOptions3);
                context.startActivity(intent2);
                // Counted only after the preview activity has been started.
                fragment.previewCount++;
                break;
            // Starts compression, or first asks for confirmation when the source already seems
            // small enough for the chosen target.
            case 8:
                if (fragment.selectedResolution == null) {
                    Toast.makeText(fragment.requireContext(), "Please select a resolution", Toast.LENGTH_SHORT).show();
                } else {
                    // Before any check, the options take the output file name as preset, the
                    // metadata checkbox as deinterlace and the check result as metadata.
                    String outputFileName = fragment.outputFileName;
                    outputFileName.getClass();
                    fragment.selectedResolution.preset = outputFileName;
                    VideoOptions videoOptions4 = fragment.selectedResolution;
                    videoOptions4.getClass();
                    FragmentBinding fragmentBinding13 = fragment.binding;
                    if (fragmentBinding13 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    videoOptions4.deinterlace = fragmentBinding13.metadata.isChecked();
                    VideoOptions videoOptions5 = fragment.selectedResolution;
                    videoOptions5.getClass();
                    String moovTestResult = fragment.moovTestResult;
                    moovTestResult.getClass();
                    videoOptions5.metadata = moovTestResult;
                    Timber.d("Moov test: " + fragment.moovTestResult);
                    Analytics.get().logEvent("compress_clicked", new BundleFiller(fragment, 4));
                    // Holds which warning was shown ("unknown" until one is). The same holder goes
                    // to both dialog listeners and to the analytics parameters, so they all see
                    // the value set below. It is set right after show(), before any click can
                    // reach a listener.
                    Ref.ObjectRef valueHolder = new Ref.ObjectRef();
                    valueHolder.element = "unknown";
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(fragment.requireContext(), R.style.dialog);
                    // Yes and No share the fragment and holder and differ only in the mode passed
                    // (0 or 1).
                    dialogBuilder.setPositiveButton("Yes", new WarningDialogListener(fragment, valueHolder, 0));
                    WarningDialogListener noListener = new WarningDialogListener(fragment, valueHolder, 1);
                    dialogBuilder.setNegativeButton("No", noListener);
                    AlertDialog.Builder warningDialog = dialogBuilder.setTitle("Warning");
                    VideoOptions videoOptions6 = fragment.selectedResolution;
                    videoOptions6.getClass();
                    // Checks run in order: WhatsApp first, then Gmail, then the custom target.
                    // extraArgs is matched ignoring case, and the KB limits sit just under the 16
                    // MB and 25 MB limits named in the messages.
                    if (StringsKt.contains(videoOptions6.extraArgs, "whatsapp", true) && fragment.getVideo().sizeKb < 15950) {
                        warningDialog.setMessage("Video is already smaller than 16 MB required by WhatsApp.\n\nDo you still want to proceed?");
                        warningDialog.show();
                        valueHolder.element = "whatsapp";
                        Analytics.get().logEvent("size_warning_shown", new WarningEventParams(2, valueHolder));
                    } else {
                        VideoOptions videoOptions7 = fragment.selectedResolution;
                        videoOptions7.getClass();
                        if (StringsKt.contains(videoOptions7.extraArgs, "gmail", true) && fragment.getVideo().sizeKb < 24950) {
                            warningDialog.setMessage("Video is already smaller than 25 MB required by Gmail.\n\nDo you still want to proceed?");
                            warningDialog.show();
                            valueHolder.element = "gmail";
                            Analytics.get().logEvent("size_warning_shown", new WarningEventParams(3, valueHolder));
                        } else {
                            VideoOptions videoOptions8 = fragment.selectedResolution;
                            videoOptions8.getClass();
                            // With the custom size disabled, or a source at least as large as the
                            // target in KB, compression starts at once with no dialog. Example: a
                            // target of 80000 kbit is 10000 KB, so a 8000 KB source gets a warning
                            // saying "10 MB".
                            if (!videoOptions8.enabled || fragment.getVideo().sizeKb >= fragment.selectedResolution.durationMs / 8) {
                                fragment.startCompression();
                            } else {
                                VideoOptions videoOptions9 = fragment.selectedResolution;
                                videoOptions9.getClass();
                                warningDialog.setMessage("Video is already smaller than " + (videoOptions9.durationMs / 8000) + " MB.\n\nDo you still want to proceed?");
                                warningDialog.show();
                                valueHolder.element = "others";
                                Analytics.get().logEvent("size_warning_shown", new SizeWarningParams(valueHolder, fragment));
                            }
                        }
                    }
                }
                break;
            // Shows a cancelable help dialog about copying metadata; Ok is handled by
            // DialogClickListener with mode 3.
            case 9:
                Analytics.get().logEvent("metadata_help_clicked", null);
                AlertDialog.Builder metadataDialog = new AlertDialog.Builder(fragment.requireContext(), R.style.dialog).setTitle("Copy metadata");
                metadataDialog.setMessage("Copy original file's metadata like original date, description, author, etc. to the compressed file");
                metadataDialog.setPositiveButton("Ok", new DialogClickListener(3));
                metadataDialog.setCancelable(true);
                metadataDialog.show();
                break;
            // Same kind of help dialog for the remove-audio option, with DialogClickListener mode
            // 5.
            case 10:
                Analytics.get().logEvent("remove_audio_help_clicked", null);
                AlertDialog.Builder audioDialog = new AlertDialog.Builder(fragment.requireContext(), R.style.dialog).setTitle("Remove audio");
                audioDialog.setMessage("If this option is selected, the output file will not have any sound, music or audio");
                audioDialog.setPositiveButton("Ok", new DialogClickListener(5));
                audioDialog.setCancelable(true);
                audioDialog.show();
                break;
            // Opens the FAQ screen and passes the source screen name in the arguments.
            case 11:
                Analytics.get().logEvent("faq_clicked", new IndexedParams(24));
                NavController navigation = NavHostFragment.findNavController(fragment);
                Bundle bundle = new Bundle();
                bundle.putString("source", "video_details_fragment");
                navigation.navigate(R.id.action_global_FAQFragment, bundle);
                break;
            // Opens a bottom sheet for editing the output file name, passing the current name and
            // the video's extension as arguments.
            default:
                Analytics.get().logEvent("edit_output_filename_clicked", new BundleFiller(fragment, 2));
                String originalName = fragment.outputFileName;
                String extension = fragment.getVideo().getExtension();
                originalName.getClass();
                FileNameBottomSheet fileNameBottomSheet = new FileNameBottomSheet();
                Bundle bundle2 = new Bundle();
                bundle2.putString("original", originalName);
                bundle2.putString("extension", extension);
                fileNameBottomSheet.setArguments(bundle2);
                // The result comes back through this callback on the fragment, not through the
                // sheet's return value.
                fileNameBottomSheet.fileNameCallback = new BundleFiller(fragment, 3);
                fileNameBottomSheet.show(fragment.requireActivity().getSupportFragmentManager(), "CustomFileSizeBottomSheet");
                break;
        }
    }
}
