package unnamed

/** Clean-up step queued by [ListCollector]; running it always fails. */
class SuspendPlaceholder {
    /**
     * Throws before suspending, so no caller ever resumes after it.
     */
    suspend operator fun invoke() {
        throw NullPointerException()
    }
}
