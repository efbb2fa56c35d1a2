package unnamed;

import android.content.Context;
import android.opengl.GLSurfaceView;

public final class VideoSurfaceView extends GLSurfaceView implements OutputBufferRenderer {
    public static final int ZERO = 0;
    public final VideoRenderer renderer;

    /**
     * Keeps the GL context across pause and requests OpenGL ES 2. Render mode 0 (when dirty) draws
     * only on requestRender.
     */
    public VideoSurfaceView(Context context) {
        super(context, null);
        VideoRenderer videoRenderer = new VideoRenderer(this);
        this.renderer = videoRenderer;
        setPreserveEGLContextOnPause(true);
        setEGLContextClientVersion(2);
        setRenderer(videoRenderer);
        setRenderMode(0);
    }

    public void setOutputBuffer(VideoOutputBuffer buffer) {
        // Swaps the pending buffer in atomically. A render is requested only when the slot was
        // empty.
        if (this.renderer.pendingBuffer.getAndSet(buffer) == null) {
            this.renderer.surfaceView.requestRender();
        } else {
            Unreachable.fail();
        }
    }

    @Deprecated
    public OutputBufferRenderer getVideoDecoderOutputBufferRenderer() {
        return this;
    }
}
