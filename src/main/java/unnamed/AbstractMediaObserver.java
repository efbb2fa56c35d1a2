/*
 * Abstract base joining MediaObserver and ListenerSet without adding any members.
 */
package unnamed;

public abstract class AbstractMediaObserver implements MediaObserver, ListenerSet {}
