/*
 * Shows the list of received hearts in a RecyclerView with pull-to-refresh, paged loading on
 * scroll, left and right swipe actions with a 3-second undo window, and a multi-select action
 * mode. Data flows through a lazily created HeartsPresenter: refresh and the scroll listener ask
 * it for an offset through loadHearts, and it answers through view callbacks such as
 * onHeartsLoaded, setTotalItems, showProgress and showNoItemsView. setupAdapters wires the
 * adapter, listeners, touch helper, undo helper and action-mode helper and needs the bound views;
 * it runs again whenever a result arrives with isRefresh true or before any adapter exists. The
 * inActionMode flag, set by ActionModeCallback, is read by the click listeners and the delayed
 * swipe actions.
 */
package com.quadaren.fridae.hearts;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.e;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.am;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;
import com.quadaren.fridae.hearts.adapters.HeartsItem;
import com.quadaren.fridae.model.HeartsHTTP;
import com.quadaren.fridae.services.utils.SessionEvents;
import com.quadaren.fridae.user_profile_grid.ProfileActivity;
import com.quadaren.fridae.utils.DrawableUtils;
import com.quadaren.fridae.utils.HeartSentEvents;
import com.quadaren.fridae.utils.Utils;
import com.quadaren.fridae.utils.helpers.SelectExtension;
import com.quadaren.fridae.utils.helpers.SwipeActionCallback;
import com.mikepenz.a.b_2;
import com.mikepenz.a.c_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import rx.Observer;
import rx.Subscription;

