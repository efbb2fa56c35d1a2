/*
 * Declares a mapping from a scope holder and a continuation to a result.
 */
package unnamed;

public interface ResultMapper {
    Object map(CoroutineScopeHolder scopeHolder, Continuation3 continuation);
}
