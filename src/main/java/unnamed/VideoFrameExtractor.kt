/*
 * Pulls evenly spaced thumbnail frames from a video into FrameCache and notifies the cache on the
 * main thread after each stored frame. start launches run in a new IO scope. run opens a
 * MediaMetadataRetriever, takes up to frameCount frames, and releases the retriever whether it
 * finishes, fails or is cancelled.
 */
package unnamed

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.talrator.hritik.video.compressor.App
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class VideoFrameExtractor(
    private val app: App,
    private val videoUri: Uri,
    private val frameCount: Int,
    private val durationMs: Long,
    private val thumbWidth: Int,
    private val thumbHeight: Int,
    private val cache: FrameCache,
) {
    /** Runs the extraction on the IO dispatcher, outside any screen's lifecycle. */
    fun start(): Job = CoroutineScope(Dispatchers.IO).launch { run() }

    suspend fun run() {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(app, videoUri)
            // The interval is in microseconds: 10000 ms over 10 frames gives 1,000,000, so frames
            // are taken at 0 s through 9 s. A single frame is taken at 0, and a frameCount of 0
            // takes none.
            val timeInterval = if (frameCount > 1) durationMs * 1000L / frameCount else 0L
            for (i in 0 until frameCount) {
                val timeUs = i * timeInterval
                // A throwing frame is reported and skipped, and a null frame is skipped silently;
                // either way that cache slot is left untouched.
                val bitmap = try {
                    if (Build.VERSION.SDK_INT >= 27) {
                        retriever.getScaledFrameAtTime(
                            timeUs,
                            MediaMetadataRetriever.OPTION_CLOSEST_SYNC,
                            thumbWidth,
                            thumbHeight
                        )
                    } else {
                        retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                    }
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    null
                } ?: continue
                // Before API 27 the full frame is scaled here, and the original is recycled when
                // scaling produced a new bitmap.
                val scaled = if (Build.VERSION.SDK_INT >= 27) {
                    bitmap
                } else {
                    Bitmap.createScaledBitmap(bitmap, thumbWidth, thumbHeight, true).also { scaled ->
                        if (scaled !== bitmap) bitmap.recycle()
                    }
                }
                cache.thumbnailBitmaps[i] = scaled
                withContext(Dispatchers.Main) {
                    cache.invoke(i)
                }
            }
        } catch (e: CancellationException) {
            // A cancelled caller is no crash, and the cancellation goes on up.
            throw e
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            Timber.e(e)
        } finally {
            retriever.release()
        }
    }
}
