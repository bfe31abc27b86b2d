package chat.list;

/**
 * What the chat list screen asks of its presenter.
 */
public interface ChatListPresenter2 {

    void dispose();

    int getTotalCount();

    void cancelRefresh();

    /**
     * ids is one user id or several joined with commas; the list reloads refreshScheduleMillis
     * after a successful delete.
     */
    void deleteChat2(String ids, int refreshScheduleMillis);

    void refresh(boolean isFullRefresh);

    void loadChats(int start, boolean latest, String query, boolean showRefresh);

    void resume();
}
