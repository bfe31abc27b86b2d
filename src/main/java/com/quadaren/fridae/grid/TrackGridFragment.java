/*
 * Shows one of six user-list sections in a three-column grid, with the section number fixed by
 * newInstance and later changed by refreshGrid. updateTrack is the single entry for loading: it
 * sends section 0 through loadFilteredTracks and sections 1 to 5 to matching presenter calls, and
 * the presenter answers through showList, showTracksCount and showTracks. For non-premium users,
 * showList also starts a native ad request whose listener places ads into the list through
 * insertAd. The static requestParams map is shared by every instance, and the gridLoading and
 * refreshing flags decide whether new requests go out. onCreate reads the section, onCreateView
 * builds the adapter and subscriptions, onActivityCreated loads the list and listens for filters,
 * onStop starts a ten-minute timer and onResume cancels it.
 */
package com.quadaren.fridae.grid;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

import android.annotation.SuppressLint;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;
import com.appnext.nativeads.AdLoader;
import com.appnext.nativeads.NativeAd;
import com.appnext.nativeads.NativeAdListener;
import com.appnext.nativeads.NativeAdRequest;
import com.bumptech.glide.Glide;
import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;
import com.quadaren.fridae.model.TracksCount;
import com.quadaren.fridae.model.UserHTTP;
import com.quadaren.fridae.user_profile_grid.ProfileActivity;
import com.google.android.material.appbar.AppBarLayout;

import app.common.AppUtils;
import app.common.SearchViewQueries;
import app.common.UserEventBus;

import app.binding.GridBinding;

import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.adapters.FastItemAdapter;
import com.mikepenz.fastadapter.expandable.ExpandableExtension;

import items.TrackAdItem;
import items.TrackHeaderItem;
import items.TrackItem;

import io.reactivex.Observable;
import io.reactivex.Observer;

import kotlin.jvm.functions.Function4;

