/*
 * Runs short result-handling bodies for video loading and compression: publishing a fetched video
 * list, confirming a deletion on the results screen, toasting service messages, recording an
 * FFmpeg failure with a vibration, finishing the stats screen and handing a VideoInfo to a
 * callback. Each instance carries a variant, a target (the screen, view model, service or callback
 * the body acts on) and a payload (the data it acts with). Callers launch it as a Function2.
 * invoke builds a fresh copy through create and runs that copy's invokeSuspend once with Unit, so
 * no body suspends. Neither the scope argument nor the completion is kept.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.arthenica.ffmpegkit.FFmpegSession;

import com.talrator.hritik.video.compressor.customviews.CircularProgressBar;
import com.talrator.hritik.video.compressor.service.CompressionService;
import com.talrator.hritik.video.compressor.ui.fragments.CompressionResultsFragment;
import com.talrator.hritik.video.compressor.ui.fragments.CompressionStatsFragment;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineScope;

/**
 * The app's kinds of the merged CompressionCoroutine (kept out of the build with its library kinds).
 *
 * One class serves eleven lambda bodies, selected by variant. create, invoke and invokeSuspend
 * switch on the same numbers, so a variant added to one must be added to all three.
 */
public final class AppCompressionCoroutine implements Function2 {
   // selects which lambda body this instance runs
   public final int variant;
   /**
    * The object each body casts and acts on; the constructor without a target leaves it null.
    */
   public Object target;
   /**
    * Data for the body, by variant: a video list, a result entry, an ObjectRef holding a
    * VideoInfo, an FFmpegSession, a message, a completed list or a VideoInfo.
    */
   public final Object payload;

   /**
    * completion is accepted but not stored; invoke passes it only to create, which ignores it as
    * well.
    */
   public AppCompressionCoroutine(Object target, Object payload, Continuation completion, int variant) {
      this.variant = variant;
      this.target = target;
      this.payload = payload;
   }

   public AppCompressionCoroutine(Object payload, Continuation completion, int variant) {
      this.variant = variant;
      this.payload = payload;
   }

   /**
    * Copies target and payload into a new instance with the same variant. Each is cast to its
    * variant's type, so a mismatched pair fails here with ClassCastException. value is not used,
    * and any variant other than 0 to 5 comes back as variant 10, the Function1 callback.
    */
   public final AppCompressionCoroutine create(Continuation completion, Object value) {
      Object payload = this.payload;
      switch(this.variant) {
      case 0:
         return new AppCompressionCoroutine((AllVideosViewModel)this.target, (ArrayList)payload, completion, 0);
      case 1:
         return new AppCompressionCoroutine((CompressionResultsFragment)this.target, (SuccessStatsEntry)payload, completion, 1);
      case 2:
         return new AppCompressionCoroutine((CompressionService)this.target, (Ref.ObjectRef)payload, completion, 2);
      case 3:
         return new AppCompressionCoroutine((CompressionService)this.target, (FFmpegSession)payload, completion, 3);
      case 4:
         return new AppCompressionCoroutine((CompressionService)this.target, (String)payload, completion, 4);
      case 5:
         return new AppCompressionCoroutine((CompressionStatsFragment)this.target, (ArrayList)payload, completion, 5);
      default:
         return new AppCompressionCoroutine((Function1)this.target, (VideoInfo)payload, completion, 10);
      }
   }

   /**
    * Every branch does the same work: it creates a copy, runs it at once with Unit, discards what
    * invokeSuspend returns and hands Unit back to the launcher. The cast of value to
    * CoroutineScope only checks its type.
    */
   @Override
   public final Object invoke(Object value, Object completion) {
      Unit unit = Unit.INSTANCE;
      switch(this.variant) {
      case 0:
         ((AppCompressionCoroutine)this.create((Continuation)completion, (CoroutineScope)value)).invokeSuspend(unit);
         return unit;
      case 1:
         ((AppCompressionCoroutine)this.create((Continuation)completion, (CoroutineScope)value)).invokeSuspend(unit);
         return unit;
      case 2:
         ((AppCompressionCoroutine)this.create((Continuation)completion, (CoroutineScope)value)).invokeSuspend(unit);
         return unit;
      case 3:
         ((AppCompressionCoroutine)this.create((Continuation)completion, (CoroutineScope)value)).invokeSuspend(unit);
         return unit;
      case 4:
         ((AppCompressionCoroutine)this.create((Continuation)completion, (CoroutineScope)value)).invokeSuspend(unit);
         return unit;
      case 5:
         ((AppCompressionCoroutine)this.create((Continuation)completion, (CoroutineScope)value)).invokeSuspend(unit);
         return unit;
      default:
         ((AppCompressionCoroutine)this.create((Continuation)completion, (CoroutineScope)value)).invokeSuspend(unit);
         return unit;
      }
   }

