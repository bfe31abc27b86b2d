/*
 * Contract the heart list screen calls into: it fetches pages, deletes or marks hearts read by
 * comma-joined IDs, and reports the loaded count.
 */
package app.hearts.presenter;

import app.common.Lifecycle2;

public interface HeartListPresenter extends Lifecycle2 {

    int getLoadedCount();

    void    deleteHearts(String heartIds, boolean showSnackbar, int counts);

    void    markHeartsRead(String heartIds, boolean showSnackbar, int counts);

    void    fetchHearts(int pageNumber, boolean isRefresh);

    void    cancelPendingActions();

}
