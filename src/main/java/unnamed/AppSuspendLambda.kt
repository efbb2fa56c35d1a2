/*
 * Runs coroutine bodies for three screens: it applies a compression percentage to the stats
 * screen, and it loads a video Uri either picked on the home screen or received by the main
 * activity. invoke wraps invokeSuspend in a suspend block and starts it on the caller's thread
 * with the given completion, returning either the result or the suspension marker. For the loading
 * kinds, progress doubles as the step label. It is set to 1 before UriLoader.load is called, so a
 * later resume finds step 1 and ends without loading again.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.talrator.hritik.video.compressor.customviews.CircularProgressBar
import com.talrator.hritik.video.compressor.ui.activities.MainActivity
import com.talrator.hritik.video.compressor.ui.fragments.CompressionStatsFragment
import com.talrator.hritik.video.compressor.ui.fragments.HomeFragment
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref

// The app's kinds of the merged SuspendLambdaImpl (kept out of the build with its library kinds).
// Several coroutine bodies share this class: kind selects the body, progress is also the resume label.
// Launched from Java as a suspend lambda (a Function2 of receiver and continuation). Kinds 1 (progress
// screen), 7 (browsed Uri) and 8 (shared Uri) are the ones the app constructs.
class AppSuspendLambda : (Any?, Any?) -> Any? {
    val kind: Int
    var subject: Any? = null
    /**
     * Holds the percent for kind 1, and the step label for kinds 7 and 8, which the second
     * constructor leaves at 0.
     */
    var progress = 0
    /**
     * Holds the current job pair for kind 1, the Uri for kind 7 and an ObjectRef for the selection
     * handler for kind 8.
     */
    val captured: Any?

    constructor(fragment: CompressionStatsFragment?, progress: Int, captured: Pair<*, *>?, continuation: Continuation<*>?) {
        kind = 1
        subject = fragment
        this.progress = progress
        this.captured = captured
    }
    constructor(subject: Any?, captured: Any?, continuation: Continuation<*>?, kind: Int) {
        this.kind = kind
        this.subject = subject
        this.captured = captured
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(argument: Any?, completion: Any?): Any? {
        // The argument is ignored; only the completion takes part in starting the body.
        val body: suspend () -> Any? = { invokeSuspend(Unit) }
        return body.startCoroutineUninterceptedOrReturn(completion as Continuation<Any?>)
    }

    suspend fun invokeSuspend(result: Any?): Any? {
        when (kind) {
            1 -> {
                val fragment = subject as CompressionStatsFragment
                // The bar gets the raw value while the text caps at 100%, so 130 sets the bar to
                // 130 and shows 100%, and 42 shows 42%. The same value is also stored on the
                // fragment as resultCount.
                val percent = progress
                fragment.resultCount = percent
                (fragment.binding.progressBar as CircularProgressBar).setProgress(percent.toFloat())
                (fragment.binding.percentText as TextView).text = when { percent >= 100 -> "100%"; else -> "$percent%" }
                // The name row appears once the job's VideoInfo has a name; with no job or no name
                // it is left as it was.
                val label = ((captured as Pair<*, *>?)?.first as VideoInfo?)?.name
                if (label != null) {
                    (fragment.binding.nameLabel as TextView).visibility = View.VISIBLE
                    (fragment.binding.nameText as TextView).visibility = View.VISIBLE
                    (fragment.binding.nameText as TextView).text = label
                }
                // The first update above zero starts a single 850 ms pulse to 1.05 scale;
                // bannerShown keeps later ticks from restarting it.
                if (!fragment.bannerShown && percent > 0) {
                    fragment.bannerShown = true
                    val progressBar = fragment.binding.progressBar as CircularProgressBar
                    progressBar.animate().scaleX(1.05f).scaleY(1.05f).setDuration(850L).withEndAction(ViewRunnable(progressBar, 0)).start()
                }
                return Unit
            }
            7 -> {
                val fragment = subject as HomeFragment
                when (progress) {
                    0 -> {
                        val loader = UriLoader.INSTANCE
                        val context: Context = fragment.requireContext()
                        val uri = captured as Uri
                        val callback = FragmentAction(fragment, 2)
                        // Step 0 loads the browsed Uri with the browse source, and FragmentAction
                        // kind 2 receives the outcome.
                        progress = 1
                        loader.load(context, uri, "browse", callback)
                    }
                    1 -> {}
                    else -> {
                        // Any label other than 0 or 1 throws IllegalStateException.
                        error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            8 -> {
                val activity = subject as MainActivity
                when (progress) {
                    0 -> {
                        val loader = UriLoader.INSTANCE
                        // Throws NullPointerException when the activity's intent carries no data
                        // Uri.
                        val data = activity.intent.data!!
                        val reference = captured as Ref.ObjectRef<*>
                        val callback = VideoSelectionHandler(activity, reference)
                        // Step 0 loads the shared Uri with the external source, and
                        // VideoSelectionHandler receives it together with the captured ObjectRef.
                        progress = 1
                        loader.load(activity, data, "external", callback)
                    }
                    1 -> {}
                    else -> {
                        error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            else -> error("AppSuspendLambda kind $kind is not constructed by the app")
        }
    }
}
