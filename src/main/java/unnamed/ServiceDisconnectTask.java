/*
 * Runs one of two teardown steps on a service connection, chosen by action. Action 0 releases one
 * reference under the binder's lock and unbinds only when no other caller still holds one; any
 * other action treats target as a DeathWatcher and detaches the owning binder's death recipient.
 */
package unnamed;

public final class ServiceDisconnectTask extends TaskBase {
    public final int action;
    public final Object target;

    public ServiceDisconnectTask(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void execute() {
        Object obj;
        switch (this.action) {
            case 0:
                obj = ((ServiceBinder) this.target).lock;
                synchronized (obj) {
                    // The count is decremented only when positive, so it never drops below zero: 2
                    // becomes 1 and the connection stays open, 1 becomes 0 and unbinding follows,
                    // and 0 skips the decrement and unbinds as well.
                    if (((ServiceBinder) this.target).refCount.get() > 0 && ((ServiceBinder) this.target).refCount.decrementAndGet() > 0) {
                        ((ServiceBinder) this.target).logger.info("Leaving the connection open for other ongoing calls.");
                    } else {
                        // With no service set only reset runs; otherwise the context is unbound
                        // and bound, service and connection are cleared before reset.
                        if (((ServiceBinder) this.target).service != null) {
                            ((ServiceBinder) this.target).logger.info("Unbind from service.");
                            ((ServiceBinder) this.target).context.unbindService(((ServiceBinder) this.target).connection);
                            ((ServiceBinder) this.target).bound = false;
                            ((ServiceBinder) this.target).service = null;
                            ((ServiceBinder) this.target).connection = null;
                        }
                        ((ServiceBinder) this.target).reset();
                    }
                }
                return;
            default:
                // Here target is a DeathWatcher rather than a ServiceBinder; the binder is reached
                // through its owner.
                ServiceBinder binder = (ServiceBinder) ((DeathWatcher) this.target).owner;
                binder.logger.info("unlinkToDeath");
                // service is still needed at this point, since its binder is used to unlink before
                // the field is cleared.
                binder.service.asBinder().unlinkToDeath(binder.deathRecipient, 0);
                binder.service = null;
                binder.bound = false;
                return;
        }
    }
}
