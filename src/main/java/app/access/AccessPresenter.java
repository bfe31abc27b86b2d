/*
 * Lifecycle plus two password-based access requests, one per access kind.
 */
package app.access;

import app.common.Lifecycle2;

public interface AccessPresenter extends Lifecycle2 {

    void requestHiddenAccess(String password);

    void requestVaultAccess(String password);
}