/**
 * Use the {@link HeartsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HeartsFragment extends Fragment implements SwipeRefreshLayout.b
        , HeartsContract.View2, SwipeActionCallback.Listener {
    private final String TAG = "HeartsFragment";

    // {1} INJECT XML CONTENT TO FRAGMENT
    @Bind(R.id.srl_HeartsFragment)
    protected SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.rv_hearts)
    protected RecyclerView rv_hearts;
    @Bind(R.id.rl_EmptyView)
    protected RelativeLayout rl_EmptyView;
    @Bind(R.id.iv_empty_view)
    protected ImageView iv_empty_view;
    @Bind(R.id.tv_empty_view)
    protected TextView tv_empty_view;

    // {2} ADAPTERS AND LIST HANDLING
    private com.mikepenz.a.a.a_2<HeartsItem> itemAdapter;
    /**
     * Wraps itemAdapter through selectExtension.a(itemAdapter) to form the adapter given to
     * rv_hearts, and showProgress operates on it when mForAdapter is true.
     */
    private com.mikepenz.a.a.b<com.mikepenz.b.a.a_2> selectExtension;
    private LinearLayoutManager layoutManager;
    /**
     * Recreated on every setupAdapters call; the old instance is handed to rv_hearts.b before the
     * replacement is built.
     */
    private com.mikepenz.b.b.a_2 endlessScrollListener;

    // {3} INJECT PRESENTER AND ITS VIEW
    private HeartsContract.Presenter presenter;
    /**
     * Kept so the previous bus subscription can be dropped before resubscribing and again in w().
     */
    private Subscription chatListSubscription;

    // {4} SWIPE AND ACTION MODES
    private SwipeActionCallback swipeCallback;
    private android.support.v7.widget.a.a_2 itemTouchHelper;
    private SelectExtension undoHelper;
    private com.mikepenz.b.a_2 actionModeHelper;
    /**
     * True between ActionModeCallback's a(mode, menu) and a(mode); while true, item clicks skip
     * both profile navigation and the actionModeHelper lookup.
     */
    private boolean inActionMode = false;

    // {5} UTILS
    private int currentPage = 0;
    /**
     * currentPage moves in steps of 2 and times 10 gives the offset for loadHearts, so page 2 is
     * offset 20 and page 4 is offset 40. totalItems is set to -1 by refresh, which is below every
     * offset, so the first load-more after a refresh always requests; the presenter changes it
     * through setTotalItems.
     */
    private int totalItems = -1;

    public HeartsFragment() {
        // {1} Required empty public constructor
    }

    public static HeartsFragment newInstance() {
        return new HeartsFragment();
    }

    /** ---------- GENERAL FUNCTIONS ---------- */

    // {1} Injected presenter help in setting up the correct type of presenter on this view
    protected HeartsContract.Presenter getPresenter() {
        // Created on first use with this fragment as its view; setPresenter can replace it, and
        // every other presenter call in this class goes through this getter.
        if (presenter == null) {
            presenter = new HeartsPresenter(HeartsFragment.this);
        }
        return presenter;
    }

    /** ---------- FRAGMENT LIFECYCLE METHODS ---------- */

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Stays null if inflation throws OutOfMemoryError, in which case the toast is shown and
        // null is returned.
        View view = null;
        try {
            // {1} INFLATE VIEW
            view = inflater.inflate(R.layout.fragment_hearts, container, false);

            // {2} BIND DATA WITH INJECTED VIEW
            ButterKnife.bind(this, view);

            // {3} HERE YOU CAN LISTEN TO OBJECTS COMING IN FROM THE BUS
            if (chatListSubscription != null) chatListSubscription.unsubscribe();
            // Any earlier subscription is dropped first, so recreating the view does not leave two
            // subscribers each reloading on one event. Every NewHeartEvent reloads from offset 0
            // with isRefresh false, so onHeartsLoaded keeps the existing adapter instead of
            // rebuilding it.
            chatListSubscription = MainApplication.getChatListBus().toObservable().subscribe(new Observer<Object>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // Bus errors are only printed; under RxJava's contract the subscription
                    // receives nothing after onError.
                    e.printStackTrace();                }

                @Override
                public void onNext(Object o) {
                    if (o instanceof HeartSentEvents.NewHeartEvent) {
                        Log.e(TAG, "ChatListBus().NewHeart");
                        refresh(false);
                    }
                }
            });
        } catch (OutOfMemoryError e) {
            Toast toast = Toast.makeText(k(), a(R.string.not_enought_memory), Toast.LENGTH_SHORT);
            toast.show();
        }
        return view;
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);

        // setupAdapters dereferences rv_hearts and swipeRefreshLayout, so the view must already be
        // inflated and bound when this runs.
        setupAdapters();
    }

    /**
     * Builds the whole list machinery afresh on each call: adapters, click listeners, layout
     * manager, scroll listener, refresh colors, swipe callback, touch helper, undo helper and
     * action-mode helper. onHeartsLoaded calls it again on refresh results, so everything here
     * gets replaced. actionModeHelper is assigned last; the click listeners read the field only
     * when clicked, after setup has finished.
     */
    public void setupAdapters() {
        // {1.1} WRAPPER ADAPTER THAT HOLDS THE LOADING PROGRESS ITEM
        selectExtension = new com.mikepenz.a.a.b();

        // {1.2} ADD UNDERLYING DATA OPERATOR WITH THE REQUIRED LAYOUT OF ITEMS
        itemAdapter = new com.mikepenz.a.a.a_2();
        itemAdapter.e(true);
        itemAdapter.c(true);
        itemAdapter.b(true);

        // {1.3} SPECIFY WHAT TO DO WHEN SPECIFIC ITEM IS CLICKED
        itemAdapter.b(new b_2.c<HeartsItem>() {
            @Override
            public boolean a(View view, c_2<HeartsItem> adapter, HeartsItem item, int position) {
                // Only outside action mode is actionModeHelper.a(item) consulted; in action mode
                // result stays null and the listener returns false, as it does when the helper
                // itself returns null.
                Boolean result = null;
                // {1} WHEN THERE IS NO ACTION MODE IN DISPLAY, RETRIEVE CORRECT ACTIONMODEHELPER RESPONSE
                if (!inActionMode)
                    result = actionModeHelper.a(item);
                Log.e(TAG, "1 OnPreClick: position: " + position + " - result: " + result);

                return (result != null) ? result : false;
            }
        });
        // Returns true only when actionModeHelper.a gives back a non-null object for this
        // position, and only then recolors the action_mode_bar view to primary_dark.
        itemAdapter.b(new b_2.f<HeartsItem>() {
            @Override
            public boolean a(View view, c_2<HeartsItem> adapter, HeartsItem item, int position) {
                android.support.v7.view.b mActionMode = actionModeHelper.a((e) k(), position);
                if (mActionMode != null) {
                    k().findViewById(R.id.action_mode_bar).setBackgroundColor(android.support.v4.content.c
                            .c(k(), R.color.primary_dark));                }
                return mActionMode != null;
            }
        });
        itemAdapter.a(new b_2.c<HeartsItem>() {
            @Override
            public boolean a(View view, c_2<HeartsItem> adapter, HeartsItem item, int position) {
                // Navigation happens only outside action mode, for a non-null item whose sentUser
                // has an id that Utils.isEmpty2 does not flag; the UserViewedEvent is sent before
                // the launch. SINGLE_TOP with CLEAR_TOP brings an existing ProfileActivity in the
                // task forward instead of stacking another copy. The listener returns false in
                // every case.
                if (!inActionMode && null != item && null!= item.sentUser && !Utils.isEmpty2(item.sentUser.getId())) {
                    // {1} EMIT USER VIEWED EVENT ON THE EVENT BUS
                    MainApplication.getEventBus().send(new SessionEvents.UserViewedEvent(item.sentUser.getId()));

                    // {1} TAKE USER TO PROFILE ACTIVITY
                    HeartsFragment.this.a(new Intent(k(),
                                    ProfileActivity.class).putExtra("userId", item.sentUser.getId())
                                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                                            | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                            | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    );
                }
                Log.e(TAG, "2 OnClick: position: " + position);

                return false;
            }
        });

        // {1.4} IMPLEMENT LAYOUT MANAGER FOR MANAGING DATA/VIEW INTERACTION
        layoutManager = new LinearLayoutManager(k());
        rv_hearts.setLayoutManager(layoutManager);
        rv_hearts.setItemAnimator(new am());

        // {1.5} ENDLESSSCROLLLISTENER TO PROCESS DATA
        rv_hearts.b(endlessScrollListener);
        // The old listener (null on the first call) was passed to rv_hearts.b just above, before
        // this field is overwritten, and the new one is passed to rv_hearts.a. Each callback
        // advances currentPage by 2 even when no request follows: after a refresh, the first call
        // gives 2, offset 20, and since totalItems is -1, loadHearts(20, false).
        endlessScrollListener = new com.mikepenz.b.b.a_2(layoutManager, 20) {
            @Override
            public void a(int page) {
                // {1} MEMORIZE CURRENT PAGE AND REQUEST THE NEXT OFFSET
                currentPage += 2;
                int nextPage = currentPage * 10;
                if (totalItems < nextPage) {
                    Log.e(TAG, "onLoadMore.nextPage: " + nextPage);
                    getPresenter().loadHearts(nextPage, false);
                }
            }
        };
        rv_hearts.a(endlessScrollListener);

        // {1.6} SET ADAPTER UP FOR DISPLAYING CORRECT VIEW (BASED ON ITEMADAPTER)
        rv_hearts.setAdapter(selectExtension.a(itemAdapter));

        // {1.7} INITIATE SWIPE REFRESH LAYOUT
        swipeRefreshLayout.setColorSchemeResources(R.color.accent
                , R.color.orange_500
                , R.color.red_500
                , R.color.purple_500
                , R.color.green_500);
        swipeRefreshLayout.setOnRefreshListener(this);

        // {1.8} INITIATE CALLBACK FOR ACTION DURING SWIPE USER INTERACTION
        swipeCallback = new SwipeActionCallback(this
                , DrawableUtils.getDrawable(k(), R.drawable.ic_delete), 4
                , android.support.v4.content.c.c(k(), R.color.red_800))
                .withBackgroundSwipeRight(android.support.v4.content.c.c(k(), R.color.blue_800))
                .withLeaveBehindSwipeRight(DrawableUtils.getDrawable(k(), R.drawable.ic_read_checked));

        // {1.9} INITIATE ITEM TOUCH HELPER
        if (itemTouchHelper != null) itemTouchHelper.a((RecyclerView) null);
        // The swipe callback built above passes 4, the direction itemSwiped treats as delete, with
        // the delete icon on red, and uses blue with the read icon for right swipes. Because
        // setupAdapters reruns on refreshes, any earlier helper is first handed a null
        // RecyclerView before this one is created and given rv_hearts.
        itemTouchHelper = new android.support.v7.widget.a.a_2(swipeCallback);
        itemTouchHelper.a(rv_hearts);

        // {1.10} INITIATE UNDO HELPER FOR ALLOWING UNDO ACTION
        undoHelper = new SelectExtension(itemAdapter, layoutManager, new SelectExtension.UndoCallback<HeartsItem>() {
            @Override
            public void commitRemove(Set<Integer> positions, ArrayList<b_2.h<HeartsItem>> relativeItemAdapters) {
                // Collects the heart id of each entry whose item and heart are non-null and joins
                // them with commas, so ids x and y become "x,y", then calls deleteHearts with flag
                // true and the value of itemAdapter.l(). The action mode is closed whether or not
                // the list was null.
                List<String> selectedHeartIds = new ArrayList<String>();
                if (relativeItemAdapters != null) {
                    int size = relativeItemAdapters.size();
                    for (int i = 0; i < size; i++) {
                        if (relativeItemAdapters.get(i) != null && relativeItemAdapters.get(i).b != null
                                && relativeItemAdapters.get(i).b.heart != null)
                            selectedHeartIds.add(relativeItemAdapters.get(i).b.heart.getHeartId());
                    }
                    String heartIds = TextUtils.join(",", selectedHeartIds);

                    // {1} NOTIFY PRESENTER TO DELETE SELECTED HEARTS
                    int refreshCurrentPage = itemAdapter.l();
                    getPresenter().deleteHearts(heartIds, true, refreshCurrentPage);
                }
                finishActionMode();
            }

            @Override
            public void commitRead(Set<Integer> positions, ArrayList<b_2.h<HeartsItem>> relativeItemAdapters) {
                // Runs only for a non-empty list. Each entry with a heart adds its id when
                // getIsRead is "-1" and gets b.h(true); itemAdapter.k() follows the loop, then
                // markHeartsRead receives the comma-joined ids with flag true and itemAdapter.l().
                // finishActionMode runs in every case.
                List<String> selectedHeartIds = new ArrayList<String>();
                if (relativeItemAdapters != null) {
                    int size = relativeItemAdapters.size();
                    if (size != 0) {
                        for (int i = 0; i < size; i++) {
                            if (relativeItemAdapters.get(i) != null && relativeItemAdapters.get(i).b != null
                                    && relativeItemAdapters.get(i).b.heart != null) {
                                if ("-1".equals(relativeItemAdapters.get(i).b.heart.getIsRead()))
                                    selectedHeartIds.add(relativeItemAdapters.get(i).b.heart.getHeartId());
                                relativeItemAdapters.get(i).b.h(true);
                            }
                        }

                        itemAdapter.k();

                        // {1} NOTIFY PRESENTER TO MARK SELECTED HEARTS AS READ
                        int refreshCurrentPage = itemAdapter.l();
                        String heartIds = TextUtils.join(",", selectedHeartIds);
                        getPresenter().markHeartsRead(heartIds, true, refreshCurrentPage);
                    }
                }
                finishActionMode();
            }

            @Override
            public void onFinished(Set<Integer> positions, ArrayList<b_2.h<HeartsItem>> relativeItemAdapters, Boolean onDismiss) {
                // relativeItemAdapters is read with no null check, so callers must pass a list;
                // only a dismissal with a non-empty list reopens action mode through
                // updateActionMode.
                int size = relativeItemAdapters.size();
                if (onDismiss && size != 0) {
                    updateActionMode(relativeItemAdapters);
                }
            }
        });

        // {1.11} ACTIONMODEHELPER INITIATED
        actionModeHelper = new com.mikepenz.b.a_2(itemAdapter, R.menu.cab_request_list
                , new ActionModeCallback());
    }

    @Override
    public void e(Bundle outState) {
        // Passes outState through itemAdapter.b and forwards its return value; with no adapter or
        // no bundle, outState goes to super unchanged.
        super.e(itemAdapter != null && outState != null ? itemAdapter.b(outState) : outState);
    }

    @Override
    public void k(Bundle savedInstanceState) {
        super.k(savedInstanceState);
        // Restoration is skipped when setupAdapters has not built the adapter yet or there is no
        // saved bundle.
        if (null != itemAdapter && null != savedInstanceState){
            itemAdapter.a(savedInstanceState);
        }
    }

    @Override
    public void u() {
        super.u();

        // Records k() with MainApplication before the presenter is started; e() later stops the
        // same presenter.
        MainApplication.setCurrentActivity(k());

        getPresenter().start();
    }

    @Override
    public void e() {
        super.e();

        getPresenter().stop();
    }

    // onDestroy
    @Override
    public void w() {
        // Unsubscribing before super.w() keeps bus events from calling refresh on a fragment that
        // is going away.
        if (chatListSubscription != null) chatListSubscription.unsubscribe();
        super.w();
    }

    /** ---------- PRESENTER - VIEW METHODS ---------- */
    /** ---------- REQUIRED OK CALLBACKS ---------- */

    @Override
    public void setPresenter(HeartsContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getViewContext() {
        return k();
    }

    @Override
    public void showProgress(final boolean refreshing, boolean mForAdapter) {
        // {1} LEVERAGE VISIBILITY OF SWIPEREFRESHLAYOUT
        if (!mForAdapter) {
            // Both branches post to rv_hearts, so the change runs on the UI thread's queue even
            // when the presenter calls from another thread; mForAdapter false drives the refresh
            // spinner, true drives selectExtension.
            rv_hearts.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(refreshing);
                }
            });
        } else {
            // {2} LEVERAGE CURRENT PROGRESS ITEM DISPLAY
            if (selectExtension != null) {
                // Skipped when setupAdapters has not run yet; both states call selectExtension.f()
                // first, and only refreshing true then adds a new com.mikepenz.b.a.a_2 built with
                // f(false).
                rv_hearts.post(new Runnable() {
                    @Override
                    public void run() {
                        if (refreshing) {
                            selectExtension.f();
                            selectExtension.b((com.mikepenz.b.a.a_2) new com.mikepenz.b.a.a_2().f(false));
                        } else {
                            selectExtension.f();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void showNoItemsView(boolean displayNoItemsView) {
        // {1} DISABLES PROGRESS SPINNER
        swipeRefreshLayout.setRefreshing(false);

        // {1} DEFINE WHICH VIEW TO DISPLAY
        if (displayNoItemsView) {
            // The list is hidden with INVISIBLE rather than GONE, so it keeps its layout space;
            // showEmptyView sets the image and text before the empty container is shown.
            rv_hearts.setVisibility(View.INVISIBLE);
            showEmptyView();
            rl_EmptyView.setVisibility(View.VISIBLE);
        } else {
            rl_EmptyView.setVisibility(View.INVISIBLE);
            rv_hearts.setVisibility(View.VISIBLE);
        }
    }

    /**
     * ---------- NETWORK RESPONSE METHODS ----------
     */
    /** ---------- REQUIRED OK CALLBACKS ---------- */

    // {1} SHOWS THE EMPTY STATE, DEPENDING ON NETWORK AVAILABILITY
    public void showEmptyView() {
        // Does nothing when q() is false; otherwise Utils.isNetworkAvailable picks between the
        // empty-hearts art and text and the no-internet art and text.
        if (this.q()) {
            if (Utils.isNetworkAvailable(k())) {
                iv_empty_view.setImageResource(R.drawable.empty_hearts);
                tv_empty_view.setText(a(R.string.empty_hearts));
            } else {
                iv_empty_view.setImageResource(R.drawable.empty_no_internet);
                tv_empty_view.setText(a(R.string.empty_no_internet));
            }
        }
    }

    @Override
    public void onHeartsLoaded(HeartsHTTP response, boolean isRefresh) {
        // A null response or one whose status code is not "0000" changes nothing and shows no
        // empty view. A refresh result, or any result before an adapter exists, rebuilds every
        // adapter and listener before the items go to itemAdapter.a and p_() is called.
        if (response != null
                && "0000".equals(response.getStatusCode())) {
            // {1} REBUILD ADAPTERS ON REFRESH AND SET THE NEW ITEMS
            if (null == itemAdapter || isRefresh) {
                setupAdapters();
            }
            itemAdapter.a(response.getHeartItemList());
            itemAdapter.p_();
        }
    }

    @Override
    public void setTotalItems(int nextPage) {
        // The argument is stored as the total that the load-more listener compares with its next
        // offset.
        totalItems = nextPage;
    }

    /**
     * ---------- SWIPEREFRESH LISTENER AND CALLS ----------
     */

    public void resetPage() {
        currentPage = 0;
    }

    @Override
    public void refresh(boolean isRefresh) {
        // {1} TRIGGER REFRESH OF FRAGMENT AND TRAVERSE TO FIRST PAGE
        setTotalItems(-1);
        // Together, -1 and page 0 make the next load-more request offset 20 unconditionally.
        // isRefresh only decides whether onHeartsLoaded rebuilds the adapters: the bus path passes
        // false and a() passes true.
        resetPage();
        getPresenter().loadHearts(0, isRefresh);
    }

    /**
     * ---------- SWIPECALLBACK LISTENER AND METHODS ----------
     */
    /** ---------- REQUIRED OK CALLBACKS ---------- */

    @Override
    public void a() {
        // {1} LETS PRESENTER KNOW THAT IT SHOLD REFRESH LISTING
        refresh(true);
    }

    @Override
    public void itemSwiped(int position, int direction) {
        // {1} LETS PRESENTER KNOW AN ITEM WAS SWIPED
        getPresenter().onItemSwiped();

        // {1} VARIABLES FOR CREATING PROCESSING FUNCTION WITH ACTION TO BE EXECUTED IN RUNNABLE
        final HeartsItem heartsItem;
        // The item object is captured now, so the delayed steps work on it rather than on
        // position, which can shift during the wait.
        heartsItem = itemAdapter.f(position);
        heartsItem.setSwipeState(direction);
        final int dir = direction;

        Log.e(TAG, "Direction: " + dir);

        // {2} DEFINE THE ACTION TO BE EXECUTED IN CASE UNDO SNACKBAR ISN'T TRIGGERED
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // {1} REMOVE UNDO CALLBACK FROM HEARTSITEM
                heartsItem.setUndoAction(null);

                // {2} EXECUTE FUNCTION TO REMOVE ITEM FROM ADAPTER AND UPDATE ITS REFERENCED TABLE
                int pos = itemAdapter.c(heartsItem);
                // The position is looked up again because items can be removed or added during the
                // 3-second wait; -1 means the item is gone and the swipe has no effect.
                if (pos != -1) {
                    // {3} 4 = SWIPED LEFT (DELETE), 8 = SWIPED RIGHT (MARK AS READ)
                    if (dir == 4) {
                        String heartId = heartsItem.heart.getHeartId();

                        // {1} FIRST REMOVE FROM ADAPTER AND VIEW
                        itemAdapter.s(pos);

                        // {2} THEN UPDATE ON SERVER THROUGH NETWORK CALLS
                        int refreshCurrentPage = itemAdapter.l();
                        // deleteHearts gets false here, unlike the multi-select path's true, along
                        // with itemAdapter.l() read after the removal.
                        getPresenter().deleteHearts(heartId, false, refreshCurrentPage);
                    } else if (dir == 8) {
                        // {1} SET HEART STATUS AS READ, ON ORDER ON ITEM IN VIEW TO UPDATE IN REALTIME
                        heartsItem.heart.setIsRead("-1");
                        String heartId = heartsItem.heart.getHeartId();
                        // Unlike a deleted row, this one stays in the list, so its swipe state is
                        // reset before the row is refreshed.
                        heartsItem.setSwipeState(0);

                        // {2} UPDATE ITEM IN ADAPTER, NOT IN ACTUAL DATA ARRAY
                        itemAdapter.i_(pos);

                        // {3} THEN UPDATE ON SERVER THROUGH NETWORK CALLS
                        int refreshCurrentPage = itemAdapter.l();
                        getPresenter().markHeartsRead(heartId, false, refreshCurrentPage);
                    }
                    // The UserViewedEvent goes out for both swipe directions, after the presenter
                    // call.
                    if (heartsItem != null && heartsItem.sentUser != null && !Utils.isEmpty2(heartsItem.sentUser.getId())) {
                        // {1} EMIT USER VIEWED EVENT ON THE EVENT BUS
                        MainApplication.getEventBus().send(new SessionEvents.UserViewedEvent(heartsItem.sentUser.getId()));
                    }

                    // {2} IF THERE ARE NO ITEMS LEFT, DISMISS ACTIONMODE
                    if (itemAdapter.m().size() == 0 && inActionMode) {
                        // Action mode is closed only when the list emptied while it was open.
                        finishActionMode();
                    }
                }
            }
        };

        // {3} Push function to be executed in UI Handler queue
        rv_hearts.postDelayed(runnable, 3000L);

        // {5} SAVE ACTION TO BE EXECUTED INSIDE HEARTSITEM
        heartsItem.setUndoAction(new Runnable() {
            // The commit runs 3000 ms later on rv_hearts' message queue, so undo must remove that
            // same runnable from that same view; once the commit has run, undo only resets the
            // swipe state.
            @Override
            public void run() {
                // {1} UNDO ACTION: CANCEL THE PENDING RUNNABLE
                rv_hearts.removeCallbacks(runnable);

                // {2} ASSIGN SWIPE ACTION TO RESET
                heartsItem.setSwipeState(0);

                // {3} UPDATE VIEW ELEMENT TO REMOVE SWIPING STATE
                int pos = itemAdapter.c(heartsItem);
                // If the item has left the adapter meanwhile, only its swipe state is reset.
                if (pos != -1)
                    itemAdapter.i_(pos);
            }
        });

        // {6} AS SOON AS CALLBACK IS DEFINED, ADAPTER NOTIFIES ROWVIEW
        itemAdapter.i_(position);
    }

    /** ---------- ACTIONMODE HANDLER ---------- */

    private void updateActionMode(ArrayList<b_2.h<HeartsItem>> relativeItemAdapters) {
        // Acts only when a helper exists and actionModeHelper.a() returns null; the position comes
        // from the first entry's item, or 0 for an empty list, and the bar is recolored only if a
        // non-null object comes back.
        if (null != actionModeHelper && null == actionModeHelper.a()) {
            int position = relativeItemAdapters.size() > 0
                    ? itemAdapter.b(relativeItemAdapters.get(0).b)
                    : 0;
            android.support.v7.view.b mActionMode = actionModeHelper.a((e) k()
                    , position);
            if (mActionMode != null) {
                k().findViewById(R.id.action_mode_bar)
                        .setBackgroundColor(android.support.v4.content.c.c(k(), R.color.primary_dark));
            }
        }
    }

    private void finishActionMode() {
        // Guarded so there is no call when no helper exists or actionModeHelper.a() returns null;
        // otherwise c() is called on the returned object.
        if (null != actionModeHelper && null != actionModeHelper.a()) {
            actionModeHelper.a().c();
        }
    }

    // {1} TRUE WHEN AT LEAST ONE SELECTED HEART IS STILL UNREAD
    public boolean hasUnreadSelected(com.mikepenz.a.a.a_2<HeartsItem> itemAdapter) {
        // The parameter shadows the field of the same name. Returns false for a null adapter or an
        // empty selection, and true as soon as one selected item's heart has getIsRead equal to
        // "0".
        Boolean result = false;
        if (null != itemAdapter) {
            for (Integer integer : itemAdapter.f()) {
                if (null != itemAdapter.f(integer)
                        && null != itemAdapter.f(integer).heart
                        && "0".equals(itemAdapter.f(integer).heart.getIsRead())) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    private class ActionModeCallback implements android.support.v7.view.b.a_2 {
        @Override
        public boolean a(android.support.v7.view.b mode, MenuItem item) {
            // Both menu ids act on the set from itemAdapter.f(), and the method returns true for
            // any item id.
            switch(item.getItemId())
            {
                case R.id.item_delete:
                    // Delete hands the selection to undoHelper.remove with a 3000 ms duration and
                    // an undo label; the presenter call for deletion sits in commitRemove of the
                    // UndoCallback given to undoHelper.
                    undoHelper.remove(k().findViewById(android.R.id.content)
                            , HeartsFragment.this.a(R.string.action_result_removed)
                            , HeartsFragment.this.a(R.string.action_undo)
                            , android.support.v4.content.c.c(k(), R.color.yellow_a700)
                            , 3000
                            , itemAdapter.f());
                    break;
                case R.id.item_read:
                    // Marking as read goes through the undo helper only when some selected heart
                    // is unread; otherwise the selection is passed to itemAdapter.a and the
                    // presenter is not called.
                    if (hasUnreadSelected(itemAdapter)) {
                        undoHelper.markAsRead(k().findViewById(android.R.id.content)
                                , HeartsFragment.this.a(R.string.action_result_read)
                                , HeartsFragment.this.a(R.string.action_undo)
                                , android.support.v4.content.c.c(k(), R.color.yellow_a700)
                                , 3000
                                , itemAdapter.f());
                    } else {
                        itemAdapter.a(itemAdapter.f());
                    }
                    break;
            }
            return true;
        }

        @Override
        public boolean a(android.support.v7.view.b mode, Menu menu) {
            // The flag is set before the status-bar code, so it also holds below API 21, where
            // setStatusBarColor does not exist; k() is checked for null, finishing, destroyed and
            // a null window first.
            inActionMode = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (k() != null && !k().isFinishing()
                        && !k().isDestroyed()
                        && k().getWindow() != null) {
                    k().getWindow().setStatusBarColor(android.support.v4.content.c.c(k()
                            , R.color.primary_darker));
                }
            }
            return true;
        }

        @Override
        public void a(android.support.v7.view.b mode) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (k() != null && !k().isFinishing()
                        && !k().isDestroyed()
                        && k().getWindow() != null) {
                    k().getWindow().setStatusBarColor(android.support.v4.content.c.c(k()
                            , R.color.primary_dark));
                }
            }
            // Cleared after the status bar returns to primary_dark, so item clicks open profiles
            // again.
            inActionMode = false;
        }

        @Override
        public boolean b(android.support.v7.view.b mode, Menu menu) {
            return false;
        }
    }
}
