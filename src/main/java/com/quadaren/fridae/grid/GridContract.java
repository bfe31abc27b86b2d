/*
 * Defines the contract between the grid presenter and its view, plus a fixed id string. The
 * Presenter extends Lifecycle2 and takes a section, loads and refreshes lists, sends requests and
 * fetches track counts. The GridView extends DataCallback and exposes the display and
 * loading-state calls the presenter drives. Interface fields are implicitly public static final,
 * so gridId is computed once when the interface is initialized.
 */
package com.quadaren.fridae.grid;

import android.content.Context;

import app.common.DataCallback;
import app.common.Lifecycle2;
import app.model.UserListState;

import com.quadaren.fridae.model.TracksCount;

import java.util.List;
import java.util.Map;

public interface GridContract {

    /**
     * Initializers run in textual order, and placementId reads this value by simple name, so this
     * declaration must stay above placementId.
     */
    String gridId = createGridId();

    /**
     * Appnext placement of the profile screen's interstitial; the grid's id is the only one the app has.
     */
    String placementId = gridId;

    /**
     * This is a static interface method and returns the same literal on every call.
     */
    static String createGridId() {
        return "b950a4d1-dbcf-4303-b853-a234858cdcb8";
    }

//==================================================================================================

    interface Presenter extends Lifecycle2 {

        void setSection(int section);

        void sendRequest(String rid, String user, String device, Map map);

        void setStatus(String status, String message);

        void loadList();

        void refresh();

        /**
         * Returns a raw List, so callers must cast its elements themselves.
         */
        List getSelectedItems();

        void getTracksCount();

        void getMyHotList();
        void getWhoFindsMeHot(String user);
        void getBlockedList();
        void getFavoriteList();

        void release();
    }

//==================================================================================================

    interface GridView extends DataCallback {

        /**
         * The loading flag lives in the view, and the presenter reads and writes it through this
         * pair.
         */
        boolean isLoading();

        void setLoading(boolean loading);

        void showList(List list);

        void showEmpty(boolean show);

        void setRefreshing(boolean refreshing);

        void showTracks(List tracks, int i);

        void showTracksCount(TracksCount tracksCount);

        Context getContext();

        void updateTrack(UserListState item, boolean delete);

        void showTrack(UserListState item);

        void showProgress(boolean show);

        boolean isActive();
    }

}
