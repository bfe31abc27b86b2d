/*
 * View contract the presenter calls back; close() ends the editing screen.
 */
package ui.profile;

import app.common.DataCallback;

public interface HobbiesView extends DataCallback {
    void close();
}
