/*
 * Fills the video details screen from a launched coroutine, choosing the work by kind. Kind 0 runs
 * a moov test under a two-second timeout. Any other kind builds the option list: original,
 * recommended, medium, small, custom, WhatsApp, Gmail, custom file size, then standard sides. The
 * list goes into the fragment's adapter, and the selected entry is applied to the host fragment.
 * runMoovTest walks the MP4's top-level boxes on the IO dispatcher and stores a result string in
 * moovTestResult.
 */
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
        // Kind 0 runs the moov test; every other value builds the resolution list.
        if (kind == 0) loadWithTimeout() else loadResolutions()
    }

    /**
     * Any exception, including the TimeoutCancellationException after 2000 ms, is reported and
     * becomes "timeout_exception", so that value also covers non-timeout failures.
     */
    private suspend fun loadWithTimeout() {
        try {
            withTimeout(2000L) {
                fragment.runMoovTest()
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

        // An odd side is cut by one, and an even side is left unset. For example, 1081x1920 gives
        // width 1080 and leaves height at its default; fully even sizes get null for both.
        val original = VideoOptions()
        if (manager.currentJob().width % 2 == 0 && manager.currentJob().height % 2 == 0) {
            original.width = null
            original.height = null
        } else {
            if (manager.currentJob().width % 2 != 0) {
                original.width = manager.currentJob().width - 1
            }
            if (manager.currentJob().height % 2 != 0) {
                original.height = manager.currentJob().height - 1
            }
        }
        original.extraArgs = "Original Resolution"
        original.format = "(" + manager.currentJob().width + "x" + manager.currentJob().height + ") | Compress at original resolution"
        original.videoCodec = "Original Resolution"

        var recommended: VideoOptions? = null
        // Recommended, medium and small exist only for sources wider than 400.
        if (manager.currentJob().width > 400) {
            recommended = VideoOptions()
            val dim = if (manager.isPortrait()) manager.currentJob().width else manager.currentJob().height
            // The side is stepped down: 1920→1080, 1080→720, 720→640, and below 720 it is kept.
            // For example, portrait 1080x1920 gives width 720 and height from heightFor(720). An
            // unchanged side becomes null.
            val target = if (dim >= 1440) 1080 else if (dim >= 1080) 720 else if (dim >= 720) 640 else dim
            if (manager.isPortrait()) {
                recommended.width = if (dim == target) null else target
                recommended.height = null
                recommended.format = "" + target + "x" + manager.heightFor(target).toInt() + " | Optimal quality & file size"
            } else {
                recommended.width = null
                recommended.height = if (dim == target) null else target
                recommended.format = "" + manager.widthFor(target).toInt() + "x" + target + " | Optimal quality & file size"
            }
            recommended.extraArgs = "Recommended resolution (${target}p)"
            recommended.videoCodec = "Recommended"
        }

        // Medium and small use manager.scaled at 0.6 and 0.4 and keep its format text with a
        // quality note appended.
        var medium: VideoOptions? = null
        if (manager.currentJob().width > 400) {
            medium = manager.scaled(0.6)
            medium.extraArgs = "Medium Resolution"
            medium.format = medium.format + " | Medium quality & medium file size"
            medium.videoCodec = "Medium Resolution"
        }

        var small: VideoOptions? = null
        if (manager.currentJob().width > 400) {
            small = manager.scaled(0.4)
            small.extraArgs = "Small Resolution"
            small.format = small.format + " | Low quality & small file size"
            small.videoCodec = "Small Resolution"
        }

        options.add(original)
        if (recommended != null) options.add(recommended)
        if (medium != null) options.add(medium)
        if (small != null) options.add(small)

        val custom = VideoOptions()
        custom.extraArgs = "Custom Resolution"
        custom.format = "Tap to choose custom resolution"
        custom.videoCodec = "Custom Resolution"
        custom.flip = true
        options.add(custom)

        // The WhatsApp, Gmail and custom-size entries share one side: 640 from 720 up, 480 from
        // 512, else the source side. For example, landscape 1920x1080 gets height 640.
        val sizeKb = manager.video.sizeKb
        val starterDim = if (manager.isPortrait()) manager.currentJob().width else manager.currentJob().height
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
        // Files under 16000 KB get rotate = true plus a note. The selection step at the end moves
        // away from rotate entries.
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
        // For example, a 20000 KB file is marked here but not for WhatsApp.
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

        // Standard sides below the source's width (portrait) or height (landscape) are appended to
        // the list from commonSizes. For example, width 1080 keeps 720 and 480 but not 1080.
        val minSide = if (manager.isPortrait()) manager.currentJob().width else manager.currentJob().height
        val sizes = ArrayList<Int>()
        manager.sortedSizes.forEach { side ->
            if (side < minSide) sizes.add(side)
        }
        stdSizes.addAll(sizes)
        // Each side becomes an entry labelled like "720p", with the other dimension computed by
        // heightFor or widthFor.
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
        val host = adapter.fragmentHost as VideoDetailsFragment?
        adapter.items = options
        adapter.notifyDataSetChanged()
        // A selection marked rotate moves to the first entry whose rotate is false, and that entry
        // is applied to a non-null host.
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
suspend fun VideoDetailsFragment.runMoovTest() {
    val uri = getVideo().getUri()
    val resolver = requireContext().contentResolver
    val result = withContext(Dispatchers.IO) {
        // A null stream from the resolver gives "unreadable".
        resolver.openInputStream(uri)?.use { stream ->
            val input = DataInputStream(stream.buffered())
            var found = "moov_not_found"
            try {
                while (true) {
                    // Blocking reads ignore cancellation, so this check lets the caller's timeout
                    // stop the walk between boxes.
                    ensureActive()
                    // The 32-bit size is masked to stay positive above 2^31. A size of 1 means a
                    // 64-bit size follows, which makes the header 16 bytes.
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
                    // skip may move fewer bytes than asked, hence the loop; for example, a 32-byte
                    // box skips 24. A non-positive skip counts as end of file.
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
            // Stays "moov_not_found" after a size-0 box, a size below its header, or end of file.
            found
        } ?: "unreadable"
    }
    moovTestResult = result
}
