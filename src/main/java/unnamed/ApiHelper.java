/*
 * Static one-line wrappers, each forwarding to a single Android platform call for audio tracks,
 * text layouts, layer drawables, media descriptions, StrictMode or permission checks. Keeping each
 * call in its own method lets callers reach the newer APIs through one place. The class holds no
 * state.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.graphics.drawable.LayerDrawable;
import android.media.AudioDeviceInfo;
import android.media.AudioTrack;
import android.media.MediaDescription;
import android.net.Uri;
import android.os.StrictMode;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.view.Gravity;

public abstract class ApiHelper {

    public static int checkMediaLocationPermission(Context context) {
        // Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for media location
        // access.
        return context.checkSelfPermission(Manifest.permission.ACCESS_MEDIA_LOCATION);
    }

    public static AudioTrack.Builder newAudioTrackBuilder() {
        return new AudioTrack.Builder();
    }

    public static AudioTrack.Builder setTransferModeStream(AudioTrack.Builder builder) {
        // In stream mode the caller writes audio data in pieces while the track plays, instead of
        // loading it all at once.
        return builder.setTransferMode(AudioTrack.MODE_STREAM);
    }

    public static StaticLayout.Builder obtainStaticLayoutBuilder(
            CharSequence text, int end, TextPaint textPaint, int width) {
        // The range always starts at 0, so end is an exclusive length. For example, an end of 5
        // lays out the first five characters.
        return StaticLayout.Builder.obtain(text, 0, end, textPaint, width);
    }

    public static void setLayerGravity(LayerDrawable layerDrawable) {
        // Changes only the layer at index 1, the second layer. The drawable must have at least two
        // layers.
        layerDrawable.setLayerGravity(/* index= */ 1, Gravity.CENTER);
    }

    public static void setLayerSize(LayerDrawable layerDrawable, int widthPx, int heightPx) {
        // Sizes the same index-1 layer, in pixels.
        layerDrawable.setLayerSize(/* index= */ 1, widthPx, heightPx);
    }

    public static void setPreferredDevice(AudioTrack audioTrack, AudioDeviceInfo audioDeviceInfo) {
        audioTrack.setPreferredDevice(audioDeviceInfo);
    }

    public static void setMediaUri(MediaDescription.Builder builder, Uri mediaUri) {
        builder.setMediaUri(mediaUri);
    }

    public static void detectResourceMismatches(StrictMode.ThreadPolicy.Builder builder) {
        // Makes StrictMode report lookups that read a resource as the wrong type.
        builder.detectResourceMismatches();
    }

    public static void setAlignment(StaticLayout.Builder builder, Layout.Alignment alignment) {
        builder.setAlignment(alignment);
    }

    public static void setTextDirection(
            StaticLayout.Builder builder, TextDirectionHeuristic textDirection) {
        builder.setTextDirection(textDirection);
    }

    public static void setIncludePad(StaticLayout.Builder builder, boolean includePad) {
        builder.setIncludePad(includePad);
    }
}
