package v9;

/**
 * Combines FuseableQueue with Subscription and adds no members.
 */
public interface ManagedFuseable extends FuseableQueue, org.reactivestreams.Subscription {
}
