/*
 * One Kotlin callback whose behavior is picked by an int fixed at construction, with every branch
 * reading state from a single VideoDetailsFragment. Most branches copy details of the fragment's
 * video, its chosen settings and its preview count into a Bundle supplied by the caller. Branch 3
 * instead takes a String, logs a change event, stores the new name on the fragment and shows it in
 * the bound text field. The caller must pass a Bundle or a String that matches the type, or the
 * cast throws ClassCastException.
 */
package unnamed;

import android.os.Bundle;

import com.talrator.hritik.video.compressor.App;
import com.talrator.hritik.video.compressor.ui.fragments.VideoDetailsFragment;

import java.io.File;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

// Fills analytics bundles for the video details screen; type 3 instead applies a new output filename.
public final class BundleFiller implements Function1<Object, Object> {

    /**
     * Only 3 treats the input as a String; 0, 1, 2, 4 and any other value cast it to Bundle.
     */
    public final int type;
    public final VideoDetailsFragment fragment;

    public BundleFiller(VideoDetailsFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object input) {

        // Every branch returns this Unit singleton, since the Kotlin callback yields no value.
        final Unit unit = Unit.INSTANCE;

        final VideoDetailsFragment videoDetailsFragment = fragment;

        switch (type) {
            case 0: {

                final Bundle bundle = (Bundle) input;

                bundle.putString("extension", videoDetailsFragment.getVideo().getExtension());
                bundle.putString("unmodified_extension", videoDetailsFragment.getVideo().getOriginalExtension());
                bundle.putString("name", videoDetailsFragment.getVideo().name);

                return unit;
            }

            case 1: {

                final Bundle bundle = (Bundle) input;

                final String path = videoDetailsFragment.getVideo().path;

                // The path is written only when it is non-null and non-empty, while the uri below
                // is always written.
                if (path != null && path.length() != 0) {
                    bundle.putString("path", videoDetailsFragment.getVideo().path);
                }
                bundle.putString("uri", videoDetailsFragment.getVideo().uri);
                bundle.putString("name", videoDetailsFragment.getVideo().name);
                bundle.putLong("duration", videoDetailsFragment.getVideo().durationSeconds);
                bundle.putLong("file_size", videoDetailsFragment.getVideo().sizeKb);
                bundle.putString("selection_source", videoDetailsFragment.source);
                // requireContext throws IllegalStateException if the fragment is detached, and
                // ContentResolver.getType gives null for an unknown type, so mime_type may be
                // null.
                bundle.putString("mime_type",
                        videoDetailsFragment.requireContext().getContentResolver().getType(videoDetailsFragment.getVideo().getUri()));

                {
                    final String currentPath = videoDetailsFragment.getVideo().path;

                    if (currentPath != null && currentPath.length() != 0) {
                        final String path2 = videoDetailsFragment.getVideo().path;

                        // Readability is probed only for a non-empty path, so is_readable is
                        // absent otherwise.
                        bundle.putBoolean("is_readable", new File(path2).canRead());
                    }
                }

                return unit;
            }

            case 2: {

                final Bundle bundle = (Bundle) input;

                bundle.putString("original_filename", videoDetailsFragment.outputFileName);

                return unit;
            }

            case 3: {

                final String value = (String) input;

                // areEqual also handles null, so an event is logged only for a real change:
                // setting "clip" again when the name is already "clip" logs nothing, yet the field
                // and the text below are still written.
                if (!Intrinsics.areEqual(videoDetailsFragment.outputFileName, value)) {

                    Analytics.getInstance().logEvent("output_filename_changed", new OutputFilenameParams(
                            videoDetailsFragment, value, 0));
                }

                // The field is assigned after the comparison; swapping the order would make the
                // old and new names always equal, so no event would ever be logged.
                videoDetailsFragment.outputFileName = value;

                final FragmentBinding fragmentBinding = videoDetailsFragment.binding;

                if (fragmentBinding == null) {
                    // This call throws when the binding is not set, so the throw after it is never
                    // reached.
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                fragmentBinding.outputFileName.setText(value);

                return unit;
            }

            case 4: {

                final Bundle bundle = (Bundle) input;

                final String path = videoDetailsFragment.getVideo().path;

                if (path != null && path.length() != 0) {
                    bundle.putString("path", videoDetailsFragment.getVideo().path);
                    final String path2 = videoDetailsFragment.getVideo().path;

                    bundle.putBoolean("is_readable", new File(path2).canRead());
                }
                bundle.putString("uri", videoDetailsFragment.getVideo().uri);
                bundle.putString("name", videoDetailsFragment.getVideo().name);
                bundle.putLong("duration", videoDetailsFragment.getVideo().durationSeconds);
                bundle.putLong("file_size", videoDetailsFragment.getVideo().sizeKb);
                bundle.putString("selection_source", videoDetailsFragment.source);
                bundle.putInt("preview_counter", videoDetailsFragment.previewCount);
                bundle.putBoolean("is_custom_file_size", videoDetailsFragment.selectedResolution.enabled);
                bundle.putBoolean("copy_meta", videoDetailsFragment.selectedResolution.deinterlace);
                bundle.putBoolean("remove_audio", videoDetailsFragment.selectedResolution.noAudio);
                {
                    final Integer height = videoDetailsFragment.selectedResolution.height;
                    // A null height or width is recorded as 0.
                    bundle.putInt("selected_height", height != null ? height.intValue() : 0);
                }
                {
                    final Integer width = videoDetailsFragment.selectedResolution.width;
                    bundle.putInt("selected_width", width != null ? width.intValue() : 0);
                }
                bundle.putString("quality_title", videoDetailsFragment.selectedResolution.extraArgs);
                bundle.putString("scale_string", videoDetailsFragment.selectedResolution.videoScaleArgs());
                bundle.putString("output_filename", videoDetailsFragment.selectedResolution.preset);
                // The flag is true when the preset differs from the video's name, and areEqual
                // treats two nulls as equal.
                bundle.putBoolean("is_output_filename_changed",
                        !Intrinsics.areEqual(videoDetailsFragment.selectedResolution.preset, videoDetailsFragment.getVideo().name));
                // Original dimensions are recorded only in this branch, which requires newManager
                // to be set and throws otherwise.
                if (videoDetailsFragment.selectedResolution.flip) {
                    bundle.putBoolean("is_custom_resolution", true);
                    final ResolutionManager resolutionManager = videoDetailsFragment.newManager;
                    if (resolutionManager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("newManager");
                        throw null;
                    }
                    // The job's width and height are cast to Number and then narrowed to int.
                    bundle.putInt("original_width", ((Number) resolutionManager.currentJob().width).intValue());
                    final ResolutionManager resolutionManager2 = videoDetailsFragment.newManager;
                    if (resolutionManager2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("newManager");
                        throw null;
                    }
                    bundle.putInt("original_height", ((Number) resolutionManager2.currentJob().height).intValue());
                } else {
                    bundle.putBoolean("is_custom_resolution", false);
                }
                bundle.putString("campaign", App.userId);
                if (videoDetailsFragment.selectedResolution.enabled) {
                    // Integer division truncates: a durationMs of 8005 gives 1000.
                    bundle.putLong("custom_file_size", videoDetailsFragment.selectedResolution.durationMs / 8L);
                }
                // Any failure while resolving the output directory or checking it is printed and
                // sent to Crashlytics, and the bundle keeps its other keys without
                // can_write_to_path.
                try {
                    final String outputDirectory = VideoFileUtils.getDefaultOutputDirectory();
                    bundle.putBoolean("can_write_to_path", new File(outputDirectory).canWrite());
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

                return unit;
            }

            default: {

                final Bundle bundle = (Bundle) input;

                // Fallback for every type not handled above.
                bundle.putInt("preview_counter", videoDetailsFragment.previewCount);
                // A previewCount of 0 marks the first preview.
                bundle.putBoolean("is_first_preview", videoDetailsFragment.previewCount == 0);

                return unit;
            }
        }
    }
}
