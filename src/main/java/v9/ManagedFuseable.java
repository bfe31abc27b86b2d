package v9;

/**
 * Combines FuseableQueue with vc.c_2 and adds no members.
 */
public interface ManagedFuseable extends FuseableQueue, vc.c_2 {
}
