/*
 * Loads every device video from the media store into a view model and adds small suspend helpers
 * that wait and then continue on the main dispatcher. TaskCoroutine picks one of two suspend
 * bodies by kind and starts it on the caller's continuation. loadAllVideos queries the store,
 * reads each row into VideoInfo, fills in missing dimensions from the file, sorts with the
 * comparator chosen by sortOrder, groups the rows by bucket name, and posts both the flat list and
 * the groups. It clears loading only after both have been posted.
 */
package unnamed

import android.content.ContentUris
import android.content.Context
import android.media.MediaMetadataRetriever
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics as CrashReporter
import com.talrator.hritik.video.compressor.service.CompressionService
import com.talrator.hritik.video.compressor.ui.fragments.CompressionStatsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.TreeMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** The suspend body launched from Java (a suspend lambda `(CoroutineScope) -> Unit`): kind 0 loads the videos, kind 1 hands over the service. */
class TaskCoroutine(private val target: Any?, completion: Continuation<*>?, private val kind: Int) : (CoroutineScope, Continuation<Unit>) -> Any? {
    /**
     * Starts the body on the caller's continuation without a dispatcher hop, so it runs in the
     * caller's thread until it first suspends; the return value is either the body's result or the
     * COROUTINE_SUSPENDED marker.
     */
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        // Kind 0 runs loadAllVideos and any other value runs startServiceTask; target is cast only
        // when the body runs, so a target of the wrong type throws ClassCastException at that
        // point.
        val body: suspend () -> Unit = when (kind) {
            0 -> { { (target as AllVideosViewModel).loadAllVideos() } }
            else -> { { (target as CompressionService).startServiceTask() } }
        }
        return body.startCoroutineUninterceptedOrReturn(continuation)
    }
}

