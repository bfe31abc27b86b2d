/*
 * Shows one of several user grids in a three-column RecyclerView and loads its data through a
 * GridPresenter. It adds native ads, an empty view, a search app bar and swipe-to-refresh.
 * onCreateView sets up the views, the search stream and an app-wide bus subscription;
 * onActivityCreated then initialises the presenter and listens on the grid bus for new filters.
 * requestData sends each load to the presenter method for the current section, and the presenter
 * answers through setItems, setPeriodItems, populateTrackItems, showEmptyView and setRefreshing.
 * gridLoading is set by every request and, while true, blocks grid-bus and refreshGrid reloads; a
 * ten-minute timer started in onStop marks a refresh as pending.
 */
package com.quadaren.fridae.grid;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.appnext.appnextsdk.API.AppnextAPI;
import com.appnext.appnextsdk.API.AppnextAd;
import com.appnext.appnextsdk.API.AppnextAdRequest;
import com.bumptech.glide.Glide;
import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;
import com.quadaren.fridae.app_lock.LockActivity;
import com.quadaren.fridae.db.model.UserFilterEntity;
import com.quadaren.fridae.grid.adapters.ExpandableTrackItem;
import com.quadaren.fridae.grid.adapters.GridItem;
import com.quadaren.fridae.grid.adapters.NativeAppnextAdItem;
import com.quadaren.fridae.grid.presenter.GridPresenter;
import com.quadaren.fridae.grid.presenter.PresenterView;
import com.quadaren.fridae.model.TracksCount;
import com.quadaren.fridae.model.UserHTTP;
import com.quadaren.fridae.user_profile_grid.ProfileActivity;
import com.quadaren.fridae.utils.Events;
import com.quadaren.fridae.utils.RxSearchObservable;
import com.quadaren.fridae.utils.Utils;
import com.mikepenz.a.b_2;
import com.mikepenz.a.c_2;
import com.mikepenz.a.g;
import com.mikepenz.c.e;

import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Host fragment for every grid section, picked by its section number: 1 filtered search
 * grid, 2 hotlist, 3 wfh, 4 favorites, 5 profile-view tracks, 6 blocked. It also receives item
 * clicks and ad callbacks from the adapter.
 */
