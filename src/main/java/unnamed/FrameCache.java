package unnamed;

import android.app.Application;
import android.graphics.Bitmap;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.ReturnCode;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

import timber.log.Timber;

/**
 * The preview screen's view model (also read as PreviewViewModel): the filmstrip frames, the chosen
 * start and length, and the generation of the preview clip. The clip is made with the ffmpeg command
 * the compression service would build for the same options, cut to the chosen segment
 * (-ss start -t length) and written to cacheDir/previews, which the app wipes at start.
 */
public final class FrameCache extends AndroidViewModel {
    public final Application application;
    public final MutableLiveData<PlaybackState> state = new MutableLiveData<>(PlaybackState.SEEK);
    public final MutableLiveData<Integer> progress = new MutableLiveData<>(0);
    public final MutableLiveData<Integer> frameCountData = new MutableLiveData<>();
    /** The index of the filmstrip frame that just arrived. */
    public final MutableLiveData<Integer> thumbnailData = new MutableLiveData<>();
    /** A message to toast. */
    public final MutableLiveData<String> statsData = new MutableLiveData<>();
    public final ConcurrentHashMap<Integer, Bitmap> thumbnailBitmaps = new ConcurrentHashMap<>();
    public int previewDurationSeconds = 10;
    public long seekPositionMs;
    public int frameCount;
    public volatile File previewFile;
    /** The running ffmpeg session, or -1. */
    public volatile long sessionId = -1L;
    public long clipDurationMs;

    public FrameCache(Application application) {
        super(application);
        this.application = application;
    }

    /** Called on the main thread by VideoFrameExtractor when frame index is stored. */
    public final void invoke(int index) {
        this.thumbnailData.setValue(index);
    }

    /**
     * Starts encoding the chosen segment with the given options. Does nothing while a clip is being
     * generated. The state goes to GENERATING now, then to DONE (previewFile set), to SEEK when
     * cancelled, or to ERROR with a message when ffmpeg fails.
     */
    public final void generate(VideoInfo video, VideoOptions options) {
        if (this.state.getValue() == PlaybackState.GENERATING || video == null || options == null) {
            return;
        }
        deletePreview();
        File dir = new File(this.application.getCacheDir(), "previews");
        dir.mkdirs();
        long durationMs = video.durationSeconds * 1000L;
        long startMs = FilmstripScrollListener.clampStart(this.seekPositionMs, durationMs);
        long clipMs = Math.min(this.previewDurationSeconds * 1000L, durationMs - startMs);
        if (clipMs < 1000L) {
            clipMs = Math.min(1000L, durationMs);
        }
        this.clipDurationMs = clipMs;
        // The clip gets the output's extension (the chosen output name's), so the same muxer is used.
        String name = options.preset == null ? "" : options.preset;
        String extension = name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.') + 1) : video.getExtension();
        File output = new File(dir, "preview_" + System.currentTimeMillis() + "." + extension);
        String command;
        try {
            command = PreviewCommand.build(this.application, video, options, output.getAbsolutePath(), startMs, clipMs);
        } catch (Exception e) {
            Timber.e(e);
            FirebaseCrashlytics.getInstance().recordException(e);
            this.statsData.setValue("Preview generation failed");
            this.state.setValue(PlaybackState.ERROR);
            return;
        }
        this.previewFile = output;
        this.progress.setValue(0);
        this.state.setValue(PlaybackState.GENERATING);
        final long clip = clipMs;
        FFmpegSession session = FFmpegKit.executeAsync(command, completed -> onFinished(completed, output), null, statistics -> {
            // The statistics time is the output time reached in ms; 5000 of a 10000 ms clip is 50 %.
            int percent = (int) Math.max(0L, Math.min(100L, (long) (statistics.getTime() * 100.0 / clip)));
            this.progress.postValue(percent);
        });
        this.sessionId = session.getSessionId();
    }

    /** Stops the running generation; its completion then sends the screen back to SEEK. */
    public final void cancel() {
        long id = this.sessionId;
        if (id != -1L) {
            FFmpegKit.cancel(id);
        }
    }

    private void onFinished(FFmpegSession session, File output) {
        this.sessionId = -1L;
        ReturnCode returnCode = session.getReturnCode();
        if (ReturnCode.isSuccess(returnCode) && output.exists()) {
            this.previewFile = output;
            this.progress.postValue(100);
            this.state.postValue(PlaybackState.DONE);
            return;
        }
        output.delete();
        this.previewFile = null;
        this.progress.postValue(0);
        if (ReturnCode.isCancel(returnCode)) {
            this.state.postValue(PlaybackState.SEEK);
        } else {
            Timber.e("Preview generation failed with return code %s", returnCode);
            this.statsData.postValue("Preview generation failed");
            this.state.postValue(PlaybackState.ERROR);
        }
    }

    private void deletePreview() {
        File file = this.previewFile;
        if (file != null) {
            file.delete();
        }
        this.previewFile = null;
    }

    @Override
    protected void onCleared() {
        cancel();
        super.onCleared();
    }
}
