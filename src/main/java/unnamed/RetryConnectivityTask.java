/*
 * Runs one attempt to upload queued events for a transport request. It first runs an
 * EventStoreTask on the store under the guard. It then checks connectivity: with no connected
 * network it runs a RescheduleTask under the guard with the same retry count, otherwise it calls
 * EventUploader.upload. If the guard throws GuardException, the request is handed to the work
 * scheduler with the retry count raised by one. onFinished runs after every path, including
 * failures.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Objects;

public final class RetryConnectivityTask implements Runnable {
    /**
     * Despite its name, this field holds the EventUploader, whose own context field supplies the
     * system service.
     */
    public final EventUploader context;
    public final TransportInfo request;
    public final int retryCount;
    public final Runnable onFinished;

    public RetryConnectivityTask(EventUploader uploader, TransportInfo request, int retryCount, Runnable onFinished) {
        this.context = uploader;
        this.request = request;
        this.retryCount = retryCount;
        this.onFinished = onFinished;
    }

    @Override
    public final void run() {
        TransportInfo request = this.request;
        int retryCount = this.retryCount;
        Runnable onFinished = this.onFinished;
        EventUploader uploader = this.context;
        EventDatabase guard = (EventDatabase) uploader.guard;
        try {
            EventDatabase store = (EventDatabase) uploader.eventStore;
            Objects.requireNonNull(store);
            guard.runGuarded(new EventStoreTask(store, 1));
            // getActiveNetworkInfo returns null when there is no active network, which is treated
            // the same as being disconnected.
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) ((Context) uploader.context).getSystemService("connectivity")).getActiveNetworkInfo();
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                guard.runGuarded(new RescheduleTask(uploader, request, retryCount));
            } else {
                uploader.upload(request, retryCount);
            }
        } catch (GuardException e) {
            ((UploadScheduler) uploader.workScheduler).schedule(request, retryCount + 1, false);
        } finally {
            onFinished.run();
        }
    }
}
