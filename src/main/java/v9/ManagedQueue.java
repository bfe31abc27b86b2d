package v9;

import io.reactivex.disposables.Disposable;

/**
 * A FuseableQueue that can be disposed.
 */
public interface ManagedQueue extends FuseableQueue, Disposable {
}
