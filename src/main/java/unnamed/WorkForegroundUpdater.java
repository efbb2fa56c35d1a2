package unnamed;

import androidx.work.impl.WorkDatabase;

public final class WorkForegroundUpdater {
    public final aq1 foregroundProcessor;
    public final nd2 taskExecutor;
    public final zu2 workSpecDao;

    static {
        j61.g("WMFgUpdater");
    }

    /**
     * The executor arrives as m12 and is stored in an nd2 field, so m12 must be assignable to nd2.
     */
    public WorkForegroundUpdater(WorkDatabase workDatabase, aq1 foregroundProcessor, m12 taskExecutor) {
        this.foregroundProcessor = foregroundProcessor;
        this.taskExecutor = taskExecutor;
        // Only the DAO is kept; the database object is not stored.
        this.workSpecDao = workDatabase.w();
    }

}
