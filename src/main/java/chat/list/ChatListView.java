package chat.list;

import android.content.Context;

import java.util.List;

import chat.ui.ChatMessageItem;

/**
 * What ChatListPresenter needs from the chat list screen.
 */
public interface ChatListView {

    void attachPresenter(Object presenter);

    /**
     * isEmpty true shows the empty view instead of the list.
     */
    void showContent(boolean isEmpty);

    /**
     * isNewList true rebuilds the adapter before the items are added.
     */
    void showItems(List<ChatMessageItem> items, boolean isNewList);

    void setPageLoaded(int pageLoaded);

    void resetPage();

    boolean isSortByLatest();

    Context getHostContext();

    void refreshList();

    /**
     * isLazyLoad true drives the load-more header instead of the refresh spinner.
     */
    void setLoading(boolean isLoading, boolean isLazyLoad);

    void showDeleteError();
}
