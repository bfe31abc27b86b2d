/*
 * Receives access outcomes: denied, granted or the locked state.
 */
package app.access;

import app.common.DataCallback;

public interface AccessView extends DataCallback {

    void showLocked();

    void setAccessGranted(boolean granted);
}
