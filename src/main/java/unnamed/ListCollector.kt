/*
 * Returns the source unchanged when the list is empty. A non-null first item calls
 * Unreachable.fail and then returns null, and a null first item throws NullPointerException.
 */
package unnamed

class ListCollector(private val items: List<Any?>, private val sink: ArrayList<SuspendPlaceholder>) {
    suspend fun collect(source: Any?): Any? {
        var result = source
        for (item in items) {
            if (item != null) {
                Unreachable.fail()
                return null
            }
            // A null item fails at its first step
            val shouldCollect: Boolean = throw NullPointerException()
            if (shouldCollect) {
                sink.add(SuspendPlaceholder())
                result = throw NullPointerException()
            }
        }
        return result
    }
}
