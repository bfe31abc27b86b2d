package v9;

import io.reactivex.Observable;

/**
 * Source that exposes an Observable.
 */
public interface ObservableProvider {

    /**
     * Raw Observable type, so callers get no element type checking.
     */
    Observable getObservable();
}
