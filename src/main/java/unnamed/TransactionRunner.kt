/*
 * Runs suspend blocks inside a transaction on the RoomDatabaseHolder's transaction state.
 * runTransaction hands off to performTransaction. That method enters the state, begins a
 * transaction in the mode picked by the TransactionMode ordinal and runs the block. It marks
 * success only if the block returns, and ends the transaction in finally in every case.
 */
package unnamed

class TransactionRunner(private val database: RoomDatabaseHolder) : TransactionHost,
    TransactionRunnable {

    override suspend fun <R> runTransaction(
        type: TransactionMode,
        block: suspend (TransactionScope) -> R
    ): R {
        return performTransaction(type, block)
    }

    override fun invalidationTracker(): InvalidationHost {
        return database
    }

    override suspend fun transactionState(): Boolean {
        return database.transactionState.enter()
    }

    override suspend fun <R> runInDatabase(db: String, block: (SupportDatabase) -> R): R {
        val database = database.openDatabase(db)
        return database.use(block)
    }

    suspend fun <R> performTransaction(
        type: TransactionMode,
        block: suspend (TransactionScope) -> R
    ): R {
        val tx = database.transactionState
        tx.enter()
        // Ordinal 0 uses the reflected begin method when both reflected methods exist and falls
        // back to an exclusive start otherwise; 1 starts immediate and 2 exclusive.
        when (type.ordinal) {
            0 -> {
                val beginMethod = TransactionState.beginTransactionMethod
                val sessionMethod = TransactionState.threadSessionMethod
                if (beginMethod != null && sessionMethod != null) {
                    // Starts the transaction on the database's thread session through reflection
                    val session = checkNotNull(sessionMethod.invoke(tx.db))
                    beginMethod.invoke(session, 0, null, 0, null)
                } else {
                    tx.startExclusive()
                }
            }
            1 -> tx.startImmediate()
            2 -> tx.startExclusive()
            else -> throw NoWhenBranchMatchedException()
        }
        // A throwing block skips setSuccessful, so end runs without success set and the exception
        // propagates.
        try {
            val result = block(TransactionScope(1, this))
            tx.setSuccessful()
            return result
        } finally {
            tx.end()
            tx.enter()
        }
    }
}
