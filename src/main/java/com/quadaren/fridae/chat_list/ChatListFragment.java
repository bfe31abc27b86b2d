/*
 * Shows chats in a RecyclerView with pull-to-refresh, paging, search, sorting and deletion, while
 * a ChatListContract.Presenter does the loading and reports back through View methods such as
 * showChats, setTotalCount, setEmptyState and showRefreshing. Requests leave through loadChats
 * from the load-more listener, the search stream and the sort menu, each passing the shared
 * searchQuery and isSortLatest, and rows return into fastAdapter through showChats. Deletion has
 * two routes, a swipe with a three-second undo window and an action-mode delete run by
 * SelectExtension, and both end in presenter.deleteChats. A subscription to
 * MainApplication.chatListBus reloads on new messages and clears one row's heart flag. setupList
 * needs the ButterKnife-bound views, and clearSearchQuery needs the searchView assigned during
 * menu creation.
 */
package com.quadaren.fridae.chat_list;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.e;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.am;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;
import com.quadaren.fridae.chat.ChatActivity;
import com.quadaren.fridae.chat_list.adapters.SwipeableChatListItem;
import com.quadaren.fridae.db.SortPreferences;
import com.quadaren.fridae.model.User;
import com.quadaren.fridae.model.UserInfo;
import com.quadaren.fridae.utils.DrawableUtils;
import com.quadaren.fridae.utils.HeartSentEvents;
import com.quadaren.fridae.utils.SearchObservable;
import com.quadaren.fridae.utils.Utils;
import com.quadaren.fridae.utils.recycler.SelectExtension;
import com.quadaren.fridae.utils.recycler.SwipeActionCallback;
import com.mikepenz.a.a.d;
import com.mikepenz.a.b_2;
import com.mikepenz.a.c_2;

import io.reactivex.i;
import io.reactivex.j;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.Observer;
import rx.Subscription;