public class GridFragment extends Fragment implements ComponentCallbacks2, SwipeRefreshLayout.OnRefreshListener,
        GridView, PresenterView, b_2.c<g> {

    private final String tag = "GridFragment";
    /**
     * Each instance has its own section, given to newInstance; refreshGrid and loadFilteredGrid
     * change it.
     */
    private int section;
    /**
     * Static, so the map last stored by storeFilterParams is shared by every GridFragment
     * instance; setFilterParams replaces the map reference rather than merging entries.
     */
    private static Map<String, String> filterParams = new HashMap<>();
    private GridPresenter presenter;
    /**
     * The list last handed over by setItems; insertAppnextAds inserts ad items into it at the ad
     * positions.
     */
    List<Object> items = new ArrayList<>();
    /**
     * The seven period items that populateTrackItems builds for section 5; setPeriodItems fills
     * them one period at a time.
     */
    private ArrayList<ExpandableTrackItem> trackItems = new ArrayList<>();
    /**
     * Set to true by requestData and in onCreateView; while it is true, filters from the grid bus
     * and refreshGrid skip their reload.
     */
    private boolean gridLoading = false;
    /**
     * Becomes true when the ten-minute timer started in onStop completes, and is read through
     * isRefreshPending.
     */
    private boolean refreshPending = false;
    /**
     * The subscription and its subscriber are both kept so that stopRefreshTimer can unsubscribe
     * each of them.
     */
    private Subscription timerSubscription;
    private Subscriber<Long> timerSubscriber;
    /**
     * Subscriptions to the app-wide bus and to the grid bus, both released in onDestroyView.
     */
    private Subscription rxBusSubscription;
    private Subscription rxGridBusSubscription;
    /**
     * The latest query from the search stream; clearSearch empties it.
     */
    private String searchQuery = "";

    @Bind(R.id.appbarLayout)
    protected AppBarLayout appBarLayout;

    @Bind(R.id.appbar_searchView)
    protected SearchView appbar_searchView;

    @Bind(R.id.rl_EmptyView)
    protected RelativeLayout rl_EmptyView;

    @Bind(R.id.iv_empty_view)
    protected ImageView iv_empty_view;

    @Bind(R.id.tv_empty_view)
    protected TextView tv_empty_view;

    @Bind(R.id.srl_GridFragment)
    protected SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.rv_GridFragment)
    protected RecyclerView mRecyclerView;

    @Bind(R.id.search_appbar)
    protected Toolbar search_appbar;

    // Appnext ads
    AppnextAPI appnextApi;
    /**
     * The adapter position of the last non-null item click, recorded by the click handler.
     */
    int clickedPosition;
    /**
     * The ads from the most recent load; the ad at index i pairs with adImpressed.get(i) and with
     * the position given to its ad item.
     */
    ArrayList<AppnextAd> appnextAds;
    ArrayList<Boolean> adImpressed;

    /**
     * The adapter set on the RecyclerView; every item change in this class goes through it.
     */
    private com.mikepenz.a.a.a_2 itemAdapter;

    private static Map<String, String> getFilterParams() {
        return filterParams;
    }

    /**
     * Replaces the map for all instances at once; storeFilterParams calls it with a filter's map.
     */
    public static void setFilterParams(Map<String, String> filterParams) {
        GridFragment.filterParams = filterParams;
    }

    /**
     * Creates the presenter lazily with this fragment as its view, so any method can call it
     * before onActivityCreated; setPresenter can swap it out.
     */
    protected GridPresenter getPresenter() {
        if (presenter == null) presenter = new GridPresenterImpl(this);
        return presenter;
    }

    /**
     * The section goes in the arguments, so it stays with this instance when it is recreated.
     */
    public static GridFragment newInstance(int iSection) {
        GridFragment fragment = new GridFragment();
        Bundle args = new Bundle();
        args.putInt("section", iSection);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, section keeps its default of 0, which matches no branch in
        // requestData, so nothing loads.
        if (getArguments() != null) {
            section = getArguments().getInt("section");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_grid, container, false);
        // Binding must come before any use of the view fields below, because the binder fills them
        // from rootView.
        ButterKnife.bind(this, rootView);

        // Marks a load as running from the start, so filters arriving on the grid bus before the
        // first request completes are skipped.
        setGridLoading(true);
        MainApplication.setGridActive(true);
        // A fresh flag list is created each time the view is built; insertAppnextAds refills it.
        adImpressed = new ArrayList<>();

        // Set up the swipe to refresh
        swipeRefreshLayout.setColorSchemeResources(R.color.accent, R.color.orange_500, R.color.red_500,
                R.color.purple_500, R.color.green_500);
        swipeRefreshLayout.setOnRefreshListener(this);

        // Set up the grid view
        itemAdapter = new com.mikepenz.a.a.a_2<>();

        itemAdapter.e(false);

        // This is needed to enable setOnClickListener
        itemAdapter.a(this);

        // Set up the layout manager + span size lookup
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        // Plain grid items take one of the three columns, while ad items and expandable track
        // items fill the whole row of three. When the guard fails, for example because the
        // position is past the item count, or the item type is not listed, span stays -1.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int span = -1;
                if (itemAdapter != null && itemAdapter.l() > position && itemAdapter.r(position) != null)
                    switch (itemAdapter.a(position)) {
                        case R.id.fastadapter_grid_item_id:
                            span = 1;
                            break;
                        case R.id.fastadapter_grid_native_ad_id:
                        case R.id.fastadapter_grid_native_appnext_ad_id:
                        case R.id.fastadapter_track_expandable_item_id:
                            span = 3;
                            break;
                    }
                return span;
            }
        });

        // Set item add & remove animations
        if (section == 5) {
            // The same animator choice is made again in refreshGrid when the section changes.
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        } else mRecyclerView.setItemAnimator(new e());

        // Set up the list view
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(itemAdapter);

        // Set up the search appbar toolbar/layout
        if (section == 1) {
            search_appbar.setVisibility(View.VISIBLE);
            appBarLayout.setVisibility(View.VISIBLE);
            setAppBarDraggable(true);

        } else {
            search_appbar.setVisibility(View.GONE);
            appBarLayout.setVisibility(View.GONE);
            setAppBarDraggable(false);
        }
        // In every section the bar starts collapsed, without animation and without focus, so the
        // keyboard does not open on start.
        appBarLayout.setExpanded(false, false);
        search_appbar.clearFocus();
        appBarLayout.clearFocus();

        Utils.hideKeyboard(getActivity());

        // Set up search functionality
        setupSearch(appbar_searchView);
        // The close button is looked up by id and, when found, goes through clearSearch, so the
        // query, the text field and the bar are reset together.
        ImageView closeButton = (ImageView) appbar_searchView.findViewById(R.id.search_close_btn);
        if (closeButton != null)
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearSearch();
                }
            });
        // Losing focus hides the keyboard; gaining it does nothing here.
        appbar_searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.e(tag, "searchView.onFocusChange: " + hasFocus);
                if (!hasFocus) Utils.hideKeyboard(getActivity());
            }
        });

        // Set on touch listener to end search
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // A touch-down on the grid while the search view holds a focused child drops that
                // focus and hides the keyboard. Returning false leaves the touch to the
                // RecyclerView, so scrolling and clicks still work.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN &&
                        appbar_searchView != null &&
                        !(appbar_searchView.getFocusedChild() == null)) {
                    appbar_searchView.clearFocus();
                    Utils.hideKeyboard(getActivity());
                }
                return false;
            }
        });

        // Restore state (possibly null)
        if (savedInstanceState != null) {
            // Restores adapter state only when there is a saved bundle; on first creation there is
            // none.
            itemAdapter.a(savedInstanceState);
        }

        // Set up rx bus events
        rxBusSubscription = MainApplication.getRxBus().toObservable().
                subscribe(
                        new Observer<Object>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e1) {
                                e1.printStackTrace();
                            }

                            // A profile update only matters in section 1. If the first adapter
                            // item is a GridItem whose user id equals the event's own-profile id,
                            // its seed is replaced with the event's seed, and then i_ is called on
                            // the adapter for position 0.
                            @Override
                            public void onNext(Object o) {
                                // Own profile updated --> refresh its seed in the first grid item
                                if (o instanceof Events.ProfileUpdatedEvent && 1 == section) {
                                    UserHTTP user = ((Events.ProfileUpdatedEvent) o).getUser();

                                    if (itemAdapter != null &&
                                            itemAdapter.f(0) != null &&
                                            itemAdapter.f(0) instanceof GridItem &&
                                            ((GridItem) itemAdapter.f(0)).getUser().getId().equals(user.getOwnProfile().getId())) {

                                        ((GridItem) itemAdapter.f(0)).getUser().setSeed(user.getOwnProfile().getSeed());
                                        itemAdapter.i_(0);
                                    }
                                }
                            }
                        }
                );

        return rootView;
    }

    /**
     * Collapses the bar and installs a new AppBarLayout.Behavior whose drag callback returns the
     * given flag, so the bar can only be dragged open when draggable is true. It does nothing
     * before the views are bound. The layout params must be CoordinatorLayout params, or the cast
     * throws.
     */
    public void setAppBarDraggable(final boolean draggable) {
        if (appBarLayout != null) {
            appBarLayout.setExpanded(false, false);
            search_appbar.clearFocus();
            appBarLayout.clearFocus();

            CoordinatorLayout.LayoutParams layoutParams =
                    (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
            AppBarLayout.Behavior behavior = new AppBarLayout.Behavior();
            behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(AppBarLayout appBarLayout) {
                    return draggable;
                }
            });
            layoutParams.setBehavior(behavior);
            appBarLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
        }
    }

    /**
     * Connects the SearchView's text stream to searches. Each query is stored in searchQuery and
     * emitted again, and the result is handled on the main thread. A non-empty query searches near
     * the current location with an empty parameter map; an empty query falls back to
     * requestData(null, false), which reloads the current section.
     */
    public void setupSearch(final SearchView searchView) {
        RxSearchObservable.fromView(searchView)
                .a(500, TimeUnit.MILLISECONDS)
                .d()
                .b(new Function<String, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(String query) throws Exception {
                        searchQuery = query;
                        return io.reactivex.Observable.just(query);
                    }
                })
                .b(io.reactivex.schedulers.Schedulers.b())
                .a(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .a(new io.reactivex.Observer<Object>() {
                    @Override
                    public void onNext(Object object) {
                        if (object instanceof String) {
                            final String query = (String) object;
                            searchQuery = query;

                            // Utils.isEmpty decides, so a query cleared by the user returns the
                            // grid to the section's normal load.
                            if (!Utils.isEmpty(searchQuery)) {
                                Log.e(tag, "ChatListFilter.onNext: " + query);

                                Location location = MainApplication.getLocation();
                                getPresenter().searchUsers(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()),
                                        searchQuery, new HashMap<String, String>());

                            } else requestData(null, false);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onError(Throwable e1) {
                        e1.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Empties both the inner text field and the SearchView query without submitting it, hides the
     * keyboard, and collapses the bar with animation. It is called from the close button and at
     * the start of onRefresh.
     */
    public void clearSearch() {
        searchQuery = "";
        EditText searchEditText = (EditText) appbar_searchView.findViewById(R.id.search_src_text);
        searchEditText.setText("");
        appbar_searchView.setQuery("", false);
        Utils.hideKeyboard(getActivity());
        appBarLayout.setExpanded(false, true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is initialised here with the app's data manager, before the lifecycle
        // reaches onResume and calls its start.
        Log.e(tag, "onActivityCreated.mSection: " + section);

        // Initialise presenter
        getPresenter().init(MainApplication.getDataManager());

        // Set up rx bus events
        rxGridBusSubscription = MainApplication.getRxGridBus().toObservable().
                subscribe(
                        new Observer<Object>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }

                            @Override
                            public void onNext(Object event) {
                                Log.e(tag, "onNext.mSection: " + section);
                                // Only UserFilterEntity events count, and only while no load is
                                // running. The filter is sent as new, but requestData uses it only
                                // when section is 1; in section 2, for example, the event just
                                // reloads the hotlist.
                                if (event instanceof UserFilterEntity && !isGridLoading()) {
                                    Log.e(tag, "RxGridBus.onNext: received new filter");
                                    UserFilterEntity filter = (UserFilterEntity) event;

                                    // New filter
                                    requestData(filter, true);
                                }
                            }
                        }
                );
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        // Unsubscribes from both buses so that their events stop reaching this fragment once its
        // views are gone.
        super.onDestroyView();
        if (rxBusSubscription != null) {
            rxBusSubscription.unsubscribe();
            rxBusSubscription = null;
        }
        if (rxGridBusSubscription != null) {
            rxGridBusSubscription.unsubscribe();
            rxGridBusSubscription = null;
        }
    }

    /**
     * Cancels the presenter's requests, switches to newSection, and then reconfigures the bar and
     * the animator. A load starts only if gridLoading is false. For example, refreshGrid(2) from
     * section 1 locks dragging, hides the bar 200 ms later, and requests the hotlist if no load is
     * marked as running.
     */
    public void refreshGrid(int newSection) {
        Log.e(tag, "refreshGrid.mSection: " + section);
        // Stop the previous task if possible
        getPresenter().cancelRequests();
        section = newSection;

        if (section == 1) {
            setAppBarDraggable(true);
            search_appbar.setVisibility(View.VISIBLE);
            appBarLayout.setVisibility(View.VISIBLE);
        } else {
            setAppBarDraggable(false);
            // Hide the search toolbar after a short delay
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    search_appbar.setVisibility(View.GONE);
                    appBarLayout.setVisibility(View.GONE);
                }
            }, 200);
        }

        // Set item add & remove animations
        if (section == 5)
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        else mRecyclerView.setItemAnimator(new e());

        if (!isGridLoading()) {
            Log.e(tag, "refreshGrid.isGridLoading: " + false + " -> requestData");
            requestData(null, false);
        }
    }

    /**
     * Opens LockActivity only when all six checks hold: logged in, perks user, lock enabled, lock
     * required, app started and not unlocked. The lock-shown flag is set before the start.
     * Single-top together with reorder-to-front brings an existing lock activity forward instead
     * of stacking a new one.
     */
    public void restartLockScreen() {
        boolean user = MainApplication.isLoggedIn();
        boolean profile = MainApplication.isPerksUser();
        boolean lockEnabled = MainApplication.getLockManager().isLockEnabled();

        Log.e(tag, "ReSTARTLockScreen: " + user + " - "
                + profile + " - " + lockEnabled + " started: " + MainApplication.isAppStarted()
                + " unlocked: " + MainApplication.isAppUnlocked());

        if (user && profile && lockEnabled && MainApplication.isLockRequired() &&
                MainApplication.isAppStarted() && !MainApplication.isAppUnlocked()) {
            MainApplication.setLockScreenShown(true);

            Intent intent = new Intent(getActivity(), LockActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                    Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("ACTION", 1);

            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    /**
     * On every resume this runs the lock check, marks the grid active, cancels the timer from
     * onStop and starts the presenter; if the timer had already completed, refreshPending stays
     * true.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e(tag, "onResume");

        restartLockScreen();
        MainApplication.setCurrentActivity(getActivity());
        MainApplication.setGridActive(true);
        stopRefreshTimer();
        getPresenter().start();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e(tag, "onPause");
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onStop() {
        // The timer starts here and is cancelled in onResume, so refreshPending only becomes true
        // after ten minutes in the stopped state.
        super.onStop();
        Log.e(tag, "onStop");
        // User hasn't refreshed in X min --> set refreshPending
        startRefreshTimer();
        getPresenter().stop();
    }

    @Override
    public void onDestroy() {
        Log.e(tag, "onDestroy");
        Glide.a((Context) getActivity()).e();
        System.gc();
        super.onDestroy();

        // The ad API exists only after loadAppnextAds has found ad positions, so it may still be
        // null here.
        if (appnextApi != null)
            appnextApi.finish();
    }

    @Override
    public void onTrimMemory(int level) {
        // Passes the memory level on to Glide for the host activity.
        Glide.a((Context) getActivity()).a(level);
    }

    @Override
    public void setPresenter(GridPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getViewContext() {
        return getActivity();
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        swipeRefreshLayout.setRefreshing(isRefreshing);
    }

    /**
     * Always stops the refresh spinner first. An empty result hides the grid and shows the
     * section's empty image and text; otherwise the empty view is hidden and the grid is shown.
     */
    @Override
    public void showEmptyView(boolean isEmpty) {
        swipeRefreshLayout.setRefreshing(false);
        if (isEmpty) {
            mRecyclerView.setVisibility(View.GONE);
            updateEmptyView();
            rl_EmptyView.setVisibility(View.VISIBLE);

        } else {
            rl_EmptyView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Acts only when q() returns true. With a network, sections 1 to 4 and 6 each get their own
     * image and text, while section 5 and any other section keep what was shown before. Without a
     * network, every section shows the no-internet message.
     */
    public void updateEmptyView() {
        if (q()) {
            if (Utils.isNetworkAvailable(getActivity())) {
                if (section == 1) {
                    iv_empty_view.setImageResource(R.drawable.empty_filter);
                    tv_empty_view.setText(getString(R.string.empty_filter));
                } else if (section == 2) {
                    iv_empty_view.setImageResource(R.drawable.empty_hotlist);
                    tv_empty_view.setText(getString(R.string.empty_hotlist));
                } else if (section == 3) {
                    iv_empty_view.setImageResource(R.drawable.empty_wfh);
                    tv_empty_view.setText(getString(R.string.empty_wfh));
                } else if (section == 4) {
                    iv_empty_view.setImageResource(R.drawable.empty_favorites);
                    tv_empty_view.setText(getString(R.string.empty_favorites));
                } else if (section == 6) {
                    iv_empty_view.setImageResource(R.drawable.empty_block);
                    tv_empty_view.setText(getString(R.string.empty_blocked));
                }
            } else {
                iv_empty_view.setImageResource(R.drawable.empty_no_internet);
                tv_empty_view.setText(getString(R.string.empty_no_internet));
            }
        }
    }

    /**
     * Reached when a clicked grid item is locked for perks or has no user.
     */
    public void showHint() {
        Utils.showBecomePerksDialog(getActivity());
    }

    /**
     * Replaces the list reference, starts an ad load for non-perks users, and then resets the
     * adapter with the new list. Ads are inserted into this same list later, when the listener's
     * onAdsLoaded runs.
     */
    @Override
    public void setItems(List<Object> items) {
        this.items = items;

        // If not perks users
        if (!MainApplication.isPerksUser()) {
            // Fetch Appnext ads
            loadAppnextAds();
        }

        itemAdapter.n();
        itemAdapter.a(this.items);
        itemAdapter.p_();
    }

    /**
     * Asks the presenter for ad slots and does nothing when there are none. Any previous ad API is
     * finished before a new one replaces it, so appnextApi always refers to the latest load. The
     * listener captures positions, so the ads land in the slots that were asked for.
     */
    public void loadAppnextAds() {
        final List<Integer> positions = getPresenter().getAdPositions();
        if (positions.size() >= 1) {
            if (appnextApi != null)
                appnextApi.finish();
            appnextApi = new AppnextAPI(getActivity(), "YOUR_APPNEXT_PLACEMENT_ID");

            appnextApi.setCreativeType("static");

            appnextApi.setAdListener(new AppnextAPI.AppnextAdListener() {

                public void onAdsLoaded(ArrayList<AppnextAd> ads) {
                    // A null list is only logged, and the grid stays unchanged.
                    if (ads != null) {
                        Log.e(tag, "onAdsLoaded: " + ads.size());
                        insertAppnextAds(ads, positions);

                        itemAdapter.p_();
                    } else {
                        Log.e(tag, "onAdsLoaded: NULL");
                    }
                }

                public void onError(String error) {
                    Log.e(tag, "onError: " + error);
                }

            });

            appnextApi.setOnAdOpenedListener(new AppnextAPI.OnAdOpened() {

                @Override
                public void storeOpened() {
                }

                // Errors from opening an ad are only logged by kind; nothing in the grid changes.
                public void onError(String error) {
                    switch (error) {
                        case "No Ads":
                            Log.v("appnext", "no ads");
                            break;
                        case "Connection Error":
                            Log.v("appnext", "connection problem");
                            break;
                        default:
                            Log.v("appnext", "other error");
                            break;
                    }
                }
            });

            // Asks for exactly as many ads as there are slots; if fewer arrive, only the first
            // slots are filled, because insertAppnextAds stops when the ads run out.
            appnextApi.loadAds(new AppnextAdRequest().setCount(positions.size())
                    .setCategory("Action,Adventure,Arcade,Arcade & Action,Board,Books & Reference," +
                            "Brain & Puzzle,Business,Card,Cards & Casino,Casino,Casual,Comics," +
                            "Communications,Education,Educational,Entertainment,Family,Finance," +
                            "Health & Fitness,Libraries & Demo,Lifestyle,Live Wallpaper,Media & " +
                            "Video,Medical,Music,Music & Audio,News & Magazines,Personalization," +
                            "Photography,Productivity,Puzzle,Racing,Role Playing,Shopping,Simulation," +
                            "Sports,Sports Games,Strategy,Tools,Travel & Local,Trivia,Weather,Word,"));
        }
    }

    /**
     * Does nothing when items is null or empty. Each inserted ad pushes later items down by one,
     * so every slot is shifted by the number of ads already inserted. For example, positions [3,
     * 8] with two ads put the first ad at 3 and the second at 8 + 1 = 9. A slot that fails the
     * bound check against itemAdapter.l() is skipped without using up an ad, so the next slot
     * receives that ad.
     */
    public void insertAppnextAds(ArrayList<AppnextAd> ads, List<Integer> positions) {
        if (items != null && items.size() >= 1) {
            appnextAds = ads;

            // Resets the flags to one false flag per ad received in this call.
            adImpressed.clear();
            for (int i = 0; i < appnextAds.size(); i++) {
                adImpressed.add(false);
            }

            int count = 0;
            int index = 0;
            for (int i = 0; i < positions.size(); i++) {
                int position = positions.get(i) + count;
                if (index < appnextAds.size() &&
                        null != itemAdapter &&
                        position < itemAdapter.l()) {

                    AppnextAd item = appnextAds.get(index);
                    // The list and the adapter each get an ad item at the same position, carrying
                    // the ad's index, which onAdImpression uses to look up its flag in
                    // adImpressed.
                    items.add(position, new NativeAppnextAdItem()
                            .setListener(this)
                            .setAd(item)
                            .setPosition(index));

                    itemAdapter.b(position, new NativeAppnextAdItem()
                            .setListener(this)
                            .setAd(item)
                            .setPosition(index));

                    index++;
                    count++;
                }
            }
        }
    }

    /**
     * Each filled period requests the next one up to period 6, so periods 0 to 6 load in sequence.
     * An empty list still requests the next period, and a period past the built items does
     * nothing. Non-perks users stop after period 0. With no track items built yet, the track
     * counts are requested first, and populateTrackItems then builds the items.
     */
    @Override
    public void setPeriodItems(List<GridItem> items, int period) {
        // Perks users, or the first period only
        if (MainApplication.isPerksUser() || period <= 0) {
            if (null == trackItems || trackItems.isEmpty())
                getPresenter().loadTracksCount();
            else if (period < trackItems.size()) {
                if (items != null && !items.isEmpty()) {
                    trackItems.get(period).setGridItems(items);
                    // Update the period item in the adapter
                    itemAdapter.i_(period);
                }
                if (period < 6)
                    getPresenter().loadTrackPeriod(period + 1);
            }
        }
    }

    /**
     * Runs only when q() holds and r() does not. It builds seven period items, each with a title
     * and a views label from that period's count. For non-perks users, every period gets one
     * locked placeholder per viewer; a count of 4, for example, gives four items that show the
     * perks hint when clicked. The adapter is then reset to these items.
     */
    @Override
    public void populateTrackItems(TracksCount tracksCount) {
        if (q() && !r()) {
            trackItems = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                ExpandableTrackItem expandableItem =
                        (ExpandableTrackItem) ((ExpandableTrackItem) new ExpandableTrackItem()
                                .setDayText(getPeriodTitle(i))
                                .setViewersText(getViewsLabel(tracksCount.getPeriodCount(i)))
                                .f(tracksCount.haveViewers(i)))
                                .b(i);
                // Non-perks users get locked placeholder items
                if (!MainApplication.isPerksUser()) {
                    List<GridItem> locked = new ArrayList<>();
                    for (int j = 0; j < tracksCount.getPeriodCount(i); j++)
                        locked.add(new GridItem().setNeedPerks(true));
                    expandableItem.setGridItems(locked);
                }
                trackItems.add(expandableItem);
            }

            itemAdapter.n();
            itemAdapter.a(trackItems);
            itemAdapter.p_();
        }
    }

    /**
     * Positions 0 to 6 map to their strings; any other position, a missing activity, or q()
     * returning false gives an empty string.
     */
    public String getPeriodTitle(int position) {
        String periodTitle = "";
        Activity activity = getActivity();
        if (activity != null && q()) {
            switch (position) {
                case 0:
                    periodTitle = activity.getString(R.string.today);
                    break;
                case 1:
                    periodTitle = activity.getString(R.string.yesterday);
                    break;
                case 2:
                    periodTitle = activity.getString(R.string.two_days);
                    break;
                case 3:
                    periodTitle = activity.getString(R.string.three_days);
                    break;
                case 4:
                    periodTitle = activity.getString(R.string.four_days);
                    break;
                case 5:
                    periodTitle = activity.getString(R.string.five_days);
                    break;
                case 6:
                    periodTitle = activity.getString(R.string.six_days);
                    break;
            }
        }
        return periodTitle;
    }

    /**
     * A count of zero returns the view-profile string; any other count is formatted before the
     * num_views_profile string with a space between them, for example 3 followed by that text.
     */
    public String getViewsLabel(int numPerods) {
        if (numPerods == 0)
            return getString(R.string.view_profile);
        else
            return String.format(Locale.getDefault(), "%d %s", numPerods,
                    getString(R.string.num_views_profile));
    }

    /**
     * Cancels any earlier timer first, so only one runs at a time. The timer emits once after ten
     * minutes and then completes; onCompleted runs on the main thread and sets refreshPending,
     * while onNext only calls the empty onTimer.
     */
    public void startRefreshTimer() {
        stopRefreshTimer();
        timerSubscription = Observable.timer(10L, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(timerSubscriber = new Subscriber<Long>() {
                    public void onTimer(Long aLong) {
                    }

                    @Override
                    public void onCompleted() {
                        Log.e(tag, "RefreshTimer Triggered");
                        setRefreshPending(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Long aLong) {
                        onTimer(aLong);
                    }
                });
    }

    /**
     * Unsubscribing before the ten minutes pass means onCompleted never runs, so refreshPending
     * keeps its value; with no timer running, this does nothing.
     */
    public void stopRefreshTimer() {
        if (timerSubscriber != null) {
            timerSubscriber.unsubscribe();
            timerSubscriber = null;
        }
        if (timerSubscription != null) {
            timerSubscription.unsubscribe();
            timerSubscription = null;
        }
    }

    @Override
    public boolean isRefreshPending() {
        return refreshPending;
    }

    @Override
    public void setRefreshPending(boolean refreshPending) {
        this.refreshPending = refreshPending;
    }

    @Override
    public void setGridLoading(boolean gridLoading) {
        this.gridLoading = gridLoading;
    }

    @Override
    public boolean isGridLoading() {
        return gridLoading;
    }

    /**
     * Returns true only when the filter is non-null and its map is non-null and not empty, and
     * only then replaces the shared map; otherwise the earlier shared map is left in place.
     */
    public boolean storeFilterParams(UserFilterEntity filter) {
        boolean filterApplied = false;
        if (null != filter) {
            Map<String, String> filterMap = filter.getUserFilterMap();
            if (filterMap != null && !filterMap.isEmpty() && !filterMap.keySet().isEmpty() &&
                    !filterMap.entrySet().isEmpty()) {
                setFilterParams(filterMap);
                filterApplied = true;
            }
        }
        return filterApplied;
    }

    /**
     * A filter passed with newFilter true forces section 1, and a null filter falls back to the
     * app's active filter. If a map was stored, users are searched near the current location with
     * an empty query and the shared parameters; otherwise nearby users are loaded. Either way, a
     * FilterAppliedEvent carrying that result is sent on the app bus.
     */
    public void loadFilteredGrid(UserFilterEntity filter, boolean newFilter) {
        if (filter != null) {
            if (newFilter) section = 1;
        } // No filter, reuse active one
        else filter = MainApplication.getActiveFilter();
        // Current location
        Location location = MainApplication.getLocation();

        boolean record = storeFilterParams(filter);

        if (record)
            getPresenter().searchUsers(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()),
                    "", getFilterParams());
        else
            getPresenter().loadNearbyUsers(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));

        MainApplication.getRxBus().send(new Events.FilterAppliedEvent(record));
    }

    /**
     * Passed as not new, so the section stays as it is and the filter only takes effect in section
     * 1.
     */
    @Override
    public void applyFilter(UserFilterEntity filter) {
        requestData(filter, false);
    }

    /**
     * Clears the search before reloading, then sends a RefreshEvent on the app bus and asks the
     * presenter to refresh.
     */
    @Override
    public void onRefresh() {
        clearSearch();
        requestData(null, false);
        MainApplication.getRxBus().send(new Events.RefreshEvent());
        getPresenter().refresh();
    }

    /**
     * gridLoading is set before the section decides anything, and each section maps to one
     * presenter load. Section 1 goes through loadFilteredGrid, which chooses between a filtered
     * search and a nearby load.
     */
    @Override
    public void requestData(UserFilterEntity filter, boolean newFilter) {
        setGridLoading(true);
        if (section == 1)
            loadFilteredGrid(filter, newFilter);
        else if (section == 2)
            getPresenter().loadHotlist();
        else if (section == 3) {
            // Section 3 sends a request only when an own profile exists, because the load needs
            // its id.
            if (MainApplication.getOwnProfile() != null)
                getPresenter().loadWfh(MainApplication.getOwnProfile().getId());
        } else if (section == 4)
            getPresenter().loadFavorites();
        else if (section == 5)
            getPresenter().loadTracksCount();
        else if (section == 6)
            getPresenter().loadBlocked();
    }

    /**
     * Records the position of any non-null item. A grid item that has a user and is not
     * perks-locked opens that user's profile, with flags that reuse an existing profile activity;
     * a locked or user-less item shows the perks hint instead. Both of those cases return true,
     * while track items, other items and null return false.
     */
    @Override
    public boolean a(View v, c_2<g> adapter, g item, int position) {
        if (item != null) {
            this.clickedPosition = position;
            if (item instanceof GridItem) {
                GridItem container = (GridItem) item;
                if (!container.isNeedPerks() && container.getUser() != null)
                    startActivity(new Intent(getActivity(), ProfileActivity.class)
                            .putExtra("userId", container.getUser().getId())
                            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                    Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                else showHint();
                return true;
            } else if (item instanceof ExpandableTrackItem) {
                Log.e(tag, "TrackItem.onClick: " + position);
                return false;
            }
        }
        return false;
    }

    /**
     * Reports each ad's impression once per ad load: position is the index given to the ad item,
     * and its flag is set after the first report; insertAppnextAds resets the flags.
     */
    @Override
    public void onAdImpression(AppnextAd ad, int position) {
        if (appnextApi != null && !adImpressed.get(position)) {
            appnextApi.adImpression(ad);
            adImpressed.set(position, true);
        }
    }

    /**
     * Clicks are forwarded only when an ad API exists.
     */
    @Override
    public void onAdClicked(AppnextAd ad) {
        if (appnextApi != null) {
            appnextApi.adClicked(ad);
        }
    }

    @Override
    public void onPrivacyClicked(AppnextAd ad) {
        if (appnextApi != null) {
            appnextApi.privacyClicked(ad);
        }
    }
}
