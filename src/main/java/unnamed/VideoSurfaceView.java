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
        // Swaps the pending buffer in atomically. A buffer it replaces will never be rendered, so
        // it is released; a render is requested either way.
        VideoOutputBuffer replaced = (VideoOutputBuffer) this.renderer.pendingBuffer.getAndSet(buffer);
        if (replaced != null) {
            replaced.release();
        }
        this.renderer.surfaceView.requestRender();
    }

    @Deprecated
    public OutputBufferRenderer getVideoDecoderOutputBufferRenderer() {
        return this;
    }
}
