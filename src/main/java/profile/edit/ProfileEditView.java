/*
 * View side of the profile edit screen; besides DataCallback, it can be told to close.
 */
package profile.edit;

import app.common.DataCallback;

public interface ProfileEditView extends DataCallback {
    void closeScreen();
}
