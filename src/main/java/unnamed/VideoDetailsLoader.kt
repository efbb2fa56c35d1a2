package unnamed

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.talrator.hritik.video.compressor.ui.fragments.VideoDetailsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import java.io.DataInputStream
import java.io.EOFException

class VideoDetailsLoader(private val fragment: VideoDetailsFragment, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    // The launch block: BuildersKt.launch(scope, context, start, loader) from Java.
    override suspend fun invoke(scope: CoroutineScope) = load()

    suspend fun load() {
        // Kind 0 loads stats; every other value builds the resolution list.
        if (kind == 0) loadWithTimeout() else loadResolutions()
    }

    private suspend fun loadWithTimeout() {
        try {
            // After 2000 ms the timeout throws. The same marker path is set for a timeout and for
            // any other failure.
            withTimeout(2000L) {
                fragment.loadVideoStats()
            }
        } catch (e: Exception) {
            fragment.moovTestResult = "timeout_exception"
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    private suspend fun loadResolutions() {
        val fragment = fragment
        val manager = fragment.newManager
        val stdSizes = manager.commonSizes
        val options = ArrayList<VideoOptions>()

        val vo1 = VideoOptions()
        // Odd sides are reduced by one to be even; even sides stay null. For example, 1081x1920
        // gives width 1080 and a null height.
        if (manager.currentJob().width % 2 == 0 && manager.currentJob().height % 2 == 0) {
            vo1.width = null
            vo1.height = null
        } else {
            if (manager.currentJob().width % 2 != 0) {
                vo1.width = manager.currentJob().width - 1
            }
            if (manager.currentJob().height % 2 != 0) {
                vo1.height = manager.currentJob().height - 1
            }
        }
        vo1.extraArgs = "Original Resolution"
        // The label shows the unadjusted size.
        vo1.format = "(" + manager.currentJob().width + "x" + manager.currentJob().height + ") | Compress at original resolution"
        vo1.videoCodec = "Original Resolution"

        var vo2: VideoOptions? = null
        // Recommended, medium and small options exist only when width exceeds 400.
        if (manager.currentJob().width > 400) {
            vo2 = VideoOptions()
            val dim = if (manager.isPortrait()) manager.currentJob().width else manager.currentJob().height
            // The ladder uses width in portrait and height otherwise. For example, 1440 gives
            // 1080, 1080 gives 720, 720 gives 640, and 500 stays 500. When the target equals dim,
            // the side is left null.
            val target = if (dim >= 1440) 1080 else if (dim >= 1080) 720 else if (dim >= 720) 640 else dim
            if (manager.isPortrait()) {
                vo2.width = if (dim == target) null else target
                vo2.height = null
                vo2.format = "" + target + "x" + manager.heightFor(target).toInt() + " | Optimal quality & file size"
            } else {
                vo2.width = null
                vo2.height = if (dim == target) null else target
                vo2.format = "" + manager.widthFor(target).toInt() + "x" + target + " | Optimal quality & file size"
            }
            vo2.extraArgs = "Recommended resolution (${target}p)"
            vo2.videoCodec = "Recommended"
        }

        var vo3: VideoOptions? = null
        if (manager.currentJob().width > 400) {
            vo3 = manager.scaled(0.6)
            vo3.extraArgs = "Medium Resolution"
            vo3.format = vo3.format + " | Medium quality & medium file size"
            vo3.videoCodec = "Medium Resolution"
        }

        var vo4: VideoOptions? = null
        if (manager.currentJob().width > 400) {
            vo4 = manager.scaled(0.4)
            vo4.extraArgs = "Small Resolution"
            vo4.format = vo4.format + " | Low quality & small file size"
            vo4.videoCodec = "Small Resolution"
        }

        // The list order is fixed: original, recommended, medium, small, custom, WhatsApp, Gmail,
        // custom size, then standard sizes. Adapter positions index into this list.
        options.add(vo1)
        if (vo2 != null) options.add(vo2)
        if (vo3 != null) options.add(vo3)
        if (vo4 != null) options.add(vo4)

        val vo5 = VideoOptions()
        vo5.extraArgs = "Custom Resolution"
        vo5.format = "Tap to choose custom resolution"
        vo5.videoCodec = "Custom Resolution"
        vo5.flip = true
        options.add(vo5)

        val sizeKb = manager.video.sizeKb
        val starterDim = if (manager.isPortrait()) manager.currentJob().width else manager.currentJob().height
        // For example, 900 gives 640, 600 gives 480, and 400 stays 400.
        val baseDim = if (starterDim >= 720) 640 else if (starterDim >= 512) 480 else starterDim

        val wApp = VideoOptions()
        if (manager.isPortrait()) {
            wApp.width = baseDim
            wApp.height = null
        } else {
            wApp.width = null
            wApp.height = baseDim
        }
        wApp.extraArgs = "Compress for WhatsApp | 16 MB"
        wApp.enabled = true
        VideoFileUtils.VIDEO_EXTENSIONS
        wApp.durationMs = 128000L
        wApp.videoCodec = wApp.extraArgs
        // An option is disabled when the source is already under its limit: 16000 KB here and
        // 25000 KB for Gmail.
        if (sizeKb < 16000L) {
            wApp.rotate = true
            wApp.outputPath = "File size is already smaller than 16 MB"
        }
        options.add(wApp)

        val gmail = VideoOptions()
        if (manager.isPortrait()) {
            gmail.width = baseDim
            gmail.height = null
        } else {
            gmail.width = null
            gmail.height = baseDim
        }
        gmail.extraArgs = "Compress for Gmail | 25 MB"
        gmail.enabled = true
        gmail.durationMs = 200000L
        gmail.videoCodec = gmail.extraArgs
        if (sizeKb < 25000L) {
            gmail.rotate = true
            gmail.outputPath = "File size is already smaller than 25 MB"
        }
        options.add(gmail)

        val customFile = VideoOptions()
        if (manager.isPortrait()) {
            customFile.width = baseDim
            customFile.height = null
        } else {
            customFile.width = null
            customFile.height = baseDim
        }
        customFile.extraArgs = "Custom File Size"
        customFile.enabled = true
        customFile.durationMs = -1L
        customFile.videoCodec = customFile.extraArgs
        options.add(customFile)

        val minSide = if (manager.isPortrait()) manager.currentJob().width else manager.currentJob().height
        val sizes = ArrayList<Int>()
        // Only sizes strictly below minSide are kept. For example, with minSide 720, a 720 entry
        // is dropped.
        manager.sortedSizes.forEach { side ->
            if (side < minSide) sizes.add(side)
        }
        stdSizes.addAll(sizes)
        for (side in stdSizes) {
            val opt = VideoOptions()
            if (manager.isPortrait()) {
                opt.width = side
                opt.height = null
                opt.format = "" + side + "x" + manager.heightFor(side).toInt()
            } else {
                opt.width = null
                opt.height = side
                opt.format = "" + manager.widthFor(side).toInt() + "x" + side
            }
            opt.videoCodec = "" + side + "p"
            opt.extraArgs = opt.videoCodec
            options.add(opt)
        }

        val adapter = fragment.getAdapter()
        // The choice is applied only when the adapter has a host fragment.
        val host = adapter.fragmentHost as VideoDetailsFragment?
        adapter.items = options
        adapter.notifyDataSetChanged()
        // A remembered selection that is now disabled moves to the first enabled option.
        if (options[adapter.selectedPosition].rotate) {
            val firstEnabled = options.indexOfFirst { !it.rotate }
            adapter.selectedPosition = firstEnabled
            if (host != null) host.applyResolutionChoice(options[firstEnabled])
        } else {
            if (host != null) host.applyResolutionChoice(options[adapter.selectedPosition])
        }
    }
}

/**
 * The moov test: reads the video's top-level MP4 boxes and records in moovTestResult whether the index
 * (moov) comes before the media data (mdat). The read runs on the IO dispatcher and stops when the
 * caller's timeout cancels it.
 */
suspend fun VideoDetailsFragment.loadVideoStats() {
    val uri = getVideo().getUri()
    val resolver = requireContext().contentResolver
    val result = withContext(Dispatchers.IO) {
        resolver.openInputStream(uri)?.use { stream ->
            val input = DataInputStream(stream.buffered())
            var found = "moov_not_found"
            try {
                while (true) {
                    ensureActive()
                    var size = input.readInt().toLong() and 0xffffffffL
                    val type = ByteArray(4).also { input.readFully(it) }.toString(Charsets.US_ASCII)
                    var header = 8L
                    if (size == 1L) {
                        size = input.readLong()
                        header = 16L
                    }
                    if (type == "moov") {
                        found = "moov_before_mdat"
                        break
                    }
                    if (type == "mdat") {
                        found = "mdat_before_moov"
                        break
                    }
                    // Size 0 means the box runs to the end of the file.
                    if (size == 0L || size < header) break
                    var left = size - header
                    while (left > 0) {
                        val skipped = input.skip(left)
                        if (skipped <= 0) throw EOFException()
                        left -= skipped
                    }
                }
            } catch (e: EOFException) {
                // Ran off the end without meeting either box.
            }
            found
        } ?: "unreadable"
    }
    moovTestResult = result
}
