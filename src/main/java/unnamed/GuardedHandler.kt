package unnamed

class GuardedHandler(
    private val flag: FlagHolder,
    private val next: CoroutineScopeHolder,
    private val predicate: CompressionCoroutine
) : CoroutineScopeHolder {
    // Values are skipped while the predicate holds; after its first miss every value passes on
    override suspend fun handle(job: Any?) {
        // Once the flag is set it stays true, so the predicate is never evaluated again.
        if (flag.value) {
            next.handle(job)
        } else if (!predicate.invoke(job)) {
            flag.value = true
            next.handle(job)
        }
    }
}
