package v9;

import q9.Disposable;

/**
 * A FuseableQueue that can be disposed.
 */
public interface ManagedQueue extends FuseableQueue, Disposable {
}