   /**
    * Runs the variant's body on the calling thread. Each branch first passes result to
    * throwOnFailure, which rethrows only for a failed Result; invoke always passes Unit, so that
    * call returns normally.
    */
   public final Object invokeSuspend(Object result) {
      Unit unit = Unit.INSTANCE;
      Object payload = this.payload;
      switch(this.variant) {
      case 0: {
         ResultKt.throwOnFailure(result);
         AllVideosViewModel viewModel = (AllVideosViewModel)this.target;
         ArrayList videos = (ArrayList)payload;
         // postValue delivers the list and the cleared loading flag to observers on the main
         // thread, so this branch may run on a background dispatcher.
         Log.d(viewModel.tag, "fetchVideos: " + videos.size());
         viewModel.videos.postValue(videos);
         viewModel.loading.postValue(Boolean.valueOf(false));
         return unit;
      }
      case 1: {
         ResultKt.throwOnFailure(result);
         CompressionResultsFragment resultsFragment = (CompressionResultsFragment)this.target;
         Toast.makeText(resultsFragment.requireContext(), "Deleted Successfully", Toast.LENGTH_SHORT).show();
         // finish only schedules the activity's end, so the loader, the list update and the
         // refresh below still run.
         resultsFragment.requireActivity().finish();
         ((FrameLayout)resultsFragment.binding.fullScreenLoader).setVisibility(View.VISIBLE);
         VideoListAdapter videoAdapter = resultsFragment.adapter;
         if (videoAdapter != null) {
            ((ArrayList)videoAdapter.requestOptions).add(((SuccessStatsEntry)payload).info.path);
            VideoListAdapter baseAdapter = resultsFragment.adapter;
            if (baseAdapter != null) {
               baseAdapter.notifyDataSetChanged();
               return unit;
            }

            // An unset adapter raises Kotlin's uninitialized-property error for adapter, and throw
            // null after it is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
         }

         Intrinsics.throwUninitializedPropertyAccessException("adapter");
         throw null;
      }
      case 2: {
         ResultKt.throwOnFailure(result);
         CompressionService service = (CompressionService)this.target;
         boolean active = CompressionService.isRunning;
         // The toast names the video held in the ObjectRef; a null name prints as null.
         Toast.makeText(service, "App killed. Retrying compression... (" + String.valueOf(((VideoInfo)((Ref.ObjectRef)payload).element).name) + ")", Toast.LENGTH_LONG).show();
         return unit;
      }
      case 3: {
         ResultKt.throwOnFailure(result);
         CompressionService service = (CompressionService)this.target;
         FragmentRef handler = service.progressUpdater;
         // Without a progress updater there is no stats screen to notify, so the failure is
         // neither vibrated nor recorded.
         if (handler == null) {
            return unit;
         }

         Pair job = service.currentJob;
         // The session's full log text is mapped to an FFmpegError reason, which is stored with
         // the failed entry below.
         FFmpegError reason = CompressionService.mapErrorToReason(((FFmpegSession)payload).getAllLogsAsString());
         CompressionStatsFragment statsFragment = (CompressionStatsFragment)handler.fragment;
         Context ctx = statsFragment.getContext();
         if (ctx != null) {
            int sdk = Build.VERSION.SDK_INT;
            Vibrator vibrator;
            // From API 31 the vibrator comes from VibratorManager; earlier versions read the
            // vibrator service directly.
            if (sdk >= 31) {
               VibratorManager vibratorManager = (VibratorManager)ctx.getSystemService("vibrator_manager");
               vibrator = vibratorManager.getDefaultVibrator();
            } else {
               vibrator = (Vibrator)ctx.getSystemService("vibrator");
            }

            // API 26 and later take an effect built by NotificationBuilderFactory.oneShot; older
            // devices vibrate for 160 ms.
            if (sdk >= 26) {
               vibrator.vibrate(NotificationBuilderFactory.oneShot(200, 160L));
            } else {
               vibrator.vibrate(160L);
            }
         }

         // The failure is recorded with the current job's video and options only when a job is
         // set; the vibration above happens either way.
         if (job != null) {
            statsFragment.results.add(new FailedStatsEntry((VideoInfo)job.getFirst(), (VideoOptions)job.getSecond(), reason));
         }

         return unit;
      }
      case 4:
         ResultKt.throwOnFailure(result);
         Toast.makeText((CompressionService)this.target, (String)payload, Toast.LENGTH_SHORT).show();
         return unit;
      case 5: {
         ResultKt.throwOnFailure(result);
         CompressionStatsFragment statsFragment = (CompressionStatsFragment)this.target;
         // The pending flag and the completed list are stored on the fragment before navigation,
         // and the binding must already be set, or the uninitialized-property error is thrown.
         statsFragment.completionPending = true;
         ArrayList completed = statsFragment.completedList = (ArrayList)payload;
         CompressionStatsBinding binding = statsFragment.binding;
         if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
         }

         View progress = (CircularProgressBar)binding.progressBar;
         // Cancels any running scale animation on the progress bar, such as the 1.05 pulse from
         // AppSuspendLambda kind 1, and eases the bar back to full size over 300 ms.
         progress.animate().cancel();
         progress.animate().scaleX(1.0F).scaleY(1.0F).setDuration(300L).start();
         Context ctx = statsFragment.getContext();
         if (ctx != null) {
            // A two-pulse pattern: no delay, 60 ms at amplitude 180, 50 ms off, then 100 ms at
            // amplitude 255. Before API 26 the same timings alternate off and on and the
            // amplitudes are not used; repeat -1 plays the pattern once.
            long[] timings = new long[]{0L, 60L, 50L, 100L};
            int[] amplitudes = new int[]{0, 180, 0, 255};
            int sdk = Build.VERSION.SDK_INT;
            Vibrator vibrator;
            if (sdk >= 31) {
               VibratorManager vibratorManager = (VibratorManager)ctx.getSystemService("vibrator_manager");
               vibrator = vibratorManager.getDefaultVibrator();
            } else {
               vibrator = (Vibrator)ctx.getSystemService("vibrator");
            }

            if (sdk >= 26) {
               vibrator.vibrate(NotificationBuilderFactory.waveform(timings, amplitudes));
            } else {
               vibrator.vibrate(timings, -1);
            }
         }

         statsFragment.navigateToCompletion(completed);
         return unit;
      }
      // Variant 10 passes the VideoInfo to the Function1 callback held as target.
      default:
         ResultKt.throwOnFailure(result);
         ((Function1)this.target).invoke((VideoInfo)payload);
         return unit;
      }
   }
}
