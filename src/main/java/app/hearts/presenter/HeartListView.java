/*
 * Callbacks the presenter uses to drive the heart list screen: loading indicators, empty state,
 * refreshes and delivery of each fetched page. HeartListFragment implements them and receives its
 * presenter through accept.
 */
package app.hearts.presenter;

import android.content.Context;

import com.quadaren.fridae.model.HeartsHTTP;

import app.common.DataCallback;

public interface HeartListView extends DataCallback {

    Context     getViewContext();

    void        setEmptyVisible(boolean visibility);

    void        showLoading(boolean pullToRefresh, boolean isFooterLoading);

    void        refreshHearts(boolean forced);

    void        setPendingPosition(int position);

    void        onHeartsResponse(HeartsHTTP response, boolean isFooter);
}
