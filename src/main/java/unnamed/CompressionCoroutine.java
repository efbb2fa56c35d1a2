/*
 * Packs eleven small coroutine lambda bodies into one class, and the variant number picks which
 * body runs. create makes a fresh copy for the same variant with a new completion; for variants 6
 * to 9 it also stores the call argument as target. invoke builds that copy and runs its body at
 * once with Unit as the resumed result. invokeSuspend then dispatches on variant, and every body
 * first rethrows a failed result before acting. The bodies publish fetched videos, update screens
 * after a delete, show service toasts, record failures and completions with vibration, run a
 * database callable, launch and wait on a delete task, report a status, compare node states, or
 * pass a video to a function.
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

import com.talrator.hritik.video.compressor.customviews.CircularProgressBar;
import com.talrator.hritik.video.compressor.service.CompressionService;
import com.talrator.hritik.video.compressor.ui.fragments.CompressionResultsFragment;
import com.talrator.hritik.video.compressor.ui.fragments.CompressionStatsFragment;

import java.util.ArrayList;

import kotlin.jvm.internal.Ref;

public final class CompressionCoroutine extends SuspendLambdaBase implements SuspendFunction2 {
   // selects which lambda body this instance runs
   public final int variant;
   /**
    * For variants 0 to 5 and 10 this is the fixed receiver passed in at construction; for 6 to 9
    * create fills it with the argument given to create, which is why it is not final.
    */
   public Object target;
   /**
    * Per-variant data such as a video list, a stats entry, a message string, a callable or an
    * expected node state; its type depends on the variant.
    */
   public final Object payload;

   /**
    * Used by the variants that close over a fixed receiver object plus one payload.
    */
   public CompressionCoroutine(Object target, Object payload, Continuation3 completion, int variant) {
      super(2, completion);
      this.variant = variant;
      this.target = target;
      this.payload = payload;
   }

   /**
    * Leaves target null; create assigns it right after construction for variants 7 to 9.
    */
   public CompressionCoroutine(Object payload, Continuation3 completion, int variant) {
      super(2, completion);
      this.variant = variant;
      this.payload = payload;
   }

   /**
    * Always variant 6, carrying the insert callable as payload.
    */
   public CompressionCoroutine(Continuation3 completion, InsertCallable callable) {
      super(2, completion);
      this.variant = 6;
      this.payload = callable;
   }

   @Override
   public final Continuation3 create(Continuation3 completion, Object value) {
      Object payload = this.payload;
      switch(this.variant) {
      case 0:
         return new CompressionCoroutine((AllVideosViewModel)this.target, (ArrayList)payload, completion, 0);
      case 1:
         return new CompressionCoroutine((CompressionResultsFragment)this.target, (SuccessStatsEntry)payload, completion, 1);
      case 2:
         return new CompressionCoroutine((CompressionService)this.target, (Ref.ObjectRef)payload, completion, 2);
      case 3:
         return new CompressionCoroutine((CompressionService)this.target, (SessionResult)payload, completion, 3);
      case 4:
         return new CompressionCoroutine((CompressionService)this.target, (String)payload, completion, 4);
      case 5:
         return new CompressionCoroutine((CompressionStatsFragment)this.target, (ArrayList)payload, completion, 5);
      case 6: {
         CompressionCoroutine coroutine = new CompressionCoroutine(completion, (InsertCallable)payload);
         coroutine.target = value;
         return coroutine;
      }
      case 7: {
         CompressionCoroutine coroutine = new CompressionCoroutine((SuspendFunction2)payload, completion, 7);
         coroutine.target = value;
         return coroutine;
      }
      case 8: {
         CompressionCoroutine coroutine = new CompressionCoroutine((String)payload, completion, 8);
         coroutine.target = value;
         return coroutine;
      }
      case 9: {
         CompressionCoroutine coroutine = new CompressionCoroutine((NodeState)payload, completion, 9);
         coroutine.target = value;
         return coroutine;
      }
      // Any variant outside 0 to 9 lands here, and the copy is tagged 10, so later calls on it
      // also take this branch.
      default:
         return new CompressionCoroutine((BundleFunction)this.target, (VideoInfo)payload, completion, 10);
      }
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      UnitValue unit = UnitValue.VALUE;
      switch(this.variant) {
      case 0:
         ((CompressionCoroutine)this.create((Continuation3)completion, (CoroutineScope2)value)).invokeSuspend(unit);
         return unit;
      case 1:
         ((CompressionCoroutine)this.create((Continuation3)completion, (CoroutineScope2)value)).invokeSuspend(unit);
         return unit;
      case 2:
         ((CompressionCoroutine)this.create((Continuation3)completion, (CoroutineScope2)value)).invokeSuspend(unit);
         return unit;
      case 3:
         ((CompressionCoroutine)this.create((Continuation3)completion, (CoroutineScope2)value)).invokeSuspend(unit);
         return unit;
      case 4:
         ((CompressionCoroutine)this.create((Continuation3)completion, (CoroutineScope2)value)).invokeSuspend(unit);
         return unit;
      case 5:
         ((CompressionCoroutine)this.create((Continuation3)completion, (CoroutineScope2)value)).invokeSuspend(unit);
         return unit;
      case 6:
         return ((CompressionCoroutine)this.create((Continuation3)completion, (TransactionLambda)value)).invokeSuspend(unit);
      case 7:
         return ((CompressionCoroutine)this.create((Continuation3)completion, (CoroutineScope2)value)).invokeSuspend(unit);
      case 8:
         ((CompressionCoroutine)this.create((Continuation3)completion, (StatusReporter)value)).invokeSuspend(unit);
         return unit;
      case 9:
         return ((CompressionCoroutine)this.create((Continuation3)completion, (NodeState)value)).invokeSuspend(unit);
      default:
         ((CompressionCoroutine)this.create((Continuation3)completion, (CoroutineScope2)value)).invokeSuspend(unit);
         return unit;
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      UnitValue unit = UnitValue.VALUE;
      Object payload = this.payload;
      switch(this.variant) {
      case 0: {
         CoroutineResultHandler.throwIfFailure(result);
         AllVideosViewModel viewModel = (AllVideosViewModel)this.target;
         ArrayList videos = (ArrayList)payload;
         // The list is published before loading is set to false, so observers see the data before
         // the loading flag clears.
         Log.d(viewModel.tag, "fetchVideos: " + videos.size());
         viewModel.videos.postValue(videos);
         viewModel.loading.publish(Boolean.valueOf(false));
         return unit;
      }
      case 1: {
         CoroutineResultHandler.throwIfFailure(result);
         CompressionResultsFragment resultsFragment = (CompressionResultsFragment)this.target;
         // Duration 0 is Toast.LENGTH_SHORT; the activity is finished first, and the overlay and
         // adapter are then updated on the still-referenced fragment.
         Toast.makeText(resultsFragment.requireContext(), (CharSequence)"Deleted Successfully", 0).show();
         resultsFragment.requireActivity().finish();
         ((FrameLayout)resultsFragment.binding.overlayFrame).setVisibility(View.VISIBLE);
         VideoListAdapter videoAdapter = resultsFragment.adapter;
         // The adapter is read twice, and either read being null throws the uninitialized-property
         // error for "adapter".
         if (videoAdapter != null) {
            ((ArrayList)videoAdapter.requestOptions).add(((SuccessStatsEntry)payload).item.path);
            AdapterBase baseAdapter = resultsFragment.adapter;
            if (baseAdapter != null) {
               baseAdapter.notifyDataChanged();
               return unit;
            }

            LateinitChecks.throwUninitialized("adapter");
            throw null;
         }

         LateinitChecks.throwUninitialized("adapter");
         throw null;
      }
      case 2: {
         CoroutineResultHandler.throwIfFailure(result);
         CompressionService service = (CompressionService)this.target;
         boolean active = CompressionService.active;
         // Duration 1 is Toast.LENGTH_LONG; the title comes from the video held in the ObjectRef's
         // element.
         Toast.makeText((Context)service, (CharSequence)("App killed. Retrying compression... (" + TextFormat.format(((VideoInfo)((Ref.ObjectRef)payload).element).title) + ")"), 1).show();
         return unit;
      }
      case 3: {
         CoroutineResultHandler.throwIfFailure(result);
         CompressionService service = (CompressionService)this.target;
         FragmentRef handler = service.progressUpdater;
         // With no progress updater attached, the failure is neither vibrated nor recorded.
         if (handler == null) {
            return unit;
         }

         CompressionJob job = service.currentJob;
         // The reason is derived before the context check, so the failure can still be recorded
         // when the fragment has no context.
         FFmpegError reason = CompressionService.mapErrorToReason(((SessionResult)payload).getFailure());
         CompressionStatsFragment statsFragment = (CompressionStatsFragment)handler.fragment;
         Context ctx = statsFragment.getContext();
         if (ctx != null) {
            int sdk = Build.VERSION.SDK_INT;
            Vibrator vibrator;
            // API 31 and above get the vibrator through VibratorManager; older levels look up the
            // vibrator service directly.
            if (sdk >= 31) {
               VibratorManager vibratorManager = (VibratorManager)ctx.getSystemService("vibrator_manager");
               vibrator = vibratorManager.getDefaultVibrator();
            } else {
               vibrator = (Vibrator)ctx.getSystemService("vibrator");
            }

            // API 26 and above take an effect object; below that the plain call vibrates for 160
            // ms.
            if (sdk >= 26) {
               vibrator.vibrate(NotificationBuilderFactory.oneShot(200, 160L));
            } else {
               vibrator.vibrate(160L);
            }
         }

         // A failed entry is added only when a job is current; otherwise the computed reason is
         // dropped.
         if (job != null) {
            statsFragment.results.add(new FailedStatsEntry((VideoInfo)job.video, (VideoOptions)job.options, reason));
         }

         return unit;
      }
      case 4:
         CoroutineResultHandler.throwIfFailure(result);
         Toast.makeText((Context)((CompressionService)this.target), (CharSequence)((String)payload), 0).show();
         return unit;
      case 5: {
         CoroutineResultHandler.throwIfFailure(result);
         CompressionStatsFragment statsFragment = (CompressionStatsFragment)this.target;
         // The pending flag and the completed list are stored before the binding check, so they
         // stay set even if that check throws.
         statsFragment.completionPending = true;
         ArrayList completed = statsFragment.completedList = (ArrayList)payload;
         StatsViewBinding binding = statsFragment.binding;
         if (binding == null) {
            LateinitChecks.throwUninitialized("binding");
            throw null;
         }

         View progress = (CircularProgressBar)binding.progressBar;
         progress.animate().cancel();
         // Cancels any running animation on the progress bar and then scales it back to full size
         // over 300 ms.
         progress.animate().scaleX(1.0F).scaleY(1.0F).setDuration(300L).start();
         Context ctx = statsFragment.getContext();
         if (ctx != null) {
            // Vibration pattern in milliseconds, alternating off and on: wait 0, buzz 60, pause
            // 50, buzz 100. The amplitudes line up with the same four segments, and -1 on the old
            // path means no repeat.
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

         // Navigation happens after the haptic feedback has been started, passing the same list
         // that was stored above.
         statsFragment.navigateToCompletion(completed);
         return unit;
      }
      case 6: {
         CoroutineResultHandler.throwIfFailure(result);
         TransactionLambda transaction = (TransactionLambda)this.target;
         InvalidationHost db = ((TransactionRunnable)transaction).getHost();
         // Runs the insert callable against the host taken from the transaction and returns its
         // result to the caller.
         return ((InsertCallable)payload).execute(db);
      }
      case 7: {
         CoroutineResultHandler.throwIfFailure(result);
         // Reads the interceptor element from the scope's context and uses it as the dispatcher
         // for both the launch and the blocking wait.
         CoroutineContextHolder scope = ((CoroutineScope2)this.target).getCoroutineContext();
         InterceptorKey key = InterceptorKey.INTERCEPTOR_KEY;
         ContextElement element = scope.getElement(key);
         ContextDispatcher dispatcher = (ContextDispatcher)element;
         Object outcome = dispatcher;
         JobHandle task = new ContentDeleteTask(true);
         task.attachParent(null);
         VideoDeleteCoroutine coroutine = new VideoDeleteCoroutine(task, (SuspendFunction2)payload, (Continuation3)null, 7);
         CoroutineContextHolder folded = ContextMerger.fold(EmptyContext.EMPTY, dispatcher, true);
         SharedScheduler defaultDispatcher = DispatcherPool.DEFAULT;
         // DEFAULT is added only when the folded context is not DEFAULT itself and holds no
         // interceptor element.
         CoroutineContextHolder launchContext = folded != defaultDispatcher && folded.getElement(key) == null ? folded.plus(defaultDispatcher) : folded;
         CoroutineBase standalone = new DetachedCoroutine(launchContext, true);
         standalone.start(4, standalone, coroutine);
         // block the caller on the dispatcher until the launched task leaves its incomplete state
         while (task.getState() instanceof IncompleteState) {
            try {
               if (false) {
                  throw (InterruptedException)null;
               }

               // Returns the value of the first blocking run; the loop repeats only when that run
               // throws InterruptedException.
               outcome = CoroutineLaunchers.runBlockingOn(dispatcher, new TaskCoroutine(task, (Continuation3)null, 7));
            } catch (InterruptedException interrupted) {
               continue;
            }

            return outcome;
         }

         // Reached only when the task is no longer incomplete, in which case its stored value is
         // returned without blocking.
         outcome = task.getCompletedValue();
         return outcome;
      }
      case 8: {
         CoroutineResultHandler.throwIfFailure(result);
         StatusReporter reporter = (StatusReporter)this.target;
         StatusLevel status = BlockingRunner.STATUS;
         String message = (String)payload;
         reporter.report(status, message);
         return unit;
      }
      case 9: {
         CoroutineResultHandler.throwIfFailure(result);
         NodeState current = (NodeState)this.target;
         NodeState expected = (NodeState)payload;
         // A removed or finished expected state always yields false; otherwise the result is true
         // only when both states are the same object.
         if (expected instanceof RemovedNodeState) {
            return false;
         }

         if (expected instanceof FinishedNodeState) {
            return false;
         }

         return current == expected;
      }
      default:
         CoroutineResultHandler.throwIfFailure(result);
         ((BundleFunction)this.target).accept((VideoInfo)payload);
         return unit;
      }
   }
}