public class ChatListFragment extends Fragment implements
        SwipeRefreshLayout.OnRefreshListener,
        android.support.v7.view.b.a_2,
        ChatListContract.View,
        SwipeActionCallback.Listener,
        d.b {

    private final String TAG = "ChatListFragment";

    /**
     * These five fields are filled by ChatListFragment$$ViewBinder.bind when ButterKnife.bind runs
     * during view creation and nulled by its unbind; setupList, setEmptyState and showEmptyView
     * dereference them, so they must run after binding.
     */
    @Bind(R.id.srl_ChatListFragment)
    protected SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.rv_chatlist)
    protected RecyclerView mRecyclerView;

    @Bind(R.id.rl_EmptyView)
    protected RelativeLayout rl_EmptyView;

    @Bind(R.id.iv_empty_view)
    protected ImageView iv_empty_view;

    @Bind(R.id.tv_empty_view)
    protected TextView tv_empty_view;

    /**
     * Set true by the a(mode, menu) callback and false by a(mode); the swipe undo timeout calls
     * clearSelection only while this flag is true.
     */
    private boolean isActionModeActive = false;

    /**
     * headerAdapter takes the extra row that showRefreshing adds when useAdapter is true,
     * fastAdapter holds the chat rows, and setupList replaces both with new instances each time it
     * runs.
     */
    private com.mikepenz.a.a.b<com.mikepenz.b.a.a_2> headerAdapter;
    private com.mikepenz.a.a.a_2<SwipeableChatListItem> fastAdapter;
    private LinearLayoutManager layoutManager;

    private ChatListContract.Presenter presenter;
    /**
     * Kept so the next setupList call can hand it to mRecyclerView.b before a replacement is
     * added; itemTouchHelper is likewise given a(null) before being replaced.
     */
    private com.mikepenz.b.b.a_2 loadMoreListener;
    private SwipeActionCallback deleteSwipeCallback;
    private android.support.v7.widget.a.a_2 itemTouchHelper;
    private com.mikepenz.b.a_2 actionModeHelper;
    /**
     * Replaced on each view creation and unsubscribed in w(), so at most one bus subscription from
     * this fragment is live at a time.
     */
    private Subscription chatListSubscription;

    /**
     * Recomputed by the second click listener from fastAdapter.f().size(); while true, tapping a
     * row does not open ChatActivity.
     */
    private boolean hasSelection = false;
    /**
     * Read from SortPreferences on view and menu creation and changed by the sort menu; every
     * loadChats call in this class passes it, so paging and search keep the chosen order.
     */
    private boolean isSortLatest = false;
    /**
     * Mirrors the search field's focus; while true the load-more callback returns at once.
     */
    private boolean isSearchFocused;
    private SelectExtension undoHelper;

    /**
     * Current filter text, set by the search stream and emptied by clearSearchQuery; load-more and
     * sort reloads pass it so they keep the filter.
     */
    private String searchQuery = "";
    /**
     * Advanced by 2 per load-more and multiplied by 10 to form the requested count; reset by
     * resetPage and saved under "listCurrentPage".
     */
    private int currentPage = 0;
    /**
     * Count reported by setTotalCount; load-more requests only when this is below its computed
     * count, and the starting -1 is below any such count, so the first load-more always requests.
     */
    private int loadedTotalCount = -1;
    private int chatRequestCode = 123;

    /**
     * Held so showDeleteError can cancel the toast it showed last before showing another.
     */
    private Toast errorToast;
    private MenuItem sortMenuItem, sortByLatestItem, sortByUnreadItem;
    private SearchView searchView;

    /**
     * Creates a ChatListPresenter for this view on first use unless setPresenter supplied one
     * earlier; every presenter call in this class goes through here.
     */
    protected ChatListContract.Presenter getPresenter() {
        if (presenter == null) presenter = new ChatListPresenter(this);
        return presenter;
    }

    public static ChatListFragment newInstance() {
        ChatListFragment fragment = new ChatListFragment();
        return fragment;
    }

    public ChatListFragment() {
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        e(true);
    }

    /**
     * Inflates the layout, binds the views, reads the stored sort order, subscribes to the
     * chat-list bus and, when no adapter exists yet, builds the list.
     */
    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chatlist, container, false);
        // Binding has to come before anything below touches the bound fields, including setupList.
        ButterKnife.bind(this, view);

        isSortLatest = SortPreferences.isSortLatest(j());

        // Each view creation replaces the previous subscription to the shared bus.
        if (chatListSubscription != null) chatListSubscription.unsubscribe();
        chatListSubscription = MainApplication.chatListBus()
                .toObservable()
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Object event) {
                        // A new message triggers refreshChats(false); a heart event changes one
                        // row's data in place without reloading.
                        if (event instanceof HeartSentEvents.NewMessageEvent) {
                            Log.e(TAG, "ChatListBus().NewMessage");
                            getPresenter().refreshChats(false);
                        } else if (event instanceof HeartSentEvents.SendHeartEvent) {
                            long chatId = ((HeartSentEvents.SendHeartEvent) event).getChatId();
                            int pos = ((HeartSentEvents.SendHeartEvent) event).getPosition();
                            // count is 0 while no adapter exists, so the position check below
                            // fails and the event is dropped.
                            int count = fastAdapter != null ? fastAdapter.l() : 0;
                            // Applied only when pos is not -1 and lies below the adapter's l()
                            // result, a row exists there, the chat id is neither 0 nor -1, and
                            // that row's chat id matches; e.g. an event for chat 42 at position 3
                            // changes row 3 only if row 3 holds chat 42.
                            if (pos != -1 && fastAdapter != null && pos < count
                                    && fastAdapter.r(pos) != null
                                    && chatId != 0
                                    && chatId != -1
                                    && ((SwipeableChatListItem) fastAdapter.r(pos)).getChatId() == chatId) {
                                ((SwipeableChatListItem) fastAdapter.r(pos)).chat.getSentUser().setCanSendHeart(false);
                            }
                        }
                    }
                });

        // Skipped when an adapter already exists; showChats with resetAdapter and the search focus
        // listener also call setupList.
        if (fastAdapter == null) setupList();
        return view;
    }

    @Override
    public Context getContext() {
        return k();
    }

    /**
     * Both branches go through mRecyclerView.post, which queues the change on the UI thread
     * whatever thread calls. useAdapter false drives the pull-to-refresh spinner; true works on
     * headerAdapter, calling f() and, when refreshing, then adding one new com.mikepenz.b.a.a_2
     * item configured with f(false). Without a headerAdapter the useAdapter case does nothing.
     */
    @Override
    public void showRefreshing(final boolean refreshing, final boolean useAdapter) {
        if (!useAdapter) {
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(refreshing);
                }
            });
        } else if (headerAdapter != null){
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (refreshing) {
                        headerAdapter.f();
                        headerAdapter.b(new com.mikepenz.b.a.a_2[]{(com.mikepenz.b.a.a_2) new com.mikepenz.b.a.a_2()
                                .f(false)});
                    } else {
                        headerAdapter.f();
                    }
                }
            });
        }
    }

    /**
     * Stops the spinner first in both cases. INVISIBLE keeps each hidden view's layout space, and
     * showEmptyView fills the image and text before the empty view appears.
     */
    @Override
    public void setEmptyState(boolean isEmpty) {
        swipeRefreshLayout.setRefreshing(false);
        if (isEmpty) {
            mRecyclerView.setVisibility(View.INVISIBLE);
            showEmptyView();
            rl_EmptyView.setVisibility(View.VISIBLE);
        } else {
            rl_EmptyView.setVisibility(View.INVISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing when q() is false; otherwise Utils.isNetworkAvailable picks between the
     * empty-chat and the no-internet image and text.
     */
    public void showEmptyView() {
        if (q()) {
            if (Utils.isNetworkAvailable((Context) k())) {
                iv_empty_view.setImageResource(R.drawable.empty_chat);
                tv_empty_view.setText(a(R.string.empty_chatlist));
            } else {
                iv_empty_view.setImageResource(R.drawable.empty_no_internet);
                tv_empty_view.setText(a(R.string.empty_no_internet));
            }
        }
    }

    /**
     * Cancelling the previous toast means repeated failures replace the message rather than
     * queueing several toasts.
     */
    @Override
    public void showDeleteError() {
        if (errorToast != null) errorToast.cancel();
        errorToast = Toast.makeText(k(),
                R.string.chat_delete_error, Toast.LENGTH_SHORT);
        errorToast.show();
    }

    /**
     * Returns without change when q() is false or l() is null. Otherwise it builds a new layout
     * manager, both adapters, the action-mode helper with the cab_message_list menu and this
     * fragment as callback, the row listeners, the load-more listener, the swipe helper and the
     * undo helper, first handing the old load-more listener and touch helper to mRecyclerView.b
     * and a(null).
     */
    @Override
    public void setupList() {
        if (!q() || l() == null) return;

        /** Setup refresh listener which triggers new data loading */
        swipeRefreshLayout.setColorSchemeResources(
                R.color.accent,
                R.color.orange_500,
                R.color.red_500,
                R.color.purple_500,
                R.color.green_500);
        swipeRefreshLayout.setOnRefreshListener(this);

        /** Setup layout manager */
        layoutManager = new LinearLayoutManager(k());
        // setHasFixedSize(true) tells RecyclerView that item changes do not alter its own size.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new am());

        // create the header adapter and the item adapter
        headerAdapter = new com.mikepenz.a.a.b<>();
        fastAdapter = new com.mikepenz.a.a.a_2<>();
        // configure the itemAdapter
        fastAdapter.c(true);
        fastAdapter.e(true);

        fastAdapter.b(true);
        /** create our ActionModeHelper */
        actionModeHelper = new com.mikepenz.b.a_2(fastAdapter, R.menu.cab_message_list, this);

        // Set the click listener
        fastAdapter.a(new b_2.c<SwipeableChatListItem>() {
            // Opens ChatActivity only when hasSelection is false; a sent user that is null or has
            // an empty id yields a null UserInfo, and nothing opens. Returns false in every case.
            @Override
            public boolean a(View v, c_2<SwipeableChatListItem> adapter, SwipeableChatListItem item, int position) {
                if (!hasSelection) {
                    UserInfo userInfo = buildUserInfo(item.chat.getSentUser(), position);
                    if (userInfo != null) {
                        Intent openChatIntent = new Intent(k(), ChatActivity.class);
                        // SINGLE_TOP with REORDER_TO_FRONT brings an existing ChatActivity forward
                        // instead of stacking a second one.
                        openChatIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        openChatIntent.putExtra("fromProfile", false);// Activity not coming from profile;
                        openChatIntent.putExtra("userInfo", userInfo);
                        startActivityForResult(openChatIntent, chatRequestCode);
                    }
                }
                return false;
            }
        });
        // hasSelection is taken from fastAdapter.f().size() before actionModeHelper.a(item) runs,
        // and a null result from the helper is returned as false.
        fastAdapter.b(new b_2.c<SwipeableChatListItem>() {
            @Override
            public boolean a(View v, c_2<SwipeableChatListItem> adapter, SwipeableChatListItem item, int position) {
                // remember whether a selection currently exists
                if (fastAdapter.f().size() == 0)
                    hasSelection = false;
                else
                    hasSelection = true;

                Log.e(TAG, "onClick: some item clicked");
                Boolean res = actionModeHelper.a(item);
                return res != null ? res : false;
            }
        });
        /** Set the onLongClickListener to activate the CAB */
        fastAdapter.b(new b_2.f<SwipeableChatListItem>() {
            // Passes the position and k() cast to e to actionModeHelper.a; when a mode comes back,
            // action_mode_bar gets primary_dark, and true is returned only in that case.
            @Override
            public boolean a(View v, c_2<SwipeableChatListItem> adapter, SwipeableChatListItem item, int position) {
                // we open the CAB (ContextualActionBar)
                android.support.v7.view.b actionMode = actionModeHelper.a((e) k(), position);
                if (actionMode != null) {
                    //we want color our CAB
                    k().findViewById(R.id.action_mode_bar)
                            .setBackgroundColor(android.support.v4.content.c.c(k(), R.color.primary_dark));
                }
                Log.e(TAG, "onLongClick: item selected or deselected");

                return actionMode != null;
            }
        });

        // drop the previous load-more listener before creating a new one
        mRecyclerView.b(loadMoreListener);
        // Built with layoutManager and 20; the callback ignores its currentPage parameter, which
        // shadows the field, and works on ChatListFragment.this.currentPage.
        loadMoreListener = new com.mikepenz.b.b.a_2(layoutManager, 20) {
            @Override
            public void a(int currentPage) {
                if (isSearchFocused) return;
                // From 0 the first call moves the page to 2 and asks for 20 rows, the next to 4
                // and asks for 40.
                ChatListFragment.this.currentPage = ChatListFragment.this.currentPage + 2;
                int count = ChatListFragment.this.currentPage * 10;
                int totalCount = getPresenter().getTotalCount();
                // With 40 reported through setTotalCount, count 40 sends nothing while count 60
                // calls loadChats(60, ...); totalCount is only logged.
                if (loadedTotalCount < count) {
                    Log.e(TAG, "onLoadMore.nextPage: " + count + " - totalCount: " + totalCount);
                    getPresenter().loadChats(count, isSortLatest, searchQuery, false);
                }
            }
        };
        mRecyclerView.a(loadMoreListener);
        // mRecyclerView receives what headerAdapter.a(fastAdapter) returns, not fastAdapter
        // itself.
        mRecyclerView.setAdapter(headerAdapter.a(fastAdapter));

        // Any exception while building the swipe helper is printed and swallowed, so the undo
        // helper below is still created.
        try {
            int color;
            // SDK 23 and up use the two-argument getColor with a null theme; older versions use
            // the one-argument form.
            if (Build.VERSION.SDK_INT >= 23)
                color = m().getColor(R.color.red_800, null);
            else
                color = m().getColor(R.color.red_800);

            // this is passed as the SwipeActionCallback.Listener, whose onSwipe is implemented
            // below; primary and secondary use the same delete icon and red_800.
            deleteSwipeCallback = new SwipeActionCallback(this,
                    DrawableUtils.getDrawable((Context) k(),
                            R.drawable.ic_delete),
                    4,
                    color)
                    .withSecondaryBackgroundColor(color)
                    .withSecondaryDrawable(DrawableUtils.getDrawable((Context) k(),
                            R.drawable.ic_delete));
            if (itemTouchHelper != null) itemTouchHelper.a((RecyclerView) null);
            itemTouchHelper = new android.support.v7.widget.a.a_2(deleteSwipeCallback);
            itemTouchHelper.a(mRecyclerView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        /** our SelectExtension which enables undo for our delete action */
        undoHelper = new SelectExtension<>(fastAdapter,
                layoutManager,
                new SelectExtension.UndoCallback<SwipeableChatListItem>() {
                    @Override
                    public void previewUpdate(Set<Integer> positions,
                                  ArrayList<b_2.h<SwipeableChatListItem>> previewItems,
                                  Boolean undo) {
                        Log.e(TAG, "UndoHelper - Positions: " + positions.toString()
                                + " Preview Updates: " + previewItems.size()
                                + " Undu: " + undo);
                        // Only an undo that carries at least one previewed item reopens the
                        // selection through restoreSelection.
                        int cancelRemovals = previewItems.size();
                        if (undo && cancelRemovals != 0)
                            restoreSelection(previewItems);
                    }

                    @Override
                    public void commitRemove(Set<Integer> positions,
                                  ArrayList<b_2.h<SwipeableChatListItem>> commitItems) {
                        // confirm deletion
                        Log.e(TAG, "UndoHelper - Positions: " + positions.toString()
                                + "Commit Removed: " + commitItems.size());

                        // Collects the sent-user id of each committed row and joins them with
                        // commas, e.g. ids "7" and "9" give "7,9", sent to deleteChats with 500 in
                        // a single call before clearSelection runs.
                        List<String> idList = new ArrayList<>();
                        int size = commitItems.size();

                        for (int i = 0; i < size; i++) {
                            idList.add(((SwipeableChatListItem) commitItems.get(i).b).chat.getSentUser().getId());
                        }
                        String idString = TextUtils.join(",", idList);

                        getPresenter().deleteChats(idString, 500);
                        clearSelection();

                        Log.e(TAG, "UndoHelper - idList: " + idString
                                + " Apply Commit Remove: " + idList.size());
                    }

                    @Override
                    public void onItemsRemoved(Set<Integer> positions,
                                  ArrayList<b_2.h<SwipeableChatListItem>> removedItems) {
                    }

                });
    }

    /**
     * Acts only when actionModeHelper exists and its a() returns null. Takes the adapter position
     * of the first previewed item, or 0 for an empty list, and calls actionModeHelper.a the way
     * the long-click listener does, colouring action_mode_bar too.
     */
    public void restoreSelection(ArrayList<b_2.h<SwipeableChatListItem>> selection) {
        if (actionModeHelper != null && actionModeHelper.a() == null) {
            int position = 0;
            if (0 < selection.size())
                position = fastAdapter.b(selection.get(0).b);

            android.support.v7.view.b actionMode = actionModeHelper.a((e) k(), position);
            if (actionMode != null) {
                //we want color our CAB
                k().findViewById(R.id.action_mode_bar)
                        .setBackgroundColor(android.support.v4.content.c.c(k(), R.color.primary_dark));
            }
        }
    }

    /**
     * Calls c() on the helper's a() result; does nothing when the helper or that result is null.
     */
    public void clearSelection() {
        if (actionModeHelper != null && actionModeHelper.a() != null)
            actionModeHelper.a().c();
    }

    /**
     * A reset rebuilds adapters and listeners before the new items go into fastAdapter; without
     * one, items go into the existing adapter.
     */
    @Override
    public void showChats(List<SwipeableChatListItem> items, boolean resetAdapter) {
        if (fastAdapter == null || resetAdapter) setupList();
        fastAdapter.a(items);
        fastAdapter.p_();
    }

    @Override
    public void setTotalCount(int totalCount) {
        loadedTotalCount = totalCount;
    }

    /**
     * Returns null when sentUser is null or its id is empty per Utils.isEmpty; otherwise copies
     * id, username, seed, both flags and pos into a new UserInfo.
     */
    public UserInfo buildUserInfo(User sentUser, int pos) {
        UserInfo userInfo = null;
        if (sentUser != null && !Utils.isEmpty((Object) sentUser.getId())) {
            userInfo = new UserInfo();
            userInfo.setId(sentUser.getId());
            userInfo.setUsername(sentUser.getUsername());
            userInfo.setSeed(sentUser.getSeed());
            userInfo.setPos(pos);
            userInfo.setCanSendHeart(sentUser.canSendHeart());
            userInfo.setBlocked(sentUser.isBlocked());
        }
        return userInfo;
    }

    /**
     * After this the next load-more steps currentPage from 0 to 2 and asks for 20 again.
     */
    @Override
    public void resetPage() {
        currentPage = 0;
    }

    @Override
    public void setPresenter(ChatListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Records k() with MainApplication.setCurrentActivity and starts the presenter only when
     * fastAdapter.l() returns 0 or less; fastAdapter must exist by then.
     */
    @Override
    public void u() {
        super.u();
        MainApplication.setCurrentActivity(k());
        if (fastAdapter.l() <= 0) {
            getPresenter().start();
        }
    }

    @Override
    public void e() {
        super.e();
        getPresenter().stop();
    }

    /**
     * Unsubscribing here stops bus events from calling into this fragment afterwards.
     */
    @Override
    public void w() {
        if (chatListSubscription != null) chatListSubscription.unsubscribe();
        super.w();
    }

    /**
     * Stores the two paging fields in the Bundle returned by fastAdapter.b(outState) under the
     * keys k(Bundle) reads back.
     */
    @Override
    public void e(Bundle outState) {
        Bundle newState = fastAdapter.b(outState);
        newState.putInt("listCurrentPage", currentPage);
        newState.putInt("listPageLoaded", loadedTotalCount);
        super.e(newState);
    }

    /**
     * With a non-null Bundle, restores both paging fields and hands the Bundle to fastAdapter.a;
     * fastAdapter must already exist.
     */
    @Override
    public void k(Bundle savedInstanceState) {
        super.k(savedInstanceState);
        if (savedInstanceState != null) {
            currentPage = savedInstanceState.getInt("listCurrentPage");
            loadedTotalCount = savedInstanceState.getInt("listPageLoaded");
            fastAdapter.a(savedInstanceState);
        }
    }

    /**
     * Empties searchQuery and the search field before refreshChats(true); needs searchView to be
     * set.
     */
    @Override
    public void onRefresh() {
        clearSearchQuery();
        getPresenter().refreshChats(true);
    }

    /**
     * item_delete passes the content view, the removed and undo strings, yellow_a700, 0 and
     * fastAdapter.f() to undoHelper.remove. Returns true for every item.
     */
    @Override
    public boolean a(android.support.v7.view.b mode, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.item_delete:
                // remove the selected items with an undo option
                if (undoHelper != null) {
                    undoHelper.remove(k().findViewById(android.R.id.content),
                            a(R.string.action_result_removed),
                            a(R.string.action_undo),
                            android.support.v4.content.c.c(k(), R.color.yellow_a700),
                            0, fastAdapter.f());
                }
                break;
        }
        return true;
    }

    /**
     * Marks action mode active and, on Lollipop or later when k() is non-null, not finishing or
     * destroyed and has a window, sets the status bar to primary_darker.
     */
    @Override
    public boolean a(android.support.v7.view.b mode, Menu menu) {
        isActionModeActive = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && k() != null && !k().isFinishing() && !k().isDestroyed()
                && k().getWindow() != null) {
            k().getWindow().setStatusBarColor(android.support.v4.content.c.c(k(), R.color.primary_darker));
        }
        return true;
    }

    /**
     * Clears the flag and resets the status bar to primary_dark under the same checks as the
     * create callback.
     */
    @Override
    public void a(android.support.v7.view.b mode) {
        /** called if the user closes the CAB */
        isActionModeActive = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && k() != null && !k().isFinishing() && !k().isDestroyed()
                && k().getWindow() != null) {
            k().getWindow().setStatusBarColor(android.support.v4.content.c.c(k(), R.color.primary_dark));
        }
    }

    @Override
    public boolean b(android.support.v7.view.b mode, Menu menu) {
        return false;
    }

    /**
     * Marks the row with the swipe direction, rebinds it and schedules removal in 3000 ms; the
     * row's undo action cancels that timer, resets the swipe state to 0 and rebinds. Both
     * runnables look the row up again with fastAdapter.c(chatItem) and act only when that is not
     * -1, since the swiped position may be stale after the wait.
     */
    @Override
    public void onSwipe(int position, int direction) {
        getPresenter().onItemSwiped();
        final SwipeableChatListItem chatItem = fastAdapter.f(position);
        chatItem.setSwipeState(direction);
        final Runnable undoTimeout = new Runnable() {
            @Override
            public void run() {
                // restore swipe action
                chatItem.setUndoAction(null);

                // find position and remove permanently
                final int pos = fastAdapter.c(chatItem);
                if (pos != -1) {
                    // The single id goes to deleteChats with 3000, and clearSelection runs when
                    // fastAdapter.m() is empty while the action-mode flag is true.
                    String id = chatItem.chat.getSentUser().getId();
                    fastAdapter.s(pos);
                    getPresenter().deleteChats(id, 3000);
                    if (fastAdapter.m().size() == 0 && isActionModeActive)
                        clearSelection();
                }
            }
        };

        // remove the item once the undo period has passed
        mRecyclerView.postDelayed(undoTimeout, 3000);
        // register undo action
        chatItem.setUndoAction(new Runnable() {
            @Override
            public void run() {
                // remove timeout
                mRecyclerView.removeCallbacks(undoTimeout);
                // restore swipe action
                chatItem.setSwipeState(0);
                // restore UI
                int pos = fastAdapter.c(chatItem);
                if (pos != -1) {
                    fastAdapter.i_(pos);
                }
            }
        });

        // rebind view to reflect swipe
        fastAdapter.i_(position);
    }

    @Override
    public void ah() {
    }

    /**
     * Chains SearchObservable on searchView with a 500 ms argument, then d() and a mapping step
     * that stores each text in searchQuery and wraps it with io.reactivex.h.b. Each String
     * reaching the observer stores searchQuery again and calls loadChats; errors are printed.
     */
    public void bindSearch(SearchView searchView) {
        SearchObservable.observe(searchView)
                .a(500, TimeUnit.MILLISECONDS)
                .d()
                .b(new io.reactivex.b.e<String, i<?>>() {
                    @Override
                    public i<?> a(String search) throws Exception {
                        searchQuery = search;
                        return io.reactivex.h.b(search);
                    }
                })
                .b(io.reactivex.d.a_2.b())
                .a(io.reactivex.a.b.a_2.a())
                .a(new j<Object>() {

                    @Override
                    public void a(io.reactivex.disposables.b d) {

                    }

                    @Override
                    public void a_(Object o) {
                        // Non-String values are ignored; loadChats gets 0 as its first argument
                        // here, whereas load-more passes currentPage * 10.
                        if (o instanceof String) {
                            String search = (String) o;
                            searchQuery = search;
                            Log.e(TAG, "ChatListFilter.onNext: " + search);
                            getPresenter().loadChats(0, isSortLatest(), String.valueOf(search), false);
                        }
                    }

                    @Override
                    public void a(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void s_() {

                    }
                });
    }

    /**
     * Clears and re-inflates the search menu. On SDK 11 and up it wires the search stream, the
     * focus and close listeners and the sort check marks; below 11 the search item is hidden and
     * searchView is not assigned.
     */
    @Override
    public void a(Menu menu, MenuInflater menuInflater) {
        menu.clear();
        menuInflater.inflate(R.menu.search, menu);


        if (Build.VERSION.SDK_INT >= 11) {
            final MenuItem searchItem = menu.findItem(R.id.search);
            searchView = (SearchView) menu.findItem(R.id.search).getActionView();
            bindSearch(searchView);
            searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    Log.e(TAG, "searchView.onFocusChange: " + hasFocus);
                    isSearchFocused = hasFocus;
                    // Losing focus with an empty query collapses the search item, rebuilds the
                    // list and reloads through onRefresh; losing focus with text keeps the filter.
                    if (!hasFocus && Utils.isEmpty((Object) searchQuery)) {
                        searchQuery = "";
                        searchView.setIconifiedByDefault(true);
                        searchItem.collapseActionView();
                        setupList();
                        onRefresh();
                    }
                }
            });
            // The close button is looked up by search_close_btn and, when found, runs
            // clearSearchQuery.
            ImageView searchClose = (ImageView) searchView.findViewById(R.id.search_close_btn);
            if (searchClose != null)
                searchClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearSearchQuery();
                    }
                });
            sortMenuItem = menu.findItem(R.id.sort);
            if (sortMenuItem != null && sortMenuItem.hasSubMenu()) {
                sortByLatestItem = sortMenuItem.getSubMenu().findItem(R.id.sort_by_latest);
                sortByUnreadItem = sortMenuItem.getSubMenu().findItem(R.id.sort_by_unread);
                // With full access the check marks follow the stored preference; without it unread
                // is checked and latest unchecked, whatever is stored.
                if (MainApplication.hasFullAccess()) {
                    isSortLatest = SortPreferences.isSortLatest(j());
                    Log.e(TAG, "onCreateOptionsMenu: isSortLatest - " + isSortLatest);
                    if (isSortLatest) {
                        sortByLatestItem.setChecked(isSortLatest);
                    } else {
                        sortByUnreadItem.setChecked(!isSortLatest);
                    }
                } else {
                    sortByLatestItem.setChecked(false);
                    sortByUnreadItem.setChecked(true);
                }
            }
        } else {
            menu.findItem(R.id.search).setVisible(false);
        }
        super.a(menu, menuInflater);
    }

    /**
     * setQuery with false empties the query without submitting it; searchView must be non-null.
     */
    public void clearSearchQuery() {
        searchQuery = "";
        EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
        searchEditText.setText("");
        searchView.setQuery("", false);
        searchView.clearFocus();
        Utils.hideKeyboard(k());
    }

    /**
     * Reloads only when the chosen item was not already checked: it stores the flag, checks the
     * item, saves it with SortPreferences and calls loadChats with 0 and true. Latest also
     * requires MainApplication.hasFullAccess, otherwise Utils.showFullAccessRequired runs; unread
     * has no such check.
     */
    @Override
    public boolean a(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.sort_by_latest:
                if (MainApplication.hasFullAccess()) {
                    if (!item.isChecked()) {
                        isSortLatest = true;
                        item.setChecked(true);
                        SortPreferences.setSortLatest(j(), isSortLatest);
                        getPresenter().loadChats(0, isSortLatest, searchQuery, true);
                    }
                } else {
                    Utils.showFullAccessRequired(k());
                }
                break;
            case R.id.sort_by_unread:
                if (!item.isChecked()) {
                    isSortLatest = false;
                    item.setChecked(true);
                    SortPreferences.setSortLatest(j(), isSortLatest);
                    getPresenter().loadChats(0, isSortLatest, searchQuery, true);
                }
                break;
        }
        return super.a(item);
    }

    @Override
    public boolean isSortLatest() {
        return isSortLatest;
    }

    /**
     * Every result, including one for chatRequestCode, goes to the superclass with nothing more
     * done here.
     */
    @Override
    public void a(int requestCode, int resultCode, Intent data) {
        super.a(requestCode, resultCode, data);
    }
}
