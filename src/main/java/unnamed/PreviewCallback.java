/*
 * Handles one kind of PreviewActivity event per instance, chosen by the kind passed at
 * construction: rebuilding the thumbnail strip from a frame count, filling one thumbnail slot,
 * showing a message toast, writing timing and progress values into a Bundle, switching the screen
 * between its seek, generating and result layouts on a PlaybackState change, and, for any other
 * kind, showing a progress percentage. The branches work through the activity's binding, view
 * model and video, and those that read binding or video throw the Kotlin uninitialized-property
 * exception when they are unset. Every call returns Unit.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talrator.hritik.proton.video.compressor.R;
import com.talrator.hritik.video.compressor.ui.activities.PreviewActivity;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;

import java.io.File;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class PreviewCallback implements Function1 {
    public final int kind;
    public final PreviewActivity activity;

    public PreviewCallback(PreviewActivity previewActivity, int kind) {
        this.kind = kind;
        this.activity = previewActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // kind is fixed per instance, so one callback object always handles the same event type;
        // every kind above 6 falls to the progress branch.
        switch (this.kind) {
            case 0: {
                Integer count = (Integer) obj;
                int initialIndex = PreviewActivity.INITIAL_INDEX;
                // A count of zero or less leaves the strip and the thumbnail list untouched.
                if (count.intValue() > 0) {
                    int intValue = count.intValue();
                    PreviewActivity previewActivity = this.activity;
                    PreviewBinding previewBinding = previewActivity.binding;
                    if (previewBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    LinearLayout linearLayout = previewBinding.thumbnailStrip;
                    // Both the strip's views and the activity's thumbnails list are cleared first,
                    // so slots from an earlier count do not remain.
                    linearLayout.removeAllViews();
                    previewActivity.thumbnails.clear();
                    // Each thumbnail is 68 dp square, converted to pixels and truncated by the int
                    // cast: a density of 2.625 gives 178.5, stored as 178.
                    int thumbWidth = (int) (previewActivity.getResources().getDisplayMetrics().density * 68.0f);
                    int thumbHeight = (int) (previewActivity.getResources().getDisplayMetrics().density * 68.0f);
                    PreviewBinding timelineBinding = previewActivity.binding;
                    if (timelineBinding != null) {
                        // post queues the runnable on the scroll view's message queue, so the
                        // strip is filled later on the UI thread rather than inside this call.
                        timelineBinding.filmstripScrollView.post(new PreviewRunnable(previewActivity, linearLayout, intValue, thumbWidth, thumbHeight));
                        break;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                break;
            }
            case 1: {
                Integer index = (Integer) obj;
                // The index serves both as the key into thumbnailBitmaps and as the position in
                // the thumbnails list.
                int initialIndex = PreviewActivity.INITIAL_INDEX;
                int intValue = index.intValue();
                PreviewActivity previewActivity = this.activity;
                // Only a slot with a stored bitmap is updated; a missing bitmap leaves the current
                // image as it is.
                Bitmap bitmap = (Bitmap) previewActivity.getViewModel().thumbnailBitmaps.get(index);
                if (bitmap != null) {
                    // getOrNull returns null for an index outside the thumbnails list, so a bitmap
                    // for a slot that does not exist yet is dropped without error.
                    ImageView imageView = (ImageView) CollectionsKt.getOrNull(previewActivity.thumbnails, intValue);
                    if (imageView != null) {
                        imageView.setImageBitmap(bitmap);
                        break;
                    }
                }
                break;
            }
            case 2: {
                String str = (String) obj;
                int initialIndex = PreviewActivity.INITIAL_INDEX;
                // Null or empty messages show no toast.
                if (str != null && str.length() != 0) {
                    PreviewActivity previewActivity = this.activity;
                    Toast.makeText(previewActivity, str, Toast.LENGTH_LONG).show();
                }
                break;
            }
            case 3: {
                // Seek position goes in whole seconds through integer division, so 12500 ms is
                // stored as 12; the preview duration is copied unchanged.
                PreviewActivity previewActivity = this.activity;
                ((Bundle) obj).putLong("seek_position_sec", previewActivity.getViewModel().seekPositionMs / 1000);
                ((Bundle) obj).putInt("selected_duration_sec", previewActivity.getViewModel().previewDurationSeconds);
                break;
            }
            case 4: {
                // savedPosition holds the wall-clock milliseconds stamped by the stateIndex 2
                // branch below, so the elapsed value is whole seconds since then: a gap of 90500
                // ms is stored as 90.
                PreviewActivity previewActivity = this.activity;
                ((Bundle) obj).putLong("time_passed_since_generation_started_sec", (System.currentTimeMillis() - previewActivity.savedPosition) / 1000);
                // A progress value not yet set is written as 0.
                Integer progress = (Integer) previewActivity.getViewModel().progress.getValue();
                ((Bundle) obj).putInt("progress", progress != null ? progress.intValue() : 0);
                break;
            }
            case 5: {
                // Writes the same elapsed time and progress as kind 4, plus a flag that is always
                // true.
                PreviewActivity previewActivity = this.activity;
                ((Bundle) obj).putBoolean("is_in_progress", true);
                ((Bundle) obj).putLong("time_passed_since_generation_started_sec", (System.currentTimeMillis() - previewActivity.savedPosition) / 1000);
                Integer progress = (Integer) previewActivity.getViewModel().progress.getValue();
                ((Bundle) obj).putInt("progress", progress != null ? progress.intValue() : 0);
                break;
            }
            case 6: {
                PlaybackState playbackState = (PlaybackState) obj;
                int initialIndex = PreviewActivity.INITIAL_INDEX;
                // -1 stands for a missing state, which is ignored.
                int stateIndex = -1;
                if (playbackState != null) {
                    // Maps each state to its ordinal plus one, so the first constant gives 1, the
                    // second 2, and so on; only 1 to 4 are handled below.
                    stateIndex = playbackState.ordinal() + 1;
                }
                // A null state leaves stateIndex at -1 and the call returns without touching any
                // view.
                if (stateIndex != -1) {
                    if (stateIndex != 1) {
                        // Index 2 shows only the generating layout and a thumbnail for the chosen
                        // seek position.
                        if (stateIndex == 2) {
                            PreviewActivity previewActivity = this.activity;
                            // The three layouts are switched so only one is visible; each step
                            // reads binding again and throws if it is unset.
                            PreviewBinding seekBinding = previewActivity.binding;
                            if (seekBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            seekBinding.seekLayout.setVisibility(View.GONE);
                            PreviewBinding generatingBinding = previewActivity.binding;
                            if (generatingBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            generatingBinding.generatingLayout.setVisibility(View.VISIBLE);
                            PreviewBinding resultBinding = previewActivity.binding;
                            if (resultBinding != null) {
                                resultBinding.resultLayout.setVisibility(View.GONE);
                                // This timestamp is the start point for the elapsed seconds
                                // written by kinds 4 and 5.
                                previewActivity.savedPosition = System.currentTimeMillis();
                                long seekPosition = previewActivity.getViewModel().seekPositionMs;
                                int thumbnailCount = previewActivity.getViewModel().frameCount;
                                // A frame count below 1 is raised to 1, so the cap thumbnailCount
                                // - 1 below is at least 0.
                                if (thumbnailCount < 1) {
                                    thumbnailCount = 1;
                                }
                                float position = (float) seekPosition;
                                VideoInfo videoInfo = previewActivity.video;
                                if (videoInfo == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("video");
                                    throw null;
                                }
                                long duration = videoInfo.durationSeconds * 1000;
                                // Duration is converted from seconds to milliseconds and raised to
                                // at least 1, so the ratio below always has a nonzero divisor.
                                if (duration < 1) {
                                    duration = 1;
                                }
                                // The index is the seek fraction of the video scaled by the frame
                                // count, truncated and capped at the last frame: seeking 30000 ms
                                // into a 60 s video with 10 frames gives 0.5 × 10 = 5, while
                                // seeking to the very end gives 10, capped to 9.
                                int thumbnailIndex = RangesKt.coerceAtMost((int) ((position / ((float) duration)) * ((float) thumbnailCount)), thumbnailCount - 1);
                                Bitmap bitmap = (Bitmap) previewActivity.getViewModel().thumbnailBitmaps.get(thumbnailIndex);
                                PreviewBinding thumbnailBinding = previewActivity.binding;
                                // Without a stored bitmap for that index the image is cleared, so
                                // a thumbnail from an earlier run is not left showing.
                                if (bitmap != null) {
                                    if (thumbnailBinding != null) {
                                        thumbnailBinding.generatingThumbnail.setImageBitmap(bitmap);
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                } else if (thumbnailBinding != null) {
                                    thumbnailBinding.generatingThumbnail.setImageDrawable(null);
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } else if (stateIndex == 3) {
                            // Index 3 shows only the result layout, fills both size texts and
                            // plays the preview file if it exists.
                            PreviewActivity previewActivity = this.activity;
                            PreviewBinding seekBinding = previewActivity.binding;
                            if (seekBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            seekBinding.seekLayout.setVisibility(View.GONE);
                            PreviewBinding generatingBinding = previewActivity.binding;
                            if (generatingBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            generatingBinding.generatingLayout.setVisibility(View.GONE);
                            PreviewBinding resultBinding = previewActivity.binding;
                            if (resultBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            resultBinding.resultLayout.setVisibility(View.VISIBLE);
                            File file = previewActivity.getViewModel().previewFile;
                            // A missing preview file is shown as size 0.
                            long length = file != null ? file.length() : 0;
                            PreviewBinding infoBinding = previewActivity.binding;
                            if (infoBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            TextView textView = infoBinding.originalInfoText;
                            VideoInfo videoInfo = previewActivity.video;
                            if (videoInfo == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("video");
                                throw null;
                            }
                            // sizeKb is scaled by 1000 before formatting; the text reads as
                            // width×height followed by that formatted size.
                            String originalSize = VideoFileUtils.formatFileSize(false, videoInfo.sizeKb * 1000);
                            textView.setText(new StringBuilder("Original: ").append(videoInfo.width).append("×").append(videoInfo.height).append(", ").append(originalSize).toString());
                            PreviewBinding clipBinding = previewActivity.binding;
                            if (clipBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            clipBinding.previewClipInfoText.setText("Preview clip: ".concat(VideoFileUtils.formatFileSize(false, length)));
                            File previewFile = previewActivity.getViewModel().previewFile;
                            // The file is looked up again and checked on disk; if it is gone the
                            // view model is reset to the seek state instead of a player being
                            // built.
                            if (previewFile == null || !previewFile.exists()) {
                                Toast.makeText(previewActivity, "Preview file not found", Toast.LENGTH_SHORT).show();
                                FrameCache viewModel = previewActivity.getViewModel();
                                File staleFile = viewModel.previewFile;
                                if (staleFile != null) {
                                    staleFile.delete();
                                }
                                // Clearing the file reference and zeroing progress before setting
                                // SEEK leave no stale preview or percentage behind.
                                viewModel.previewFile = null;
                                viewModel.progress.setValue(0);
                                viewModel.state.setValue(PlaybackState.SEEK);
                            } else {
                                // A new ExoPlayer is built on each entry into this state and
                                // stored on the activity, where the index 1 branch calls
                                // releasePlayer.
                                ExoPlayer newPlayer = new ExoPlayer.Builder(previewActivity).build();
                                previewActivity.player = newPlayer;
                                PreviewBinding playerBinding = previewActivity.binding;
                                if (playerBinding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                // The view gets its playback controls so the user can drive the
                                // clip.
                                playerBinding.playerView.setPlayer(newPlayer);
                                PreviewBinding controllerBinding = previewActivity.binding;
                                if (controllerBinding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                controllerBinding.playerView.setUseController(true);
                                ExoPlayer videoPlayer = previewActivity.player;
                                if (videoPlayer != null) {
                                    // The player then loads the file URI, prepares, and starts as
                                    // soon as it is ready; the listener is added last.
                                    videoPlayer.setMediaItem(MediaItem.fromUri(Uri.fromFile(previewFile)));
                                }
                                ExoPlayer preparingPlayer = previewActivity.player;
                                if (preparingPlayer != null) {
                                    preparingPlayer.prepare();
                                }
                                ExoPlayer startingPlayer = previewActivity.player;
                                if (startingPlayer != null) {
                                    startingPlayer.setPlayWhenReady(true);
                                }
                                ExoPlayer listenedPlayer = previewActivity.player;
                                if (listenedPlayer != null) {
                                    listenedPlayer.addListener(new PlayerListener(previewActivity));
                                }
                            }
                        } else if (stateIndex == 4) {
                            // Index 4 changes no views here; it only sets the view model state
                            // back to SEEK.
                            this.activity.getViewModel().state.setValue(PlaybackState.SEEK);
                        } else {
                            // Any other index, such as one from a constant beyond the fourth,
                            // throws rather than being ignored.
                            throw new NoWhenBranchMatchedException();
                        }
                    } else {
                        // Index 1 shows only the seek layout and calls releasePlayer on the
                        // activity.
                        PreviewActivity previewActivity = this.activity;
                        PreviewBinding seekBinding = previewActivity.binding;
                        if (seekBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        seekBinding.seekLayout.setVisibility(View.VISIBLE);
                        PreviewBinding generatingBinding = previewActivity.binding;
                        if (generatingBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        generatingBinding.generatingLayout.setVisibility(View.GONE);
                        PreviewBinding resultBinding = previewActivity.binding;
                        if (resultBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        resultBinding.resultLayout.setVisibility(View.GONE);
                        previewActivity.releasePlayer();
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                // The value is taken as a percentage for both the progress bar and its text; a
                // null value would fail at unboxing.
                Integer percent = (Integer) obj;
                PreviewBinding progressBinding = this.activity.binding;
                if (progressBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                progressBinding.progressBar.setProgress(percent.intValue());
                PreviewBinding percentBinding = this.activity.binding;
                if (percentBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // R.string.percent is used as a format string, with the boxed percentage as its
                // single argument.
                percentBinding.progressText.setText(this.activity.getString(R.string.percent, percent));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
