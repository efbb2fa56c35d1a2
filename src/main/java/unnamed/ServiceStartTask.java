/*
 * A coroutine body run against a CompressionService, with kind choosing the work. Kind 0 shows a
 * long toast saying compression failed because the app was killed in the background. Any other
 * kind stops progress callbacks and, when a progress updater is set, hands the result id list to
 * the stats fragment on the main dispatcher. It then stops and releases the service. invoke builds
 * a fresh task of the same kind through create and runs invokeSuspend once with Unit.
 */
package unnamed;

import android.widget.Toast;

import com.talrator.hritik.video.compressor.service.CompressionService;
import com.talrator.hritik.video.compressor.ui.fragments.CompressionStatsFragment;

import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class ServiceStartTask implements Function2 {
    public final int kind;
    public final CompressionService service;

    public ServiceStartTask(CompressionService service, Continuation completion, int kind) {
        this.kind = kind;
        this.service = service;
    }

    /**
     * The copy keeps the service and kind; kind 0 maps to 0 and every other kind to 1.
     */
    public final ServiceStartTask create(Continuation completion, Object value) {
        switch (this.kind) {
            case 0:
                return new ServiceStartTask(this.service, completion, 0);
            default:
                return new ServiceStartTask(this.service, completion, 1);
        }
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        Unit unit = Unit.INSTANCE;
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation continuation = (Continuation) completion;
        switch (this.kind) {
            case 0:
                ((ServiceStartTask) create(continuation, coroutineScope)).invokeSuspend(unit);
                return unit;
            default:
                ((ServiceStartTask) create(continuation, coroutineScope)).invokeSuspend(unit);
                return unit;
        }
    }

    public final Object invokeSuspend(Object result) {
        Unit unit = Unit.INSTANCE;
        CompressionService service = this.service;
        switch (this.kind) {
            case 0:
                // Rethrows if the incoming result is a failure, before any work is done.
                ResultKt.throwOnFailure(result);
                // The service serves as the Context for the toast.
                Toast.makeText(service, "Compression failed due to app killed in background", Toast.LENGTH_LONG).show();
                return unit;
            default:
                ResultKt.throwOnFailure(result);
                // Removes the pending progress runnable so no further progress updates post after
                // completion.
                service.handler.removeCallbacks(service.progressRunnable);
                FragmentRef statsCallback = service.progressUpdater;
                // With no progress updater the stats hand-off is skipped, but the service is still
                // stopped.
                if (statsCallback != null) {
                    ArrayList resultIdsList = service.resultIdsList;
                    // Once an updater exists, resultIdsList must be initialized; otherwise the
                    // exception is thrown here and stopAndReleaseService never runs.
                    if (resultIdsList == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("resultIdsList");
                        throw null;
                    }
                    // Launches in a new scope on the main dispatcher, not tied to any existing
                    // job, carrying the stats fragment and the id list.
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            new AppCompressionCoroutine((CompressionStatsFragment) statsCallback.fragment, resultIdsList, null, 5));
                }
                // Runs right after the launch, without waiting for the launched coroutine.
                service.stopAndReleaseService();
                return unit;
        }
    }
}
