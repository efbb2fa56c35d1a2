package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talrator.hritik.video.compressor.ui.activities.PreviewActivity;

/**
 * Fills the filmstrip with count frame views of width x height px, posted once the scroll view has
 * its size: the strip gets half the scroll view's width as padding on both sides, so the centred
 * seek handle can reach the first and the last frame. Frames already extracted are shown at once;
 * the others arrive through PreviewCallback kind 1.
 */
public final class PreviewRunnable implements Runnable {
    public final PreviewActivity activity;
    public final LinearLayout strip;
    public final int count;
    public final int width;
    public final int height;

    public PreviewRunnable(PreviewActivity activity, LinearLayout strip, int count, int width, int height) {
        this.activity = activity;
        this.strip = strip;
        this.count = count;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void run() {
        PreviewActivity previewActivity = this.activity;
        PreviewBinding binding = previewActivity.binding;
        if (binding != null) {
            int padding = binding.filmstripScrollView.getWidth() / 2;
            this.strip.setPadding(padding, 0, padding, 0);
        }
        FrameCache model = previewActivity.getViewModel();
        for (int i = 0; i < this.count; i++) {
            ImageView frame = new ImageView(previewActivity);
            frame.setLayoutParams(new LinearLayout.LayoutParams(this.width, this.height));
            frame.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Bitmap bitmap = model.thumbnailBitmaps.get(i);
            if (bitmap != null) {
                frame.setImageBitmap(bitmap);
            }
            this.strip.addView(frame);
            previewActivity.thumbnails.add(frame);
        }
        previewActivity.updateSeekInfo();
    }
}
