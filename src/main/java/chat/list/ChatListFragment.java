/*
 * Shows the user's chats as a paged, searchable and sortable RecyclerView, and hands loading and
 * deleting to a presenter. refreshList builds the whole list: a FastItemAdapter with a header
 * adapter that holds a progress item, multi-selection with a contextual action mode, an
 * endless-scroll listener that asks for more pages, swipe-to-delete with a three-second delay, and
 * an undo manager for deleting a selection. The presenter calls back through the ChatListView
 * methods (showItems, setLoading, showContent, setPageLoaded) to fill and show the list. Search
 * text is debounced before it reaches the presenter, and a status event bus either triggers a
 * refresh or changes a single row. The fields query, currentPage, lastLoadedPage and sortByLatest
 * are shared by search, sort and paging, and they are passed into each load request.
 */
package chat.list;

import timber.log.Timber;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;
import com.quadaren.fridae.chat.ChatActivity;
import com.quadaren.fridae.db.AppDatabase;
import com.quadaren.fridae.model.User;
import com.quadaren.fridae.model.UserInfo;

import app.binding.ChatListBinding;
import app.common.AppUtils;
import app.common.RetryEventBus;
import app.common.SearchViewQueries;
import app.common.StatusBarUtils;

import chat.ui.ChatMessageItem;
import chat.ui.SelectionUndoManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import io.reactivex.schedulers.Schedulers;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.adapters.FastItemAdapter;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import com.mikepenz.fastadapter.helpers.ActionModeHelper;
import com.mikepenz.fastadapter.scroll.EndlessRecyclerOnScrollListener;
import com.mikepenz.fastadapter.select.SelectExtension;
import com.mikepenz.fastadapter.swipe.SimpleSwipeCallback;
import com.mikepenz.fastadapter.ui.items.ProgressItem;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

/**
 * The one instance serves as the presenter's view, the pull-to-refresh listener, the swipe
 * callback and the action-mode callback, so all of these components call straight back into this
 * fragment.
 */
