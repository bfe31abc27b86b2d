package v9;

import n9.Observable;

/**
 * Source that exposes an Observable.
 */
public interface ObservableProvider {

    /**
     * Raw Observable type, so callers get no element type checking.
     */
    Observable getObservable();
}