// Queries all videos from the media store, sorts them, groups them by folder and publishes the result.
suspend fun AllVideosViewModel.loadAllVideos() {
    val context: Context = application

    // ORIENTATION is requested only on API 29 and up; the orientation lookup further down uses
    // getColumnIndex, which gives -1 when the column is absent.
    var projection = arrayOf(
        MediaStore.Audio.Media.SIZE,
        MediaStore.Audio.Media.DATE_MODIFIED,
        MediaStore.Audio.Media.DURATION,
        MediaStore.Video.Media.HEIGHT,
        MediaStore.Video.Media.WIDTH,
        MediaStore.Video.Media._ID,
        MediaStore.Video.Media.DISPLAY_NAME,
        MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
        MediaStore.Video.Media.DATA
    )
    if (Build.VERSION.SDK_INT >= 29) {
        projection = arrayOf(
            MediaStore.Audio.Media.SIZE,
            MediaStore.Audio.Media.DATE_MODIFIED,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Video.Media.HEIGHT,
            MediaStore.Video.Media.WIDTH,
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media.DATA,
            MediaStore.MediaColumns.ORIENTATION
        )
    }

    // Each item URI built later with withAppendedId uses this collection, even when the query
    // itself fell back to EXTERNAL_CONTENT_URI.
    val collection = if (Build.VERSION.SDK_INT >= 29) {
        MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
    } else {
        MediaStore.Video.Media.EXTERNAL_CONTENT_URI
    }

    val sorted = ArrayList<VideoInfo>()

    // Rows come back newest first; if both queries throw, cursor is null and empty results are
    // still posted.
    val cursor: android.database.Cursor? = try {
        context.contentResolver.query(collection, projection, null, null, "date_modified DESC")
    } catch (e: Exception) {
        CrashReporter.getInstance().log("getAllVideos: primary volume query failed, falling back to EXTERNAL_CONTENT_URI")
        CrashReporter.getInstance().recordException(e)
        try {
            context.contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, "date_modified DESC")
        } catch (e2: Exception) {
            CrashReporter.getInstance().log("getAllVideos: fallback EXTERNAL_CONTENT_URI query also failed")
            CrashReporter.getInstance().recordException(e2)
            null
        }
    }
    // A null or empty cursor skips reading entirely, but loading is still cleared at the end.
    if (cursor != null && cursor.count != 0) {
        // A missing required column throws out of this function here, before the row loop's catch
        // can handle it.
        val pathCol = cursor.getColumnIndexOrThrow("_data")
        val sizeCol = cursor.getColumnIndexOrThrow("_size")
        val dateCol = cursor.getColumnIndexOrThrow("date_modified")
        val durationCol = cursor.getColumnIndexOrThrow("duration")
        val widthCol = cursor.getColumnIndexOrThrow("width")
        val heightCol = cursor.getColumnIndexOrThrow("height")
        val idCol = cursor.getColumnIndexOrThrow("_id")
        val nameCol = cursor.getColumnIndexOrThrow("_display_name")
        val orientationCol = cursor.getColumnIndex("orientation")
        val bucketNameCol = cursor.getColumnIndexOrThrow("bucket_display_name")
        try {
            if (cursor.moveToFirst()) {
                do {
                    val size = cursor.getLong(sizeCol)
                    val date = cursor.getLong(dateCol)
                    // A null duration becomes 0, and such rows are dropped by the duration check
                    // below.
                    val duration = if (cursor.isNull(durationCol)) 0L else cursor.getLong(durationCol)
                    val name = (if (cursor.isNull(nameCol)) null else cursor.getString(nameCol)) ?: "Unknown"
                    val id = cursor.getLong(idCol)
                    var width = cursor.getInt(widthCol)
                    var height = cursor.getInt(heightCol)
                    val bucketName = (if (cursor.isNull(bucketNameCol)) null else cursor.getString(bucketNameCol)) ?: "Others"
                    // The path is read under its own catch, so a failure keeps the row and stores
                    // a null path.
                    val filePath = try {
                        if (cursor.isNull(pathCol)) null else cursor.getString(pathCol)
                    } catch (e3: Exception) {
                        CrashReporter.getInstance().recordException(e3)
                        null
                    }
                    // Orientation is null both when the column was not requested and when the
                    // value is null.
                    val orientation = if (orientationCol == -1) null else if (cursor.isNull(orientationCol)) null else cursor.getInt(orientationCol)
                    if (duration != 0L) {
                        val withAppendedId = ContentUris.withAppendedId(collection, id)
                        // Missing dimensions are read from the file itself; videos still without them are skipped.
                        if (width == 0 || height == 0) {
                            val mediaMetadataRetriever = MediaMetadataRetriever()
                            try {
                                mediaMetadataRetriever.setDataSource(context, withAppendedId)
                                val string = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                                // A reported width of "1920" gives 1920; a null result gives 0,
                                // and a non-numeric string throws and is caught below, leaving the
                                // video skipped.
                                width = if (string != null) string.toInt() else 0
                                val string2 = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                                height = if (string2 != null) string2.toInt() else 0
                            } catch (e4: Exception) {
                                e4.printStackTrace()
                                Timber.d("Name:$name")
                            }
                            // Runs after the try or catch, so the retriever is released whether or
                            // not reading succeeded.
                            mediaMetadataRetriever.release()
                            if (width != 0 && height != 0) {
                                // Duration and size are divided by 1000 with truncation, so 65432
                                // becomes 65 and 2500000 becomes 2500; height is passed before
                                // width.
                                sorted.add(VideoInfo(id, name, withAppendedId.toString(), date, duration / 1000, size / 1000, height, width, bucketName, filePath, orientation))
                            }
                        } else {
                            sorted.add(VideoInfo(id, name, withAppendedId.toString(), date, duration / 1000, size / 1000, height, width, bucketName, filePath, orientation))
                        }
                    }
                } while (cursor.moveToNext())
            }
        } catch (e6: Exception) {
            e6.printStackTrace()
            CrashReporter.getInstance().recordException(e6)
        }
    }
    // Closed whether or not it had rows.
    cursor?.close()
    // Maps the sortOrder ordinals 0 to 7 onto comparator modes in an interleaved order (1 to 4, 2
    // to 1, and so on); any other ordinal throws.
    val comparator = when (sortOrder.ordinal) {
        0 -> VideoComparator(0)
        1 -> VideoComparator(4)
        2 -> VideoComparator(1)
        3 -> VideoComparator(5)
        4 -> VideoComparator(2)
        5 -> VideoComparator(6)
        6 -> VideoComparator(3)
        7 -> VideoComparator(7)
        else -> throw NoWhenBranchMatchedException()
    }
    if (sorted.size > 1) {
        sorted.sortWith(comparator)
    }
    // The TreeMap orders folders by the natural order of bucketName, so "Camera" comes before
    // "Movies". Each folder's list keeps the sorted order because it is filled while iterating the
    // sorted list.
    val treeMap = TreeMap<Any, ArrayList<VideoInfo>>()
    for (videoInfo in sorted) {
        val arrayList3 = treeMap[videoInfo.bucketName]
        if (arrayList3 == null) {
            val arrayList4 = ArrayList<VideoInfo>()
            treeMap[videoInfo.bucketName] = arrayList4
            arrayList4.add(videoInfo)
        } else {
            arrayList3.add(videoInfo)
        }
    }
    // Folders are posted from the current context. The video list and loading are set on Main,
    // where setValue must be called.
    folders.postValue(treeMap)
    withContext(Dispatchers.Main) {
        Log.d(tag, "fetchVideos: " + sorted.size)
        videos.postValue(sorted)
        loading.setValue(false)
    }
}

/**
 * Waits 1.5 seconds, then runs ServiceStartTask for this service on the main dispatcher.
 */
suspend fun CompressionService.startServiceTask() {
    delay(1500L)
    @Suppress("UNCHECKED_CAST")
    withContext(Dispatchers.Main, ServiceStartTask(this, null, 1) as suspend CoroutineScope.() -> Any?)
}

/**
 * Waits 2 seconds, then runs StatsTask for this fragment on the main dispatcher.
 */
suspend fun CompressionStatsFragment.loadStats() {
    delay(2000L)
    @Suppress("UNCHECKED_CAST")
    withContext(Dispatchers.Main, StatsTask(this, null, 1) as suspend CoroutineScope.() -> Any?)
}

/**
 * Passes label unchanged to thumbnailData.postValue.
 */
fun FrameCache.publishResume(label: Int) {
    thumbnailData.postValue(label)
}