public class ChatListFragment extends Fragment implements ChatListView, SwipeRefreshLayout.OnRefreshListener, SimpleSwipeCallback.ItemSwipeCallback,
    ActionMode.Callback {
    private final String tag = "ChatListFragment";

    /** ########################### Views ########################## **/
    private ChatListBinding binding;
    private MenuItem sortMenuItem;
    private MenuItem sortLatestItem;
    private MenuItem sortUnreadItem;
    /**
     * Set in onCreateOptionsMenu; clearSearch and onSearchFocusChanged dereference it, so they
     * depend on the options menu having been created.
     */
    private SearchView searchView;

    /**
     * Replaced by each refreshList call. showItems, onResume, onSaveInstanceState and
     * onViewStateRestored dereference it, so refreshList must have built it first.
     */
    private FastItemAdapter adapter;
    /**
     * Holds at most one ProgressItem while a lazy page loads; the endless-scroll listener is also
     * given this adapter.
     */
    private ItemAdapter headerAdapter;
    private ItemTouchHelper itemTouchHelper;
    private EndlessRecyclerOnScrollListener loadMoreListener;
    private LinearLayoutManager layoutManager;
    private SimpleSwipeCallback swipeCallback;
    private ActionModeHelper actionModeHelper;
    private SelectionUndoManager undoHelper;
    /**
     * True from onCreateActionMode until onDestroyActionMode; deleteItem reads it to close the
     * action mode once the last row is gone.
     */
    private boolean actionModeActive = false;
    /**
     * Recomputed on every pre-click; while it is true a tap changes the selection and does not
     * open the chat.
     */
    private boolean selectionActive = false;

    /**
     * onLoadMore raises this by 2 on each call and multiplies it by 10 to get the load offset;
     * resetPage sets it back to 0.
     */
    private int currentPage = 0;
    /**
     * Passed into every loadChats call, so paging and re-sorting keep the current filter; an empty
     * string is treated as no filter.
     */
    private String query = "";
    /**
     * The page value the presenter last reported through setPageLoaded, and -1 before the first
     * report; onLoadMore requests an offset only when it is larger than this value.
     */
    private int lastLoadedPage = -1;
    /**
     * getPresenter creates it lazily unless attachPresenter or setPresenter has supplied one
     * first.
     */
    private ChatListPresenter2 presenter;
    /**
     * True for latest-first and false for unread-first; it is set to true only when isPremium2
     * holds.
     */
    private boolean sortByLatest = false;
    /**
     * While the search box has focus, the endless-scroll listener loads no further pages.
     */
    private boolean searchFocused;
    private int chatRequestCode = 123;
    /**
     * Kept so that a new delete error cancels the toast already on screen instead of stacking a
     * second one.
     */
    private Toast deleteErrorToast;
    /**
     * Replaced on every bindSearch subscription, and the previous one is disposed first, so only
     * one search stream runs at a time.
     */
    private Disposable searchDisposable;
    /**
     * The status-bus subscription made in onCreateView; onDestroyView disposes it.
     */
    private Disposable statusDisposable;

    public ChatListFragment () {
    }

    /**
     * Stores the text as a side effect before emitting it, so the query field is already updated
     * by the time the value reaches onNext.
     */
    private ObservableSource <String> emitQuery (String query) {
        this.query = query;
        return Observable.just(query);
    }

    /**
     * Normal click handler, which FastAdapter runs only when the pre-click handler did not consume
     * the event. It opens the chat only when no selection is active and toUserInfo returns a
     * value; a null sender or an empty id does nothing. It always returns false.
     */
    private Boolean openChatItem (View v, IAdapter adapter, ChatMessageItem item, Integer pos) {
        if (! selectionActive) {
            UserInfo userInfo = toUserInfo(item.chat.getSentUser(), pos);
            if (userInfo != null) {
                // reset count and refresh chatlist
                item.chat.setCountUnread(0);
                this.adapter.notifyItemChanged(pos);

                Intent intent = new Intent(getActivity(), ChatActivity.class);
                // REORDER_TO_FRONT brings an existing ChatActivity forward instead of stacking a
                // new one, and SINGLE_TOP reuses it when it is already on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("fromProfile", false);
                intent.putExtra("userInfo", userInfo);

                // The result arrives in onActivityResult, which only passes it to super.
                startActivityForResult(intent, chatRequestCode);
            }
        }
        return false;
    }

    /**
     * Pre-click handler. selectionActive becomes true when the select extension is missing or at
     * least one row is selected. For example, with one row selected, tapping another row toggles
     * it through ActionModeHelper instead of opening a chat. A null result from onClick is turned
     * into false, which lets the click continue to openChatItem.
     */
    private Boolean handleItemClick(View v, IAdapter adapter, ChatMessageItem item, Integer pos) {
        SelectExtension selectionHelper = (SelectExtension) this.adapter.getExtension(SelectExtension.class);
        selectionActive = selectionHelper == null || selectionHelper.getSelections().size() != 0;

        Timber.d("onClick: some item clicked");
        Boolean result = actionModeHelper.onClick(item);
        return result != null ? result :false;
    }

    private Boolean handleItemLongClick (View v, IAdapter adapter, ChatMessageItem item, Integer pos) {
        // A non-null mode means the action mode is showing. The bar is then recoloured and the
        // long press is consumed; a null mode returns false.
        ActionMode mode = actionModeHelper.onLongClick((AppCompatActivity) getActivity(), pos);
        if (mode != null) {
            getActivity().findViewById(R.id.action_mode_bar)
                .setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.primary_dark));

        }
        Timber.d("onLongClick: item selected or deselected");
        return mode != null;
    }

    /**
     * Runs from the delayed swipe action. Clearing the undo action first means the row no longer
     * offers undo. If the item is no longer in the adapter (position -1, for example after the
     * list was rebuilt), nothing is deleted.
     */
    private void deleteItem (ChatMessageItem item) {
        item.setUndoAction(null);
        int pos = this.adapter.getAdapterPosition(item);
        if (pos != - 1) {
            String userId = item.chat.getSentUser().getId();
            // remove
            adapter.remove(pos);
            // Only the sender id of this one chat is sent to the presenter; the row has already
            // been removed locally before the request is made.
            getPresenter().deleteChat2(userId, 3000);

            // finish and hide action mode
            if (this.adapter.getAdapterItems().size() == 0 && actionModeActive) {
                finishActionMode();
            }
        }
    }

    /**
     * Undo for a single swipe. It removes the pending runnable from the RecyclerView's queue so
     * that deleteItem never runs, resets the removed flag to 0, and redraws the row if it is still
     * present.
     */
    private void cancelPendingDelete (Runnable deleteAction, ChatMessageItem messageItem) {
        binding.chatList.removeCallbacks(deleteAction);
        messageItem.setRemovedFlag(0);
        int idx =adapter.getAdapterPosition(messageItem);
        if (idx != - 1) {
            adapter.notifyItemChanged(idx);
        }
    }

    /**
     * Runs only for a loss of focus with an empty query. The search view then collapses, the
     * adapter is rebuilt empty, and onRefresh clears the search and reloads. A non-empty query
     * keeps the results on screen.
     */
    private void onSearchFocusChanged (MenuItem miSearch, View searchPlate, boolean hasFocus) {
        Timber.d("searchView.onFocusChange: %s", hasFocus);
        searchFocused = hasFocus;
        if (! hasFocus && AppUtils.isEmptyValue(query)) {
            query = "";
            searchView.setIconifiedByDefault(true);
            miSearch.collapseActionView();
            refreshList();
            onRefresh();
        }
    }

    private void onSearchCloseClicked (View searchPlate) {
        clearSearch();
    }

    private void setRefreshing (boolean isRefreshing) {
        binding.swipeRefresh.setRefreshing(isRefreshing);
    }

    /**
     * Clears the header before adding, so at most one spinner is shown. The item is disabled so
     * that it cannot be clicked or selected. Before refreshList has created headerAdapter, the
     * method does nothing.
     */
    private void setLoadingHeader (boolean isLoading) {
        if (headerAdapter != null) {
            if (isLoading) {
                if (headerAdapter.getAdapterItemCount() > 0) {
                    headerAdapter.clear();
                }
                ProgressItem item = new ProgressItem();
                item.setEnabled(false);
                headerAdapter.add(item);
            } else if (headerAdapter.getAdapterItemCount() > 0) {
                headerAdapter.clear();
            }
        }
    }

    public static ChatListFragment newInstance () {
        return new ChatListFragment();
    }

    @Override
    public boolean isSortByLatest () {
        return this.sortByLatest;
    }

    @Override
    public void resetPage () {
        currentPage = 0;
    }

    @Override
    public void itemSwiped (int pos, int flag) {
        ChatListPresenter2 presenter = getPresenter();
        presenter.cancelRefresh();

        ChatMessageItem item = (ChatMessageItem) adapter.getItem(pos);
        item.setRemovedFlag(flag);

        // delete after a delay unless the user undoes the swipe
        Runnable deleteAction = () -> this.deleteItem(item);
        if (binding != null) {
            binding.chatList.postDelayed(deleteAction, 3000);
            item.setUndoAction(() -> cancelPendingDelete(deleteAction, item));
        }

        adapter.notifyItemChanged(pos);
    }

    @Override
    public void attachPresenter (Object presenter) {
        setPresenter((ChatListPresenter2) presenter);
    }

    @Override
    public void setPageLoaded (int pageLoaded) {
        this.lastLoadedPage = pageLoaded;
    }

    @Override
    public void showDeleteError () {
        // Cancels the previous toast first so that repeated failures show one message, not a
        // queue.
        if (this.deleteErrorToast != null) {
            this.deleteErrorToast.cancel();
        }
        this.deleteErrorToast = Toast.makeText(getActivity(), R.string.chat_delete_error, Toast.LENGTH_SHORT);
        this.deleteErrorToast.show();
    }

    public void finishActionMode () {
        // Does nothing when no action mode is open.
        if (actionModeHelper != null && actionModeHelper.getActionMode() != null) {
            actionModeHelper.getActionMode()
                .finish();
        }
    }

    protected ChatListPresenter2 getPresenter () {
        // The default presenter is bound to this view and created on first use.
        if (presenter == null) {
            presenter = new ChatListPresenter(this);
        }
        return presenter;
    }

    /**
     * Copies the fields ChatActivity receives from a User, including the list position of the
     * tapped row. It returns null for a null user or an empty id, and openChatItem treats that as
     * a reason not to open anything.
     */
    public UserInfo toUserInfo (User user, int position) {
        if (user != null) {
            if (! AppUtils.isEmptyValue(user.getId())) {
                UserInfo chatUser = new UserInfo();
                chatUser.setId(user.getId());
                chatUser.setUsername(user.getUsername());
                chatUser.setSeed(user.getSeed());
                chatUser.setPos(position);
                chatUser.setCanSendHeart(user.canSendHeart());
                chatUser.setBlocked(user.isBlocked());

                return chatUser;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Text changes are debounced by 500 ms, so quickly typed characters give a single emission.
     * distinctUntilChanged drops a value equal to the previous one, for example when a letter is
     * typed and then deleted within the window. switchMap goes through emitQuery to store the
     * text. Results are delivered on the main thread, and each one loads chats from offset 0 with
     * the current sort.
     */
    public void bindSearch (SearchView searchView) {
        SearchViewQueries.queryTextChanges(searchView)
            .debounce(500, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .switchMap(s -> this.emitQuery(s))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer <Object>() {
                @Override
                public void onSubscribe (Disposable d) {
                    // The options menu, and with it this subscription, can be created again;
                    // disposing the old stream stops a previous SearchView from still starting
                    // loads.
                    if (searchDisposable != null) {
                        searchDisposable.dispose();
                    }
                    searchDisposable = d;

                }

                @Override
                public void onNext (Object o) {
                    if (o instanceof String) {
                        String query = (String) o;

                        ChatListFragment.this.query = query;
                        Timber.d("ChatListFilter.onNext: %s", query);
                        getPresenter().loadChats(0, isSortByLatest(), String.valueOf(query), false);
                    }
                }

                @Override
                public void onError (Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onComplete () {

                }
            });
    }

    @Override
    public Context getHostContext () {
        return getActivity();
    }

    @Override
    public void showContent (boolean isEmpty) {
        if (binding != null) {
            binding.swipeRefresh.setRefreshing(false);
            if (isEmpty) {
                binding.chatList.setVisibility(View.INVISIBLE);
                updateEmptyView();
                binding.emptyLayout.setVisibility(View.VISIBLE);
            } else {
                binding.emptyLayout.setVisibility(View.INVISIBLE);
                binding.chatList.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Resets the stored query and the visible text, then drops focus and hides the keyboard. A
     * focus loss on the search box also reaches onSearchFocusChanged.
     */
    public void clearSearch () {
        this.query = "";
        EditText et = searchView.findViewById(R.id.search_src_text);
        et.setText("");
        searchView.setQuery("", false);
        searchView.clearFocus();

        AppUtils.hideKeyboard(getActivity());
    }

    /**
     * Used when the undo manager restores rows immediately. If no action mode is open, it starts
     * one with a long click at the adapter position of the first restored item; that position is 0
     * when the list is empty or its first entry is null. The action bar is recoloured only when a
     * mode actually started.
     */
    public void previewUndo (ArrayList positions) {
        if (actionModeHelper != null && actionModeHelper.getActionMode() == null) {
            int position = 0;
            if (positions.size() > 0 && positions.get(0) != null) {
                position = this.adapter.getPosition(((ChatMessageItem) ((FastAdapter.RelativeInfo) positions.get(0))
                    .getItem()));
            }
            if (actionModeHelper.onLongClick((AppCompatActivity) getActivity(), position) != null) {
                getActivity().findViewById(R.id.action_mode_bar)
                    .setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.primary_dark));
            }
        }
    }

    @Override
    public void setLoading (boolean isLoading, boolean isLazyLoad) {
        if (binding != null) {
            if (! isLazyLoad) {
                binding.chatList.post(() -> this.setRefreshing(isLoading));
            } else {
                binding.chatList.post(() -> this.setLoadingHeader(isLoading));
            }
        }
    }

    public void setPresenter (ChatListPresenter2 presenter) {
        this.presenter = presenter;
    }

    public void updateEmptyView () {
        // Returns early when the fragment is detached or its view is destroyed, because the
        // binding and getString need both.
        if (! isAdded() || binding == null) {
            return;
        }
        if (AppUtils.isNetworkConnected(getActivity())) {
            binding.emptyIcon.setImageResource(R.drawable.empty_chat);
            binding.emptyText.setText(getString(R.string.empty_chatlist));
        } else {
            binding.emptyIcon.setImageResource(R.drawable.empty_no_internet);
            binding.emptyText.setText(getString(R.string.empty_no_internet));
        }
    }

    @Override
    public void showItems (List <ChatMessageItem> items, boolean isNewList) {
        if (adapter == null || isNewList) {
            refreshList();
        }
        adapter.add(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onActionItemClicked (ActionMode mode, MenuItem item) {
        if (item.getItemId() == R.id.item_delete && undoHelper != null) {
            undoHelper.showUndo(getActivity().findViewById(android.R.id.content), getString(R.string.action_result_removed),
                getString(R.string.action_undo), ContextCompat.getColor(getActivity(), R.color.yellow_a700),
                0, ((SelectExtension) adapter.getExtension(SelectExtension.class)).getSelections());
        }

        return true;
    }

    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate (@Nullable Bundle savedInstState) {
        super.onCreate(savedInstState);
        setHasOptionsMenu(true);
    }

    @Override
    public boolean onCreateActionMode (ActionMode mode, Menu menu) {
        actionModeActive = true;
        if (getActivity() != null && ! getActivity().isFinishing() && ! getActivity().isDestroyed()
            && getActivity().getWindow() != null) {
            getActivity().getWindow()
                .setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.primary_darker));
        }

        return true;
    }

    @Override
    public void onCreateOptionsMenu (Menu menu, MenuInflater inflater) {
        // Clearing first keeps repeated menu creation from duplicating items. A fresh search
        // subscription and focus listener are bound each time.
        menu.clear();
        inflater.inflate(R.menu.search, menu);
        MenuItem miSearch = menu.findItem(R.id.search);
        searchView = (SearchView) menu.findItem(R.id.search).getActionView();

        bindSearch(searchView);
        searchView.setOnQueryTextFocusChangeListener((v, hasFocus) -> onSearchFocusChanged(miSearch, v, hasFocus));
        // close
        ImageView searchCloseButton = searchView.findViewById(R.id.search_close_btn);
        if (searchCloseButton != null) {
            searchCloseButton.setOnClickListener(this::onSearchCloseClicked);
        }
        // sort
        sortMenuItem = menu.findItem(R.id.sort);
        if (sortMenuItem != null && sortMenuItem.hasSubMenu()) {
            sortLatestItem = sortMenuItem.getSubMenu()
                .findItem(R.id.sort_by_latest);
            sortUnreadItem = sortMenuItem.getSubMenu()
                .findItem(R.id.sort_by_unread);

            // Only premium users get their stored sort preference; everyone else sees unread-first
            // checked.
            if (MainApplication.isPremium2()) {
                sortByLatest = AppDatabase.isSortLatest(getContext());
                Timber.d("onCreateOptionsMenu: isSortLatest - %s", sortByLatest);

                if (sortByLatest) {
                    sortLatestItem.setChecked(sortByLatest);
                } else {
                    sortUnreadItem.setChecked(true);
                }
            } else {
                sortLatestItem.setChecked(false);
                sortUnreadItem.setChecked(true);
            }
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView (
        LayoutInflater inflater, ViewGroup container, Bundle savedInstState) {
        // onDestroyView sets this back to null, which is why the callbacks check binding before
        // using it.
        binding = ChatListBinding.inflate(inflater, container, false);
        SwipeRefreshLayout root = binding.getRoot();
        // The same rule as the menu uses: latest-first applies only with premium and a saved
        // preference.
        sortByLatest = MainApplication.isPremium2() && AppDatabase.isSortLatest(getContext());

        MainApplication.getStatusEventBus()
            .observe()
            .subscribe(new Observer <Object>() {
                @Override
                public void onSubscribe (@NonNull Disposable d) {
                    statusDisposable = d;

                }

                @Override
                public void onNext (@NonNull Object o) {
                    // An ActiveEvent makes the presenter refresh without the forced flag that
                    // pull-to-refresh passes.
                    if (o instanceof RetryEventBus.ActiveEvent) {
                        Timber.d("ChatListBus().NewMessage");
                        getPresenter().refresh(false);
                    } else if (o instanceof RetryEventBus.RetryPolicy) { 
                        RetryEventBus.RetryPolicy event = (RetryEventBus.RetryPolicy) o;
                        long senderId = event.getDelayMillis();
                        int position = event.getRetries();
                        int size = ChatListFragment.this.adapter.getAdapterItemCount();
                        if (position != - 1 && adapter != null && position < size && adapter.getAdapterItem(position)
                            != null && senderId != 0 && senderId != - 1 && ((ChatMessageItem) adapter.getAdapterItem(position))
                            .getIdentifier() == senderId) {
                            ChatMessageItem item = (ChatMessageItem) adapter.getAdapterItem(position);
                            item.chat.getSentUser()
                                .setCanSendHeart(false);
                        }
                    }
                }

                @Override
                public void onError (@NonNull Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onComplete () {

                }
            });

        // setup list
        if (adapter == null) {
            refreshList();
        }
        return root;
    }

    @Override
    public void onDestroyActionMode (ActionMode mode) {
        actionModeActive = false;
        if (getActivity() != null && ! getActivity().isFinishing() && ! getActivity().isDestroyed()
            && getActivity().getWindow() != null) {
            getActivity().getWindow()
                .setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.primary_dark));
        }
    }

    @Override
    public void onDestroyView () {
        super.onDestroyView();
        if (statusDisposable != null) {
            statusDisposable.dispose();
            statusDisposable = null;
        }
        binding = null;
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        // A non-premium user choosing latest-first gets the perks dialog, and the sort does not
        // change. Choosing an item that is already checked does nothing. Every real change is
        // saved and then reloads from offset 0 with the current query.
        switch (item.getItemId()) {
            case R.id.sort_by_latest:
                if (MainApplication.isPremium2()) {
                    if (! item.isChecked()) {
                        sortByLatest = true;
                        item.setChecked(sortByLatest);
                        AppDatabase.setSortLatest(getContext(), sortByLatest);
                        getPresenter().loadChats(0, sortByLatest, query, true);
                    }
                } else {
                    AppUtils.showPerksDialog(getActivity());
                }
                break;

            case R.id.sort_by_unread:
                if (! item.isChecked()) {
                    sortByLatest = false;
                    item.setChecked(true);
                    AppDatabase.setSortLatest(getContext(), sortByLatest);
                    getPresenter().loadChats(0, sortByLatest, query, true);
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareActionMode (ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public void onRefresh () {
        clearSearch();
        getPresenter().refresh(true);
    }

    @Override
    public void onResume () {
        super.onResume();
        MainApplication.setCurrentActivity(getActivity());
        if (adapter.getAdapterItemCount() <= 0) {
            getPresenter().resume();
        }
    }

    @Override
    public void onSaveInstanceState (@NonNull Bundle outState) {
        Bundle adapterState = this.adapter.saveInstanceState(outState);
        adapterState.putInt("listCurrentPage", currentPage);
        adapterState.putInt("listPageLoaded", lastLoadedPage);
        super.onSaveInstanceState(adapterState);
    }

    @Override
    public void onStop () {
        super.onStop();
        getPresenter().dispose();
    }

    @Override
    public void onViewStateRestored (@Nullable Bundle savedInstState) {
        super.onViewStateRestored(savedInstState);
        if (savedInstState != null) {
            currentPage = savedInstState.getInt("listCurrentPage");
            lastLoadedPage = savedInstState.getInt("listPageLoaded");
            adapter.withSavedInstanceState(savedInstState);
        }
    }

    @Override
    public void refreshList () {
        if (! isAdded() || getHost() == null || binding == null) {
            return;
        }

        binding.swipeRefresh.setColorSchemeResources(R.color.accent, R.color.orange_500, R.color.red_500,
            R.color.purple_500, R.color.green_500);
        binding.swipeRefresh.setOnRefreshListener(this);
        layoutManager = new LinearLayoutManager(getActivity());

        binding.chatList.setHasFixedSize(true);
        binding.chatList.setLayoutManager(layoutManager);
        binding.chatList.setItemAnimator(new DefaultItemAnimator());
        this.headerAdapter = ItemAdapter.items();

        adapter = new FastItemAdapter();
        // Added at order 1, after FastItemAdapter's own item adapter, so the progress item comes
        // after the chats.
        adapter.addAdapter(1, headerAdapter);
        SelectExtension selHelper = new SelectExtension(adapter);
        selHelper.setMultiSelect(true);
        selHelper.setSelectable(true);
        selHelper.setAllowDeselection(true);
        adapter.addExtension(selHelper);

        // ActionModeHelper inflates cab_message_list and forwards the action-mode callbacks to
        // this fragment.
        actionModeHelper = new ActionModeHelper(adapter, R.menu.cab_message_list, this);
        adapter.setOnClickListener((v, adapter, item, pos) -> this.openChatItem((View) v, (IAdapter) adapter,
            (ChatMessageItem) item, (Integer) pos));
        adapter.setOnPreClickListener((v, adapter, item, pos) -> this.handleItemClick((View) v,
            (IAdapter) adapter, (ChatMessageItem) item, (Integer) pos));
        adapter.setOnPreLongClickListener((v, adapter, item, pos) -> this.handleItemLongClick((View) v,
            (IAdapter) adapter, (ChatMessageItem) item, (Integer) pos));

        // Removing the previous listener before adding the new one keeps a rebuilt list from
        // firing two load paths.
        binding.chatList.removeOnScrollListener(loadMoreListener);
        loadMoreListener = new EndlessRecyclerOnScrollListener(layoutManager, 20, headerAdapter) {
            @Override
            public void onLoadMore (int page) {
                if (! searchFocused) {
                    currentPage += 2;
                    int nextPage = currentPage * 10;
                    int totalCount = getPresenter().getTotalCount();
                    if (lastLoadedPage < nextPage) {
                        Timber.d("onLoadMore.nextPage: " + nextPage + " - totalCount: " + totalCount);
                        getPresenter().loadChats(nextPage, sortByLatest, query, false);
                    }
                }
            }
        };
        binding.chatList.addOnScrollListener(loadMoreListener);
        binding.chatList.setAdapter(adapter);

        // swipe to delete
        try {
            int backgroundColor;
            // getColor with a Theme argument exists from API 23; older versions use the
            // single-argument form.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                backgroundColor = getResources().getColor(R.color.red_800, null);
            } else {
                backgroundColor = getResources().getColor(R.color.red_800);
            }
            // Left swipes get the delete icon on the red background, and right swipes are given
            // the same background and leave-behind icon.
            swipeCallback = new SimpleSwipeCallback(this,
                StatusBarUtils.getDrawable(getActivity(), R.drawable.ic_delete),
                ItemTouchHelper.LEFT, backgroundColor)
                .withBackgroundSwipeRight(backgroundColor)
                .withLeaveBehindSwipeRight(StatusBarUtils.getDrawable(getActivity(), R.drawable.ic_delete));

            // Detaching the old helper keeps a rebuilt list from having two touch helpers
            // attached.
            if (itemTouchHelper != null) {
                itemTouchHelper.attachToRecyclerView(null);
            }
            itemTouchHelper = new ItemTouchHelper(swipeCallback);
            itemTouchHelper.attachToRecyclerView(binding.chatList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        undoHelper = new SelectionUndoManager(adapter, layoutManager, new SelectionUndoManager.Callback2() {
            @Override
            public void onCommitted (Set positions, ArrayList removedMessages) {
                Timber.d("UndoHelper - Positions: " + positions.toString() + "Commit Removed: " + removedMessages.size());
                List <String> idList = new ArrayList <>();
                int removedSize = removedMessages.size();
                for (int i = 0; i < removedSize; i ++) {
                    if (removedMessages.get(i) != null && ((FastAdapter.RelativeInfo) removedMessages.get(i))
                        .getItem() != null) {
                        idList.add(((ChatMessageItem) ((FastAdapter.RelativeInfo) removedMessages.get(i))
                            .getItem()).chat.getSentUser().getId());
                    }
                }
                String idString = TextUtils.join(",", idList);
                getPresenter().deleteChat2(idString, 500);
                // finish ActionMode
                finishActionMode();
                Timber.d("UndoHelper - idList: " + idString + " Apply Commit Remove: " + idList.size());
            }

            @Override
            public void onRestored (Set positions, ArrayList updates, Boolean immediate) {
                Timber.d("UndoHelper - Positions: " + positions.toString() + " Preview Updates: " + updates.size()
                    + " Undu: " + immediate);
                int updatesSize = updates.size();
                if (immediate && updatesSize != 0) {
                    previewUndo(updates);
                }
            }
        });
    }
}
