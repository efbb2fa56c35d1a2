/*
 * Reacts to a remote binder's death for one of two owners, chosen by kind: 0 means a ServiceClient
 * and any other value means a ServiceConnector. Both paths log first and stop early if the owner
 * still holds a binder reference. Otherwise each pending call's task source receives a
 * RemoteException that names the owner's tag, the pending list is emptied and the owner is reset.
 * Only the connector path resets while holding the owner's lock.
 */
package unnamed;

import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;

public final class BinderDeathHandler implements IBinder.DeathRecipient {
    public final int kind;

    public final Object owner;

    public BinderDeathHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // android.os.IBinder.DeathRecipient
    public final void binderDied() {
        ArrayList calls;
        int i = 0;
        switch (this.kind) {
            case 0:
                ServiceClient client = (ServiceClient) this.owner;
                String tag = client.tag;
                ServiceLogger logger = client.logger;
                logger.log("reportBinderDeath");
                // A non-null binder reference stops the handler here: Unreachable.fail is called
                // and pending calls are left as they are.
                if (client.binderRef.get() != null) {
                    Unreachable.fail();
                    return;
                }
                logger.log("%s : Binder has died.", tag);
                ServiceClient deadClient = (ServiceClient) this.owner;
                calls = deadClient.pendingCalls;
                int size = calls.size();
                // Each call gets its own exception, whose message is the tag plus " : Binder has
                // died."; a tag of Store gives "Store : Binder has died.", and String.valueOf
                // turns a null tag into "null".
                while (i < size) {
                    Object item = calls.get(i);
                    i++;
                    PendingServiceCall call = (PendingServiceCall) item;
                    RemoteException remoteException = new RemoteException(String.valueOf(tag).concat(" : Binder has died."));
                    TaskCompletionSource taskSource = call.taskSource;
                    // Calls with no task source are skipped instead of dereferenced.
                    if (taskSource != null) {
                        taskSource.c(remoteException);
                    }
                }
                // The list is cleared after the loop, not during it, so indices stay valid; reset
                // then follows with an empty queue.
                calls.clear();
                deadClient.reset();
                return;
            default:
                ServiceConnector connector = (ServiceConnector) this.owner;
                connector.logger.log("reportBinderDeath");
                if (connector.binderRef.get() != null) {
                    Unreachable.fail();
                    return;
                }
                connector.logger.log("%s : Binder has died.", connector.tag);
                ArrayList connectorCalls = connector.pendingCalls;
                int pendingCount = connectorCalls.size();
                while (i < pendingCount) {
                    Object item = connectorCalls.get(i);
                    i++;
                    PendingConnectorCall call = (PendingConnectorCall) item;
                    RemoteException remoteException = new RemoteException(String.valueOf(connector.tag).concat(" : Binder has died."));
                    TaskCompletionSource taskSource = call.taskSource;
                    if (taskSource != null) {
                        taskSource.c(remoteException);
                    }
                }
                connector.pendingCalls.clear();
                // Unlike the client path, this reset runs while connector.lock is held.
                synchronized (connector.lock) {
                    connector.reset();
                }
                return;
        }
    }
}
