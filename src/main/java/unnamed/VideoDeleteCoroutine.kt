package unnamed

import android.app.RecoverableSecurityException
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.Toast
import androidx.activity.result.IntentSenderRequest
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.talrator.hritik.video.compressor.ui.fragments.CompressionResultsFragment
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Kind 2: deletes the original video [uri] of a results row (run on IO). Done: CompressionCoroutine
 * kind 1 on main (toast "Deleted Successfully", the screen finishes). Below API 30 the media store
 * may answer with a RecoverableSecurityException: the user is then asked through the fragment's
 * launcher, and on consent AppTaskDispatcher kind 3 calls deleteOriginal (= this) again.
 */
class VideoDeleteCoroutine(
    private val fragment: CompressionResultsFragment,
    private val uri: Uri,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    val kind: Int,
) : (Any?, Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, completion: Any?): Any? {
        val body: suspend () -> Unit = { delete() }
        return body.startCoroutineUninterceptedOrReturn(completion as Continuation<Unit>)
    }

    private suspend fun delete() {
        try {
            // From API 30 the system's delete request (TaskListener kind 15) has already removed it.
            if (Build.VERSION.SDK_INT < 30) fragment.requireContext().contentResolver.delete(uri, null, null)
        } catch (e: SecurityException) {
            withContext(Dispatchers.Main) { askUser(e) }
            return
        } catch (e: Exception) {
            withContext(Dispatchers.Main) { failed(e) }
            return
        }
        val entry = fragment.results.firstOrNull { it is SuccessStatsEntry && it.info.getUri() == uri }
            ?: fragment.results.firstOrNull { it is SuccessStatsEntry }
        @Suppress("UNCHECKED_CAST")
        withContext(Dispatchers.Main, AppCompressionCoroutine(fragment, entry, null, 1) as suspend CoroutineScope.() -> Any?)
    }

    private fun askUser(e: SecurityException) {
        fragment.isFullScreenLoading = true
        Analytics.getInstance().logEvent("delete_original_exception", ErrorBundleFunction(e, fragment, uri, 0))
        fragment.binding?.fullScreenLoader?.visibility = View.GONE
        if (Build.VERSION.SDK_INT >= 29 && e is RecoverableSecurityException) {
            val sender = e.userAction.actionIntent.intentSender
            fragment.resultLauncher.launch(IntentSenderRequest.Builder(sender).build())
        } else {
            failed(e)
        }
    }

    private fun failed(e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
        Analytics.getInstance().logEvent("delete_original_failed", ErrorBundleFunction(e, fragment, uri, 1))
        fragment.binding?.fullScreenLoader?.visibility = View.GONE
        fragment.context?.let { Toast.makeText(it, "Unable to delete the video", Toast.LENGTH_SHORT).show() }
    }
}