import app.model.UserListState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class TrackGridFragment extends Fragment implements
        ComponentCallbacks2,
        GridContract.GridView,
        SwipeRefreshLayout.OnRefreshListener,
        Function4 {

    // The params of the filtered search and the selected section.
    private static Map requestParams = new HashMap<>();
    /**
     * Each instance has its own section, given to newInstance; refreshGrid changes it, and
     * loadFilteredTracks resets it to 0 on a reset filter.
     */
    private int section;
    /**
     * Non-null only between onCreateView and onDestroy, which is why most view methods check it
     * before touching any view.
     */
    private GridBinding binding;

    // Member Variables
    private Disposable refreshTimer;
    /**
     * Subscription to the message-store filter stream, set in its onSubscribe and disposed in
     * onDestroy.
     */
    private Disposable filterSubscription;
    /**
     * Subscription to the event bus that watches for the user-loaded event, kept for disposal in
     * onDestroy.
     */
    private Disposable userLoadedSubscription;
    /**
     * Created in onCreateView and given grid items, day headers and ad items alike; methods that
     * use it without a null check assume the view already exists.
     */
    private FastItemAdapter adapter;
    /**
     * Registered on the adapter so that TrackHeaderItem rows can show or hide their sub items.
     */
    private ExpandableExtension wrapperAdapter;
    /**
     * Filled lazily by getPresenter, or replaced through setPresenter or accept.
     */
    private GridContract.Presenter presenter;
    /**
     * Holds the seven day headers built by showTracksCount; showTracks looks up a header by its
     * day index in this list.
     */
    private ArrayList trackItems;
    /**
     * Written by setRefreshing and read by isActive; while true, refreshGrid and the filter stream
     * send no new request.
     */
    private boolean gridLoading = false;
    /**
     * Written by setLoading, for example when the ten-minute refresh timer completes, and read by
     * isLoading.
     */
    private boolean refreshing = false;
    /**
     * Latest debounced search text; an empty value makes the search pipeline reload the current
     * section instead of searching.
     */
    private String searchQuery = "";

    // Grid items and AppNext ads
    List items;
    /**
     * Every ad loaded since the last loadNativeAd call; its size minus one is the index of the
     * newest ad in insertAd.
     */
    ArrayList adItems;
    /**
     * Destroyed before a new one replaces it and again in onDestroy.
     */
    NativeAd nativeAd;
    /**
     * Created in onCreateView, so insertAd must not run before the view exists.
     */
    ArrayList adFlags;
    /**
     * Set on every click on a non-null item, including headers and ads.
     */
    int clickedPosition;

    /**
     * Constructor
     */
    public TrackGridFragment() {
        // Required empty public constructor
        items = new ArrayList<>();
        // These lists exist from construction, so showList, insertAd and showTracks can use them
        // before onCreateView runs.
        adItems = new ArrayList<>();
        trackItems = new ArrayList<>();
    }

    /**
     * Return the requestParams.
     *
     * @return RequestParams
     */
    private static Map requestParams() {
        // Returns the shared static map itself, so later puts through this result are seen by
        // every instance.
        return requestParams;
    }

    /**
     * Use this {@link Fragment} factory method to create a new instance of
     * this fragment for the given section position.
     *
     * @param position Section position
     * @return A new instance of fragment TrackGridFragment.
     */
    public static TrackGridFragment newInstance(int position) {
        // The section goes in the arguments, so it stays with this instance when it is recreated.
        TrackGridFragment fragment = new TrackGridFragment();
        Bundle args = new Bundle();
        args.putInt("section", position);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets the requestParams for the search results.
     *
     * @param requestParams An object for the search request.
     */
    public static void setRequestParams(Map requestParams) {
        // Keeps the caller's map object, so the latitude and longitude that loadFilteredTracks
        // puts later go straight into that map.
        TrackGridFragment.requestParams = requestParams;
    }

    /**
     * Applies the search keyword to apply a search query.
     *
     * @param value The search keyword.
     * @return An Observable that contains the keyword to search.
     */
    private ObservableSource applySearchQuery(final String value) {
        // Sets searchQuery as a side effect, and wraps the value in a one-item Observable so that
        // switchMap can use it.
        searchQuery = value;
        return Observable.just(searchQuery);
    }

    /**
     * To clear focus when the grid list is touched.
     *
     * @param v     Touched view
     * @param event MotionEvent
     * @return the event
     */
    @SuppressLint("ClickableViewAccessibility")
    private boolean clearFocusOnTouch(View v, MotionEvent event) {
        // Acts only on ACTION_DOWN, and only when some child of the SearchView holds focus.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (binding != null) {
                if ((binding.searchView != null) && (binding.searchView.getFocusedChild() != null)) {
                    binding.searchView.clearFocus();
                    AppUtils.hideKeyboard(getActivity());
                }
            }
        }
        // Always returns false, so the touch still reaches the RecyclerView for scrolling and item
        // clicks.
        return false;
    }

    /**
     * Remove focus from SearchView.
     */
    private void clearSearchFocus() {
        if (binding != null) {
            // Run 500 ms after view creation; the keyboard is hidden even when the binding is
            // already gone.
            binding.searchView.clearFocus();
        }
        AppUtils.hideKeyboard(getActivity());
    }

    /**
     * Hides the search bar and the app bar.
     */
    private void hideLoadingViews() {
        if (binding != null) {
            // Posted 200 ms after refreshGrid switches to any section other than 0.
            binding.searchToolbar.setVisibility(View.GONE);
            binding.appBar.setVisibility(View.GONE);
        }
    }

    /*** MVP View Methods - START ***/

    @Override
    public void accept(@NonNull Object value) {
        // The value is cast to the presenter type, so any other object throws ClassCastException.
        setPresenter((GridContract.Presenter) value);
    }

    @Override
    public void updateTrack(UserListState UserListState, final boolean isReset) {
        // Set the grid status to loading
        setRefreshing(true);

        // Section mapping: 0 is the filtered or searched list, 1 the hot list, 2 who finds me hot,
        // 3 favorites, 4 day-by-day track counts and 5 the blocked list. Section 2 sends nothing
        // while no user profile is loaded. Any other number only sets gridLoading.
        if (section == 0) {
            loadFilteredTracks(UserListState, isReset);
        } else if (section == 1) {
            getPresenter().getMyHotList();
        } else if (section == 2) {
            if (MainApplication.getUserProfile() != null) {
                getPresenter().getWhoFindsMeHot(MainApplication.getUserProfile().getId());
            }
        } else if (section == 3) {
            getPresenter().getFavoriteList();
        } else if (section == 4) {
            getPresenter().getTracksCount();
        } else if (section == 5) {
            getPresenter().getBlockedList();
        }
    }

    @Override
    public boolean isLoading() {
        // Reports refreshing, which setLoading writes, and not gridLoading.
        return refreshing;
    }

    @Override
    public boolean isActive() {
        // Reports gridLoading, the flag that setRefreshing writes.
        return gridLoading;
    }

    /**
     * Disposes the timer for refreshing the dashboard data.
     */
    public void disposeRefreshTimer() {
        // The field is cleared only when the timer was still live; an already disposed timer stays
        // referenced.
        if ((refreshTimer != null) && !refreshTimer.isDisposed()) {
            refreshTimer.dispose();
            refreshTimer = null;
        }
    }

    /**
     * Checks if the searchParams is null and if any parameter that it contains is invalid.
     *
     * @param UserListState A UserListState.
     */
    public boolean hasValidFilter(UserListState UserListState) {
        // Apart from checking, this replaces the shared requestParams with the state's user map
        // when that map is non-empty. For example, a state whose map holds one entry makes that
        // map the request params and returns true. A null state or an empty map returns false and
        // leaves requestParams as it was.
        boolean isValid = false;
        if (UserListState != null) {
            Map params = UserListState.getUsers();
            if ((params != null) && !params.isEmpty() && !params.keySet().isEmpty()
                    && !params.entrySet().isEmpty()) {
                setRequestParams(params);
                isValid = true;
            }
        }
        return isValid;
    }

    @Override
    public void showList(List items) {
        // Stores the list reference itself; insertAd later inserts ad items into this same list.
        this.items = items;

        // Load the native ad if user is not premium
        if(!MainApplication.isPremium2()) {
            // The ad arrives later through GridNativeAdListener, and insertAd places it only at
            // positions below the adapter's item count at that moment.
            loadNativeAd();
        }

        // Show filtered list
        if (adapter != null) {
            // Clearing before set replaces the whole content, and the data-set notification
            // redraws every row.
            adapter.clear();
            adapter.set(this.items);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Always collapses the app bar without animation first, then installs a new Behavior whose
     * drag callback returns the given flag. The new Behavior replaces any earlier one.
     */
    public void setAppBarDraggable(final boolean isDraggable) {
        if (binding != null) {
            binding.appBar.setExpanded(false, false);
            binding.searchToolbar.clearFocus();
            binding.appBar.clearFocus();

            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) binding.appBar.getLayoutParams();
            AppBarLayout.Behavior behavior = new AppBarLayout.Behavior();
            behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                    return isDraggable;
                }
            });
            params.setBehavior(behavior);

            binding.appBar.setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (isDraggable) {
                        // When dragging is allowed the touch goes to the view's own handling;
                        // otherwise false is returned and the touch is not consumed here.
                        return v.onTouchEvent(event);
                    } else {
                        return false;
                    }
                }
            });
        }
    }

    /*** MVP View Methods - END ***/

    protected GridContract.Presenter getPresenter() {
        // Built on first use with this fragment as its view, unless setPresenter supplied one
        // earlier.
        if (presenter == null) {
            presenter = new GridPresenter(this);
        }
        return presenter;
    }

    /**
     * Returns a human-readable representation of the different given days.
     *
     * @param index Day index
     * @return A label for the day.
     */
    public String getDayLabel(int index) {
        // An index outside 0 to 6, or a detached fragment, gives an empty label.
        String label = "";
        Context context = getActivity();
        if ((context != null) && isAdded()) {
            switch (index) {
                case 0:
                    label = context.getString(R.string.today);
                    break;
                case 1:
                    label = context.getString(R.string.yesterday);
                    break;
                case 2:
                    label = context.getString(R.string.two_days);
                    break;
                case 3:
                    label = context.getString(R.string.three_days);
                    break;
                case 4:
                    label = context.getString(R.string.four_days);
                    break;
                case 5:
                    label = context.getString(R.string.five_days);
                    break;
                case 6:
                    label = context.getString(R.string.six_days);
                    break;
            }
        }
        return label;
    }

    /**
     * Get a human-readable string representation of the number of profile views.
     *
     * @param viewCount A count containing the total number of views.
     * @return A label for the total views.
     */
    public String getViewCountLabel(int viewCount) {
        String label;
        // Zero gives the plain profile prompt; otherwise 12 gives "12 " followed by the views
        // string, formatted with the default locale.
        if (viewCount == 0) {
            label = getString(R.string.view_profile);
        } else {
            label = String.format(Locale.getDefault(), "%d %s", viewCount, getString(R.string.num_views_profile));
        }
        return label;
    }

    public void bindSearchView(SearchView inputSearch) {
        // Emits only after 500 ms without typing and drops a value equal to the one before it.
        // switchMap keeps only the newest query, and onNext runs on the main thread.
        SearchViewQueries.queryTextChanges(inputSearch).debounce(500, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .switchMap(charSequence -> applySearchQuery((String) charSequence))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(@NonNull Object obj) {
                        // An empty query reloads the current section without a filter, instead of
                        // searching.
                        if (obj instanceof String) {
                            String query = (String) obj;
                            searchQuery = query;
                            if (AppUtils.isEmptyValue(searchQuery)) {
                                updateTrack(null, false);
                                return;
                            }

                            Timber.d("ChatListFilter.onNext: %s", query);
                            // A text search centers on the current app location and sends an empty
                            // params map; the location is used without a null check.
                            Location location = MainApplication.getLocation();
                            getPresenter().sendRequest(
                                    String.valueOf(location.getLatitude()),
                                    String.valueOf(location.getLongitude()),
                                    searchQuery, new HashMap<>());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // After an error the stream ends, so later typing no longer reaches
                        // onNext.
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Requests one ad per selected position the presenter reports, and does nothing when there are
     * no positions or the fragment is not alive. The old ad is destroyed and adItems is cleared so
     * that ad indexes start again at 0.
     */
    public void loadNativeAd() {
        // Load ad only if context is available
        if (isFragmentAlive()) {
            List selectedItems = getPresenter().getSelectedItems();
            if (selectedItems.size() >= 1) {
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                adItems.clear();
                nativeAd = new NativeAd(getActivity(), GridContract.gridId);
                AdLoader.load(getActivity(), GridContract.gridId, new NativeAdRequest()
                                .setCategories("Action,Adventure,Arcade,Arcade & Action,Board,Books & Reference,Brain & " +
                                        "Puzzle,Business,Card,Cards & Casino,Casino,Casual,Comics,Communications,Education," +
                                        "Educational,Entertainment,Family,Finance,Health & Fitness,Libraries & Demo,Lifestyle," +
                                        "Live Wallpaper,Media & Video,Medical,Music,Music & Audio,News & Magazines,Personalization," +
                                        "Photography,Productivity,Puzzle,Racing,Role Playing,Shopping,Simulation,Sports,Sports Games," +
                                        "Strategy,Tools,Travel & Local,Trivia,Weather,Word,")
                                .setCreativeType(NativeAdRequest.CreativeType.STATIC_ONLY),
                        new GridNativeAdListener(), selectedItems.size());
            }
        }
    }

    @Override
    public void setRefreshing(boolean isActive) {
        // Writes gridLoading, which isActive reports; refreshing is left as it is.
        gridLoading = isActive;
    }

    /**
     * Click listener for the grid items.
     *
     * @return Whether or not the click was handled.
     */
    @Override
    public Object invoke(Object v, Object adapter, Object item, Object position) {
        // Adapts the four-argument click callback to onItemClick by casting each argument; the
        // position must be an Integer.
        return onItemClick((View) v, (IAdapter) adapter, (IItem) item,
                (Integer) position);
    }

    public Boolean onItemClick(View view, IAdapter adapter,
                               IItem item, Integer position) {
        if (item != null) {
            // Recorded for any non-null item before its type is checked.
            clickedPosition = position;
            if (item instanceof TrackItem) {
                TrackItem gridItem = (TrackItem) item;

                // Open the profile of the clicked user.
                if (gridItem.isLocked() || (gridItem.getProfile() == null)) {
                    hideKeyboard();
                } else {
                    // These flags bring an existing ProfileActivity to the front instead of
                    // stacking another copy.
                    startActivity(new Intent(getActivity(), ProfileActivity.class)
                            .putExtra("userId", gridItem.getProfile().getId())
                            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                    Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                }
                // Clicks on a TrackItem always count as handled; header clicks only log and fall
                // through to return false.
                return true;
            } else if (item instanceof TrackHeaderItem) {
                Timber.d("TrackItem.onClick: %s", position);
            }
        }

        return false;
    }

    /**
     * Checks if fragment is attached to an activity that is not finishing or destroyed.
     *
     * @return true if fragment is attached and its activity is alive
     **/
    public boolean isFragmentAlive() {
        // The chain stops at the first false check, so a null activity returns false before
        // isFinishing is called.
        return getActivity() != null && !getActivity().isFinishing()
                && !getActivity().isDestroyed() && !isDetached() && isAdded();
    }

    @Override
    public void showTracksCount(TracksCount model) {
        // Skipped while detached or being removed, because getDayLabel and getViewCountLabel need
        // resources.
        if (isAdded() && !isRemoving()) {
            trackItems = new ArrayList<>();
            // Builds exactly seven headers, for day 0 (today) through day 6.
            for (int i = 0; i < 7; i++) {
                TrackHeaderItem trackOfDate = new TrackHeaderItem();
                trackOfDate.setTitle(getDayLabel(i));
                trackOfDate.setViewsLabel(getViewCountLabel(model.getPeriodCount(i)));
                trackOfDate.setHasViewers(model.haveViewers(i));
                trackOfDate.setDayIndex(i);
                // For non-premium users, each header gets one locked placeholder per view that
                // day. For example, a count of 3 for day 2 puts three locked TrackItems under the
                // two-days header. Premium headers start empty and are filled by showTracks.
                if (!MainApplication.isPremium2()) {
                    List items = new ArrayList<>();
                    for (int j = 0; j < model.getPeriodCount(i); j++) {
                        items.add(new TrackItem().withLocked(true));
                    }

                    List subItems = new ArrayList<>();
                    subItems.addAll(items);
                    trackOfDate.setSubItems(subItems);
                }
                trackItems.add(trackOfDate);
            }

            // The headers replace the whole adapter content; this assumes onCreateView has already
            // created the adapter.
            adapter.clear();
            adapter.set(trackItems);
            adapter.notifyDataSetChanged();
        }
    }

    public Context getViewContext() {
        return getActivity();
    }

    @Override
    public void showProgress(boolean show) {
        if (binding != null) {
            // The swipe indicator always stops here; show=true hides the list and shows the empty
            // layout with the section's message.
            binding.swipeRefresh.setRefreshing(false);
            if (show) {
                binding.gridList.setVisibility(View.GONE);
                updateEmptyView();
                binding.emptyLayout.setVisibility(View.VISIBLE);
            } else {
                binding.emptyLayout.setVisibility(View.GONE);
                binding.gridList.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * To insert Native Ad inside the list
     * after its already been populated
     */
    public void insertAd(NativeAd nativeAd, List selectedItems) {
        // Each call places only the newest ad, starting at the selected position with the same
        // index as that ad. iCount shifts positions by the number of ads already in the list. For
        // example, with positions [3, 8], the first ad goes to 3 and the next loop step stops
        // because no unused ad is left. The second ad then starts at index 1 and goes to 8+1=9.
        if ((items != null) && (items.size() >= 1)) {
            // adItems grows with every loaded ad; only the newest ad is placed in this call.
            adItems.add(nativeAd);
            for (int i = 0; i < adItems.size(); i++) {
                adFlags.add(false);
            }

            int adCount = adItems.size() - 1;
            int iCount = adCount;
            for (int item = adCount; item < selectedItems.size(); item++) {
                int selectedPosition = (Integer) selectedItems.get(item);
                int listPosition = selectedPosition + iCount;
                // Stops placing ads once every collected ad is used or a position runs past
                // the adapter's item count.
                if ((adCount < adItems.size()) && (adapter != null) &&
                        (listPosition < adapter.getAdapterItemCount())) {
                    NativeAd adItem = (NativeAd) adItems.get(adCount);
                    // The same ad is added to items and to the adapter at the same position, so
                    // both stay aligned.
                    items.add(listPosition, new TrackAdItem()
                            .withAd(adItem).withIndex(adCount));
                    adapter.add(listPosition, new TrackAdItem()
                            .withAd(adItem).withIndex(adCount));
                    Timber.d("call" + ":ad insert at pos: "
                            + (listPosition) + " -> " + (items.size() - 1));
                    adCount++;
                    iCount++;
                }
            }
        }
    }

    /**
     * Called when a locked or empty grid item is clicked.
     */
    public void hideKeyboard() {
        AppUtils.showPerksDialog(getActivity());
    }

    /**
     * Refreshes the grid to show the corresponding data.
     *
     * @param position for the current position of the pager.
     */
    public void refreshGrid(int position) {
        // Logs the section that is about to be replaced.
        Timber.d("refreshGrid.mSection: %s", section);
        // The presenter is refreshed while section still holds the old value; the new value is set
        // only afterwards.
        getPresenter().refresh();
        section = position;

        if (binding != null) {
            // Section 0 shows the search bars and allows dragging. Other sections stop dragging at
            // once and hide the bars 200 ms later through a Handler on the calling thread's
            // looper.
            if (section == 0) {
                setAppBarDraggable(true);
                binding.searchToolbar.setVisibility(View.VISIBLE);
                binding.appBar.setVisibility(View.VISIBLE);
            } else {
                setAppBarDraggable(false);
                // Hide the search views after 200 ms
                new Handler().postDelayed(this::hideLoadingViews, 200);
            }

            // Section 4 holds the expandable day headers; every section uses the default animator.
            if (section == 4) {
                binding.gridList.setItemAnimator(new DefaultItemAnimator());
            } else {
                binding.gridList.setItemAnimator(new DefaultItemAnimator());
            }
        }

        // Request data only if the grid is not already loading
        if (!isActive()) {
            // Skipped while gridLoading is true; updateTrack sets it to true again before it
            // loads.
            Timber.d("refreshGrid.isGridLoading: false -> requestData");
            updateTrack(null, false);
        }
    }

    /**
     * Requests filtered tracks from the server given its filter params.
     */
    public void loadFilteredTracks(UserListState UserListState, final boolean isReset) {
        // A null state falls back to the stored user data. The reset moves this instance to
        // section 0 only when a state was supplied.
        if (UserListState != null) {
            if (isReset) {
                section = 0;
            }
        } else {
            UserListState = MainApplication.getUserData();
        }

        // Use the filter's location if it is valid, else the current location
        final boolean state = hasValidFilter(UserListState);
        // Filter coordinates are used only when both are non-zero; a filter with latitude 0 and
        // longitude 10 falls back to the current location.
        double latitude, longitude;
        if (state && (UserListState != null)) {
            if ((UserListState.getFilter() != null)
                    && (UserListState.getFilter().getLongitude() != 0)
                    && (UserListState.getFilter().getLatitude() != 0)) {
                latitude = UserListState.getFilter().getLatitude();
                longitude = UserListState.getFilter().getLongitude();
            } else {
                Location location = MainApplication.getLocation();
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
        } else {
            Location location = MainApplication.getLocation();
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }

        // These go into the shared static map, which after a valid filter is the state's own user
        // map.
        requestParams.put("latitude", String.valueOf(latitude));
        requestParams.put("longitude", String.valueOf(longitude));
        // With a valid filter the full params map is sent; otherwise the presenter receives only
        // the coordinates through setStatus.
        if (state) {
            getPresenter().sendRequest(null, null, "", requestParams());
        } else {
            getPresenter().setStatus(String.valueOf(latitude),
                    String.valueOf(longitude));
        }

        // The posted event tells listeners whether a valid filter was used.
        MainApplication.getEventBus().post(new UserEventBus.LoadingEvent(state));
    }

    /**
     * Clears the search query.
     */
    public void resetSearch() {
        if (binding != null) {
            searchQuery = "";
            // Both the inner text field and the SearchView query are cleared, and setQuery is
            // called with submit false.
            EditText searchText = binding.searchView.findViewById(R.id.search_src_text);
            searchText.setText("");
            binding.searchView.setQuery("", false);

            // Hide the keyboard
            AppUtils.hideKeyboard(getActivity());

            // Reset the app bar
            binding.appBar.setExpanded(false, true);
        }
    }

    @Override
    public void showTrack(UserListState filterQuery) {
        // Incoming filters shown this way never reset the section.
        updateTrack(filterQuery, false);
    }

    public void setPresenter(GridContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Schedules the refresh flag to be set after 10 minutes.
     */
    public void scheduleRefresh() {
        // Any pending timer is cancelled first, so at most one is waiting.
        disposeRefreshTimer();

        // Start a 10 minute timer
        int count = 10;
        // Emits once after ten minutes and then completes on the main thread, which sets
        // refreshing through setLoading; onResume cancels the timer if the user returns earlier.
        Observable.timer(count, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Observer() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Kept so that disposeRefreshTimer can cancel the wait.
                        refreshTimer = disposable;
                    }

                    @Override
                    public void onNext(@NonNull Object count) {

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        Timber.d("RefreshTimer Triggered");
                        setLoading(true);
                    }
                });
    }

    public void updateEmptyView() {
        if (isAdded() && (binding != null)) {
            // Without a network, the offline message replaces every section's message; section 4
            // keeps whatever icon and text were set before.
            if (!AppUtils.isNetworkConnected(getActivity())) {
                binding.emptyIcon.setImageResource(R.drawable.empty_no_internet);
                binding.emptyText.setText(getString(R.string.empty_no_internet));
            } else {
                if (section == 0) {
                    binding.emptyIcon.setImageResource(R.drawable.empty_filter);
                    binding.emptyText.setText(getString(R.string.empty_filter));
                } else if (section == 1) {
                    binding.emptyIcon.setImageResource(R.drawable.empty_hotlist);
                    binding.emptyText.setText(getString(R.string.empty_hotlist));
                } else if (section == 2) {
                    binding.emptyIcon.setImageResource(R.drawable.empty_wfh);
                    binding.emptyText.setText(getString(R.string.empty_wfh));
                } else if (section == 3) {
                    binding.emptyIcon.setImageResource(R.drawable.empty_favorites);
                    binding.emptyText.setText(getString(R.string.empty_favorites));
                } else if (section == 5) {
                    binding.emptyIcon.setImageResource(R.drawable.empty_block);
                    binding.emptyText.setText(getString(R.string.empty_blocked));
                }
            }
        }
    }

    @Override
    public void showEmpty(boolean isActive) {
        if (binding != null) {
            // Show or hide the refresh indicator
            binding.swipeRefresh.setRefreshing(isActive);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Timber.d("onActivityCreated.mSection: %s", section);

        // The list is requested before the filter stream is subscribed.
        getPresenter().loadList();

        // Listen for new filters
        MainApplication.getMessageStore().observe()
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // An earlier subscription is disposed, so repeated calls do not stack
                        // listeners.
                        if (filterSubscription != null) {
                            filterSubscription.dispose();
                        }
                        filterSubscription = disposable;
                    }

                    @Override
                    public void onNext(@NonNull Object obj) {
                        Timber.d("onNext.mSection: %s", section);
                        // Filters are ignored while gridLoading is true. An accepted filter goes
                        // through updateTrack, so in section 3, for example, it reloads favorites
                        // instead of filtering.
                        if ((obj instanceof UserListState) && !isActive()) {
                            Timber.d("RxGridBus.onNext: received new filter");
                            UserListState filterQuery = (UserListState) obj;
                            updateTrack(filterQuery, true);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable t) {
                        t.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key makes getInt return 0, the filtered section.
            section = getArguments().getInt("section");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with the fragment's own inflater and without the container; the parameters are
        // not used.
        binding = GridBinding.inflate(getLayoutInflater());
        View rootView = binding.getRoot();

        // gridLoading is true from view creation, so refreshGrid and the filter stream send no
        // request until setRefreshing(false) is called.
        setRefreshing(true);

        MainApplication.setNotificationFlag(true);

        if ((getActivity() != null) && (getActivity().getWindow() != null)) {
            // Keeps the soft keyboard hidden when the window is entered.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }

        // Flags for the native ad items
        adFlags = new ArrayList<>();

        binding.swipeRefresh.setColorSchemeResources(R.color.accent,
                R.color.orange_500,
                R.color.red_500,
                R.color.purple_500,
                R.color.green_500);
        binding.swipeRefresh.setOnRefreshListener(this);

        // Add the list adapter
        adapter = new FastItemAdapter();
        // This fragment is the click callback through its Function4 invoke method.
        adapter.setOnClickListener(this);
        // The expandable extension must be added to the adapter for day headers to expand.
        wrapperAdapter = new ExpandableExtension(adapter);
        adapter.addExtension(wrapperAdapter);
        // Three columns; the span lookup below decides how many each row takes.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Ads and expandable day headers span all three columns and grid items take one.
                // Other view types and positions outside the adapter return -1.
                int resolvedSpanSize = -1;
                if ((adapter != null) && (adapter.getAdapterItemCount() > position) &&
                        (adapter.getAdapterItem(position) != null)) {
                    int viewType = adapter.getItemViewType(position);
                    switch (viewType) {
                        case R.id.fastadapter_grid_native_appnext_ad_id:
                        case R.id.fastadapter_grid_native_ad_id:
                        case R.id.fastadapter_track_expandable_item_id:
                            resolvedSpanSize = 3;
                            break;
                        case R.id.fastadapter_grid_item_id:
                            resolvedSpanSize = 1;
                            break;
                        default:
                            break;
                    }
                }
                return resolvedSpanSize;
            }
        });

        if (section == 4) {
            binding.gridList.setItemAnimator(new DefaultItemAnimator());
        } else {
            binding.gridList.setItemAnimator(new DefaultItemAnimator());
        }
        // Declares that the RecyclerView's size does not change with its content.
        binding.gridList.setHasFixedSize(true);
        binding.gridList.setLayoutManager(layoutManager);
        binding.gridList.setAdapter(adapter);

        // Show the search bar only in the filter section
        if (section == 0) {
            // The search bars start visible and draggable only in section 0.
            binding.searchToolbar.setVisibility(View.VISIBLE);
            binding.appBar.setVisibility(View.VISIBLE);
            setAppBarDraggable(true);
        } else {
            binding.searchToolbar.setVisibility(View.GONE);
            binding.appBar.setVisibility(View.GONE);
            setAppBarDraggable(false);
        }

        // Collapse the toolbar by default
        binding.appBar.setExpanded(false, false);
        // Starts collapsed with no focus, so the keyboard does not open on entry.
        binding.searchToolbar.clearFocus();
        binding.appBar.clearFocus();

        // Set the view with search functionality
        bindSearchView(binding.searchView);
        // The SearchView's close button is given resetSearch, so it clears the text, hides the
        // keyboard and collapses the app bar.
        ImageView searchImage = binding.searchView.findViewById(R.id.search_close_btn);
        if (searchImage != null) {
            searchImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetSearch();
                }
            });
        }

        // Losing focus hides the keyboard.
        binding.searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Timber.d("searchView.onFocusChange: %s", hasFocus);
                if (!hasFocus) {
                    AppUtils.hideKeyboard(getActivity());
                }
            }
        });

        // Clear focus on the search view.
        binding.gridList.setOnTouchListener(this::clearFocusOnTouch);
        // Focus is cleared again 500 ms after view creation through clearSearchFocus.
        binding.searchView.postDelayed(this::clearSearchFocus, 500);

        // A saved state restores the adapter's previous state, such as which headers were
        // expanded.
        if (savedInstanceState != null) {
            // Restore the fast adapter's previous state after recreation
            adapter.withSavedInstanceState(savedInstanceState);
        }

        // Update the own profile item when the user is loaded
        MainApplication.getEventBus().observe()
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        if (userLoadedSubscription != null) {
                            userLoadedSubscription.dispose();
                        }
                        userLoadedSubscription = disposable;
                    }

                    @Override
                    public void onNext(@NonNull Object obj) {
                        // Only section 0 reacts, and only when item 0 is a TrackItem whose profile
                        // id matches the loaded user's own profile; that item's seed is then
                        // copied and only row 0 is redrawn.
                        if (obj instanceof UserEventBus.UserLoadedEvent) {
                            if (section == 0) {
                                UserEventBus.UserLoadedEvent userLoadedEvent = (UserEventBus.UserLoadedEvent) obj;
                                UserHTTP user = userLoadedEvent.getUser();
                                if ((adapter != null) && (adapter.getItem(0) != null)) {
                                    if ((adapter.getItem(0) instanceof TrackItem) &&
                                            (((TrackItem) adapter.getItem(0)).getProfile().getId()
                                                    .equals(user.getOwnProfile().getId()))) {
                                        ((TrackItem) adapter.getItem(0)).getProfile().setSeed(
                                                user.getOwnProfile().getSeed());
                                        adapter.notifyItemChanged(0);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable t) {
                        t.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });

        return rootView;
    }

    @Override
    public void onDestroy() {
        Timber.d("onDestroy");
        // Image memory is cleared with the activity as context, before the subscriptions are
        // disposed.
        Glide.get(getActivity()).clearMemory();
        System.gc();
        super.onDestroy();

        if (filterSubscription != null) {
            filterSubscription.dispose();
        }
        if (userLoadedSubscription != null) {
            userLoadedSubscription.dispose();
        }

        // Destroy the native ad
        if (nativeAd != null) {
            nativeAd.destroy();
        }

        // Cleared last, so later view callbacks find a null binding and skip their work.
        binding = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        Timber.d("onPause");
        if (binding != null) {
            // A paused fragment never leaves the swipe indicator spinning.
            binding.swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        // Clears the search, reloads the current section without reset, posts a login event and
        // then releases the presenter, in that order.
        resetSearch();

        // Reload the grid
        boolean resetQuery = false;
        updateTrack(null, resetQuery);

        MainApplication.getEventBus().post(new UserEventBus.LoginEvent());

        getPresenter().release();
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("onResume");
        // Registers this activity as current and turns the notification flag back on.
        MainApplication.setCurrentActivity(getActivity());
        MainApplication.setNotificationFlag(true);

        // The pending ten-minute timer is cancelled on return, then the presenter is stopped.
        disposeRefreshTimer();
        getPresenter().stop();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
        Timber.d("onStop");

        // Start the refresh timer
        scheduleRefresh();

        // The presenter is started after the refresh timer has been scheduled.
        getPresenter().start();
    }

    @Override
    public void onTrimMemory(int level) {
        // Forwards the memory level to Glide with the activity as context.
        Glide.get(getActivity()).trimMemory(level);
    }

    @Override
    public void setLoading(boolean isLoading) {
        // Written by the refresh timer and read by isLoading.
        refreshing = isLoading;
    }

    @Override
    public void showTracks(List tracks, int index) {
        // Non-premium users process only day 0; later day indexes return at once.
        if (!MainApplication.isPremium2()) {
            if (index > 0) {
                return;
            }
        }

        // Without headers the track counts are requested first, which rebuilds them in
        // showTracksCount. An index of 7 or more is ignored.
        if ((trackItems == null) || trackItems.isEmpty()) {
            getPresenter().getTracksCount();
        } else if (index < trackItems.size()) {
            // Convert tracks to adapter items
            if ((tracks != null) && !tracks.isEmpty()) {
                List items = new ArrayList<>();
                items.addAll(tracks);

                // Add the items to the header item
                TrackHeaderItem trackHeaderItem;
                // The tracks replace the header's sub items; an empty or null list leaves the
                // existing ones, for example the locked placeholders, in place.
                trackHeaderItem = (TrackHeaderItem) trackItems.get(index);
                trackHeaderItem.setSubItems(items);
                adapter.notifyItemChanged(index);
            }

            // Fetch the next day's list
            if (index < 6) {
                // Moves the presenter to the next day index and stops after day 6; for index 2,
                // for example, it asks for section 3.
                getPresenter().setSection(index + 1);
            }
        }
    }

    /*******Native Ads for AppNext******/
    /* START */

    private class GridNativeAdListener extends NativeAdListener {

        /**
         * Captured when the listener is built in loadNativeAd, so insertAd uses the same positions
         * the ad request was sized from.
         */
        List adList = getPresenter().getSelectedItems();

        @Override
        public void adImpression(NativeAd ad) {
            super.adImpression(ad);
            Timber.i("NativeAd.adImpression: %s", ad.getAdTitle());
        }

        @Override
        public void onAdClicked(NativeAd ad) {
            super.onAdClicked(ad);
            Timber.i(ad.getAdTitle(), "NativeAd Clicking");
        }

        @Override
        public void onAdLoaded(NativeAd ad, AppnextAdCreativeType type) {
            super.onAdLoaded(ad, type);
            Timber.i("NativeAd.onAdLoaded: %s", ad.getAdTitle());
            // The ad is inserted first, then the whole list is redrawn.
            insertAd(ad, adList);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onError(NativeAd ad, AppnextError error) {
            super.onError(ad, error);
            // Load errors are only logged; no ad is inserted.
            Timber.i("NativeAd.onError: %s", error.getErrorMessage());
        }
    }

    /* END */
}
