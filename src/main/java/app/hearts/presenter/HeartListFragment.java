/*
 * Shows a paged list of hearts in a RecyclerView and lets the user open a sender's profile, swipe
 * one heart to delete it or mark it read, or multi-select hearts in action mode and do the same in
 * bulk behind an undo snackbar. The fragment is the view for a lazily built presenter: user
 * actions call presenter methods, and the presenter answers through onHeartsResponse, showLoading
 * and setEmptyVisible. setupRecyclerView must run after onCreateView has inflated the binding. It
 * rebuilds the adapter, footer adapter, selection, swipe, undo and action mode helpers together,
 * since they all hold the same adapter. A single swipe is committed only after a 3000 ms delay
 * that the item's undo action can cancel.
 */
package app.hearts.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;
import com.quadaren.fridae.model.HeartsHTTP;
import com.quadaren.fridae.user_profile_grid.ProfileActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import binding.HeartListBinding;
import app.common.AppUtils;
import app.common.RetryEventBus;
import app.common.StatusBarUtils;
import app.undo.HeartRequestItem;
import app.undo.SwipeUndoController;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.IItemAdapter;

import location.NotificationEvents;

import com.mikepenz.fastadapter.adapters.ItemAdapter;
import com.mikepenz.fastadapter.adapters.FastItemAdapter;

import com.mikepenz.fastadapter.ui.items.ProgressItem;

import com.mikepenz.fastadapter.swipe.SimpleSwipeCallback;
import com.mikepenz.fastadapter.swipe.SimpleSwipeCallback.ItemSwipeCallback;

import com.mikepenz.fastadapter.helpers.ActionModeHelper;

import io.reactivex.Observer;

import com.mikepenz.fastadapter.scroll.EndlessRecyclerOnScrollListener;

import com.mikepenz.fastadapter.select.SelectExtension;

import io.reactivex.disposables.Disposable;

import logging.Logger2;

public class HeartListFragment extends Fragment implements HeartListView, OnRefreshListener, ItemSwipeCallback {

    /**
     * Main list adapter, replaced on each setupRecyclerView call; the helpers built there all hold
     * this instance, so they are rebuilt along with it.
     */
    private FastItemAdapter        adapter;
    /**
     * Second item adapter placed after the hearts, holding at most one disabled ProgressItem as
     * the load-more footer; it is also the footer adapter given to the scroll listener.
     */
    private ItemAdapter             selectionTracker;
    private EndlessRecyclerOnScrollListener   scrollListener;
    private SimpleSwipeCallback     swipeCallback;
    private ItemTouchHelper         itemTouchHelper;
    private SwipeUndoController     itemActions;
    private ActionModeHelper        actionModeHelper;
    private HeartListPresenter      presenter;
    private LinearLayoutManager     layoutManager;
    private HeartListBinding        binding;
    /**
     * Follows the lifetime of the mode opened through ActionModeCallback.
     */
    private boolean                 isActionMode= false;
    /**
     * Paging counter, advanced by 2 on each load-more and reset to 0 by resetPage; the fetch
     * offset is pageNumber * 10.
     */
    private int                     pageNumber  = 0;
    private int                     pendingPosition = RecyclerView.NO_POSITION;
    /**
     * Subscription to the status event bus, taken in onCreateView and disposed in onDestroyView.
     */
    private Disposable              statusSubscription;


    /**
     * Does nothing when the helper is not built yet or no mode is active.
     */
    private void        finishActionMode() {
        if (actionModeHelper!=null && actionModeHelper.getActionMode()!=null)
            actionModeHelper.getActionMode().finish();
    }

    // actionId 4 deletes the heart, 8 marks it as read
    private void        performSwipeAction(final HeartRequestItem item, final int actionId) {
        // Clearing the undo action first means an undo pressed after the delayed commit has run no
        // longer cancels anything.
        item.setUndoAction(null);
        // The position is looked up again because the list may have changed during the 3000 ms
        // delay; if the item is gone, nothing is done.
        int position = adapter.getPosition(item);

        if (position !=RecyclerView.NO_POSITION) {
            if (actionId == 4) {
                String      heartId = item.heart.getHeartId();
                adapter.remove(position);
                // The count passed to the presenter is taken after the removal, so a list of 10
                // reports 9.
                int        counts = adapter.getItemCount();

                getPresenter().deleteHearts(heartId, false, counts);

            } else if (actionId == 8) {

                // "-1" is the read state; hasUnreadSelected treats "0" as unread.
                item.heart.setIsRead("-1");
                String      heartId = item.heart.getHeartId();
                // Status 0 drops the swiped look that itemSwiped set, and notifyItemChanged
                // redraws the row.
                item.setStatus(0);
                adapter.notifyItemChanged(position);
                int        counts = adapter.getItemCount();

                getPresenter().markHeartsRead(heartId, false, counts);
            }

            // Clears any system notification from this sender, as opening the profile does.
            if (item.sender != null && !AppUtils.isEmptyValue(item.sender.getId()))
                MainApplication.getNotificationHandler().post(new NotificationEvents.CancelNotificationEvent(item.sender.getId()));

            // Closes action mode when this swipe leaves nothing selected.
            if (((SelectExtension) adapter.getExtension(SelectExtension.class)).getSelectedItems().size() == 0 && isActionMode) {
                finishActionMode();
            }
        }
    }

    /**
     * Undo path for a single swipe: removing the posted runnable stops the delayed commit, and
     * status 0 with a redraw puts the row back to normal. It only has an effect before the 3000 ms
     * elapse.
     */
    private void        cancelSwipeAction(final Runnable runnable, final HeartRequestItem item) {
        binding.recyclerView.removeCallbacks(runnable);
        item.setStatus(0);

        int position = adapter.getPosition(item);
        if (position !=RecyclerView.NO_POSITION) {
            adapter.notifyItemChanged(position);
        }
    }

    private void        setRefreshing(boolean refreshing) {
        binding.swipeRefresh.setRefreshing(refreshing);
    }

    private void        updateLoadingFooter(boolean isLoading) {
        // Clearing first keeps at most one ProgressItem in the footer; it is disabled so it can't
        // be clicked or selected.
        if (isLoading) {
            if (selectionTracker.getAdapterItemCount() > 0)
                selectionTracker.clear();

            ProgressItem    loading = new ProgressItem();
            loading.setEnabled(false);
            selectionTracker.add(loading);

        } else if (selectionTracker.getAdapterItemCount() > 0) {
            selectionTracker.clear();
        }
    }

    public   static HeartListFragment newInstance() {
        return new HeartListFragment();
    }

    /**
     * Reopens action mode after an undo, but only when no mode is running. The long-click position
     * is that of the first restored entry's item, or 0 when the list is empty, and the bar is
     * recoloured only when a mode actually started.
     */
    private void        styleActionModeBar(final ArrayList items) {
        if (actionModeHelper != null && actionModeHelper.getActionMode() == null) {
            int     position;

            if (items.size() > 0)
                position = adapter.getPosition((HeartRequestItem) ((FastAdapter.RelativeInfo) items.get(0)).getItem());
            else
                position = 0;

            if (actionModeHelper.onLongClick((AppCompatActivity)getActivity(), position) !=null) {
                getActivity().findViewById(R.id.action_mode_bar). setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.primary_dark));
            }
        }
    }

    /**
     * Drives the contextual bar from the cab_request_list menu; the status bar is darkened while
     * the mode is open and set back on close.
     */
    private class       ActionModeCallback implements ActionMode.Callback {

        /*^-----
        | On MenuItem Clicked
        -----*/

        @Override
        public boolean      onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.item_delete:
                    // Deletion is deferred: the snackbar offers undo for 3000 ms, and
                    // SwipeUndoController later calls onRemovalCommitted or onRestored with these
                    // selections.
                    itemActions.showRemovalSnackbar(getActivity().findViewById(android.R.id.content), getString(R.string.action_result_removed), getString(R.string.action_undo), ContextCompat.getColor(getActivity(), R.color.yellow_a700), 3000,
                            ((SelectExtension) adapter.getExtension(SelectExtension.class)).getSelections());
                    break;

                case R.id.item_read:
                    // If every selected heart is already read there is nothing to mark, so the
                    // selection is only cleared.
                    if (hasUnreadSelected(adapter)) {
                        itemActions.showMarkSnackbar(getActivity().findViewById(android.R.id.content), getString(R.string.action_result_read), getString(R.string.action_undo), ContextCompat.getColor(getActivity(), R.color.yellow_a700), 3000,
                                ((SelectExtension) adapter.getExtension(SelectExtension.class)).getSelections());
                    } else
                        ((SelectExtension) adapter.getExtension(SelectExtension.class)).deselect(((SelectExtension) adapter.getExtension(SelectExtension.class)).getSelections());
                    break;
            }
            return true;
        }

        /*^-----
        | On Create
        -----*/

        @Override
        public boolean      onCreateActionMode(ActionMode mode, Menu menu) {
            // While this flag is true, handleClick opens no profile and handlePreClick consults the
            // helper.
            isActionMode = true;

            if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed() && getActivity().getWindow() != null)
                getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.primary_darker));
            return true;
        }

        @Override
        public void         onDestroyActionMode(ActionMode mode) {
            if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed() && getActivity().getWindow() != null)
                getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.primary_dark));

            isActionMode = false;
        }

        @Override
        public boolean      onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed.
            return false;
        }
    }

    /**
     * During action mode the helper decides whether a click is consumed. A null answer, or any
     * click outside action mode, counts as not consumed.
     */
    private Boolean     handlePreClick(View view, IAdapter adapter, HeartRequestItem entry, Integer position) {
        Boolean result = null;
        if (isActionMode)
            result = actionModeHelper.onClick(entry);
        Logger2.log("1 OnPreClick: position: " + position + " - result: " + result);

        if (result != null)
            return result;
        return false;
    }

    /**
     * Long-click handler: it consumes the long click only when the helper actually opened action
     * mode, and the bar colour is set inside a try block so a missing view does not crash.
     */
    private Boolean     startActionMode(View view, IAdapter adapter, HeartRequestItem entry, Integer position) {
        ActionMode      actionMode = actionModeHelper.onLongClick((AppCompatActivity)getActivity(), position);

        if (actionMode != null && isFragmentAlive())
            try {
                getActivity().findViewById(R.id.action_mode_bar).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.primary_dark));
            } catch (Exception e) {e.printStackTrace();}

        return actionMode != null;
    }

    private Boolean     handleClick(View view, IAdapter adapter, HeartRequestItem entry, Integer position) {
        // Outside action mode, a tap on a heart with a sender ID clears that sender's notification
        // and opens ProfileActivity for that user; the flags bring an existing profile screen
        // forward instead of stacking another. Always returning false leaves the click unconsumed.
        if (!isActionMode && entry!=null && entry.sender != null && !AppUtils.isEmptyValue(entry.sender.getId())) {
            MainApplication.getNotificationHandler().post(new NotificationEvents.CancelNotificationEvent(entry.sender.getId()));
            startActivity(new Intent(getActivity(), ProfileActivity.class)
                    .putExtra("userId", entry.sender.getId())
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
        }
        Logger2.log("2 OnClick: position: %s", position);

        return false;
    }

    /*^-----
    |   Implementation
    -----*/

    @Override
    public void itemSwiped(int position, int direction) {
        // Called by the swipe callback. Pending presenter work is cancelled first, the swipe
        // direction becomes the item's status so the row draws its swiped state, and the commit is
        // posted 3000 ms later on the RecyclerView so the row's undo action can remove it.
        getPresenter().cancelPendingActions();

        // The item is taken at the swipe position now; performSwipeAction later finds its position
        // again from the item itself.
        final HeartRequestItem      request = (HeartRequestItem) adapter.getItem(position);
        request.setStatus(direction);

        final Runnable runnable = () -> performSwipeAction(request, direction);
        binding.recyclerView.postDelayed(runnable, 3000);

        request.setUndoAction(() -> cancelSwipeAction(runnable, request));
        adapter.notifyItemChanged(position);
    }

    @Override
    public void accept(Object object) {
        // DataCallback entry point that hands the fragment its presenter; any object other than a
        // HeartListPresenter fails the cast.
        setPresenter((HeartListPresenter)object);
    }

    @Override
    public void refreshHearts(boolean loadingAnimation) {
        setPendingPosition(RecyclerView.NO_POSITION);
        // Resets paging so later load-mores count again from offset 0.
        resetPage();
        getPresenter().fetchHearts(0, loadingAnimation);
    }

    protected HeartListPresenter getPresenter() {
        // Built lazily with this fragment as its view, unless setPresenter or accept supplied one
        // earlier.
        if (presenter == null)
            presenter = new HeartsPresenter(this);

        return presenter;
    }

    /**
     * Selections are positions, and an entry counts as unread when its heart's isRead is "0".
     * Stops at the first match; a null adapter, no selections or items without a heart give false.
     */
    public boolean      hasUnreadSelected(FastItemAdapter newAdapter) {
        boolean     result = false;

        if (newAdapter !=null) {
            for (Object eachPos : ((SelectExtension) newAdapter.getExtension(SelectExtension.class)).getSelections()) {
                if (newAdapter.getItem((Integer) eachPos) !=null && ((HeartRequestItem)newAdapter.getItem((Integer) eachPos)).heart !=null) {
                    if ("0".equals(((HeartRequestItem) newAdapter.getItem((Integer) eachPos)).heart.getIsRead())) {
                        result = true;
                        break;
                    }
                }
            }
        }

        return result;
    }

    public boolean      isFragmentAlive() {
        // True only while attached to a live activity; UI calls that need the activity check this
        // first.
        return getActivity() !=null && !getActivity().isFinishing() && !getActivity().isDestroyed() && !isDetached() && isAdded();
    }

    @Override
    public Context      getViewContext() {
        return getActivity();
    }

    @Override
    public void         setEmptyVisible(boolean visible) {
        // Stops the pull spinner in both cases. The views are made INVISIBLE rather than GONE, so
        // they keep their place in the layout.
        binding.swipeRefresh.setRefreshing(false);
        if (visible) {
            binding.recyclerView.setVisibility(View.INVISIBLE);
            // Picks the empty-state image and text before the view is shown.
            showEmptyView();
            binding.emptyView.setVisibility(View.VISIBLE);
        } else {
            binding.emptyView.setVisibility(View.INVISIBLE);
            binding.recyclerView.setVisibility(View.VISIBLE);
        }
    }

    public void         resetPage() {pageNumber = 0;}

    @Override
    public void onHeartsResponse(HeartsHTTP response, boolean showLoading) {
        // Only a non-null response with status "0000" is used; anything else leaves the list
        // untouched. When showLoading is true, or no adapter exists yet, the list is rebuilt so
        // this page replaces the old items; otherwise the page is appended, as load-more pages
        // are.
        if (response !=null && "0000".equals(response.getStatusCode())) {
            if (adapter == null || showLoading)
                setupRecyclerView();

            adapter.add(response.getHeartItemList());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoading(boolean pullToRefresh, boolean isFooterLoading) {
        // Posted to the RecyclerView so the change runs on its UI queue. pullToRefresh is the
        // on/off flag for whichever indicator isFooterLoading picks; the footer is skipped until
        // setupRecyclerView has created selectionTracker.
        if (!isFooterLoading)
            binding.recyclerView.post(() -> setRefreshing(pullToRefresh));
        else if (selectionTracker != null)
            binding.recyclerView.post(() -> updateLoadingFooter(pullToRefresh));
    }

    public void setPresenter(HeartListPresenter presenter) {
        this.presenter = presenter;
    }

    public void showEmptyView() {
        // Checked because getString needs an attached fragment. The no-internet image and text are
        // shown when the device is offline.
        if (isAdded()) {
            if (AppUtils.isNetworkConnected(getActivity())) {
                binding.emptyImage.setImageResource(R.drawable.empty_hearts);
                binding.emptyText.setText(getString(R.string.empty_hearts));
            } else {
                binding.emptyImage.setImageResource(R.drawable.empty_no_internet);
                binding.emptyText.setText(getString(R.string.empty_no_internet));
            }
        }
    }

    @Override
    public void setPendingPosition(int position) {
        pendingPosition = position;
    }

    /*^-----
        Lifecycle
    -----*/

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so binding is set, and before onViewStateRestored, so the
        // adapter exists when saved selections are restored.
        setupRecyclerView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View     view = null;

        try {
            binding = HeartListBinding.inflate(inflater, container, false);
            view    = binding.getRoot();

            // StopEvents from the status bus trigger a refresh without the pull spinner; the
            // disposable is kept so onDestroyView can end the subscription.
            MainApplication.getStatusEventBus().observe().subscribe(new Observer() {
                @Override
                public void                  onSubscribe(Disposable disposable) {statusSubscription = disposable;}

                @Override
                public void                  onNext(Object o) {
                    if (o instanceof RetryEventBus.StopEvent) {
                        Logger2.log("ChatListBus().NewHeart");
                        refreshHearts(false);
                    }
                }

                @Override
                public void                  onError(Throwable e) {e.printStackTrace();}

                @Override
                public void                  onComplete() {}
            });

        } catch (OutOfMemoryError ox) {
            // If inflation runs out of memory, a toast is shown and a null view is returned.
            Toast.makeText(getActivity(), getString(R.string.not_enought_memory), Toast.LENGTH_SHORT).show();
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        if (statusSubscription != null) statusSubscription.dispose();
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        refreshHearts(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers the host activity as current. The presenter is stopped while this fragment is
        // resumed and started again in onStop.
        MainApplication.setCurrentActivity(getActivity());
        getPresenter().stop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the adapter's state, such as selections, in the bundle; onViewStateRestored reads
        // it back.
        if (adapter != null && outState != null) outState = adapter.saveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
        getPresenter().start();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (adapter != null && savedInstanceState != null)
            adapter.withSavedInstanceState(savedInstanceState);
    }

    /**
     * Builds the whole list stack from scratch and may be called again to replace the list. Each
     * call swaps in a new adapter, footer adapter, scroll listener, swipe helper, undo controller
     * and action mode helper, and the old scroll listener and touch helper are detached first so
     * only the new ones react.
     */
    public void setupRecyclerView() {
        selectionTracker = ItemAdapter.items();
        adapter         = new FastItemAdapter();
        // Order 1 places the footer adapter after the hearts.
        adapter.addAdapter(1, selectionTracker);

        // Multi-select with deselection allowed is what action mode relies on.
        SelectExtension  selectionHelper = new SelectExtension( adapter);
        selectionHelper.setMultiSelect(true);
        selectionHelper.setSelectable(true);
        selectionHelper.setAllowDeselection(true);
        adapter.addExtension(selectionHelper);

        // The pre-click handler can consume a tap during action mode; otherwise handleClick runs.
        adapter.setOnPreClickListener((view, adapter, entry, position) -> handlePreClick((View) view, (IAdapter) adapter, (HeartRequestItem) entry, (Integer) position));
        adapter.setOnLongClickListener((view, adapter, entry, position) -> startActionMode((View) view, (IAdapter) adapter, (HeartRequestItem) entry, (Integer) position));
        adapter.setOnClickListener((view, adapter, entry, position) -> handleClick((View) view, (IAdapter) adapter, (HeartRequestItem) entry, (Integer) position));

        layoutManager = new LinearLayoutManager(getActivity());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());

        binding.recyclerView.removeOnScrollListener(scrollListener);
        // Calls onLoadMore near the end of the list, with selectionTracker as the footer adapter.
        scrollListener = new EndlessRecyclerOnScrollListener(layoutManager, 20, selectionTracker) {
            @Override
            public void onLoadMore(int position) {
                // Worked example: after a reset, the first call makes pageNumber 2 and pageIndex
                // 20; if getLoadedCount returns 3, loadedCount is 30 and offset 20 is fetched. The
                // next call makes pageIndex 40, which exceeds 30, so it returns without fetching,
                // with pageNumber left at 4.
                pageNumber  = (pageNumber + 2);
                int pageIndex = pageNumber * 10;

                int     loadedCount = getPresenter().getLoadedCount() * 10;
                if (pageIndex > loadedCount) return;
                
                Logger2.log("onLoadMore.nextPage: %s", pageIndex);
                getPresenter().fetchHearts(pageIndex,false);
            }
        };
        binding.recyclerView.addOnScrollListener(scrollListener);
        binding.recyclerView.setAdapter(adapter);

        binding.swipeRefresh.setColorSchemeResources(R.color.accent, R.color.orange_500, R.color.red_500, R.color.purple_500, R.color.green_500);
        binding.swipeRefresh.setOnRefreshListener(this);

        // The swipe callback needs the activity for drawables and colours, so it is built only
        // while the fragment is alive: a red background with a delete icon for one direction and a
        // blue background with a read-check icon for the other.
        if (isFragmentAlive())
            try {
                swipeCallback = new SimpleSwipeCallback(this, StatusBarUtils.getDrawable(getActivity(), R.drawable.ic_delete), 4, ContextCompat.getColor(getActivity(), R.color.red_800))
                        .withBackgroundSwipeRight(ContextCompat.getColor(getActivity(), R.color.blue_800)).withLeaveBehindSwipeRight(StatusBarUtils.getDrawable(getActivity(), R.drawable.ic_read_checked));
            } catch (Exception e) {e.printStackTrace();}

        // Detaching the previous helper keeps a rebuilt list from being handled by two helpers.
        if (itemTouchHelper != null)
            itemTouchHelper.attachToRecyclerView(null);
        itemTouchHelper = new ItemTouchHelper(swipeCallback);
        itemTouchHelper.attachToRecyclerView(binding.recyclerView);

        // Undo controller for bulk actions; its callbacks run when a snackbar's undo is pressed or
        // when its delay runs out.
        itemActions = new SwipeUndoController(adapter, layoutManager, new SwipeUndoController.ActionCallback() {
            @Override
            public void onRestored(Set selectedItems, ArrayList managerEntries, Boolean showActionBar) {
                int         itemCount = selectedItems.size();
                Integer[]   mSelected = new Integer[itemCount];

                // Walks backwards over the first selectedItems.size() entries, so managerEntries
                // must hold at least that many. Each restored selected item is unchecked. Its read
                // flag is left alone, as the undo has already put it back.
                for (int index = itemCount - 1; index >= 0; index--) {
                    FastAdapter.RelativeInfo entry = (FastAdapter.RelativeInfo)managerEntries.get(index);
                    if (entry.getAdapter() instanceof IItemAdapter && ((HeartRequestItem) entry.getItem()).isSelected()) {
                        ((HeartRequestItem) entry.getItem()).setSelected(false);
                        ((HeartRequestItem) entry.getItem()).setSelected(false);
                    }
                }

                // If the restored set is non-empty and the controller asks for it, action mode is
                // reopened through styleActionModeBar.
                itemCount = managerEntries.size();
                if (showActionBar && itemCount != 0)
                    styleActionModeBar(managerEntries);
            }

            @Override
            public void onMarkCommitted(Set selectedItems, ArrayList managerEntries) {
                List<String>item_ids = new ArrayList<>();

                if (managerEntries != null) {
                    int itemCount = managerEntries.size();
                    if (itemCount != 0) {
                        for (int index = 0; index < itemCount; index++) {
                            if (managerEntries.get(index) != null && ((FastAdapter.RelativeInfo) managerEntries.get(index)).getItem() != null && ((HeartRequestItem) ((FastAdapter.RelativeInfo) managerEntries.get(index)).getItem()).heart != null) {
                                // Only entries whose heart reads "-1" are sent; each entry's item
                                // is set selected before the extension's deselect() call clears
                                // the selection.
                                if ("-1".equals(((HeartRequestItem) ((FastAdapter.RelativeInfo) managerEntries.get(index)).getItem()).heart.getIsRead()))
                                    item_ids.add(((HeartRequestItem) ((FastAdapter.RelativeInfo) managerEntries.get(index)).getItem()).heart.getHeartId());
                                ((HeartRequestItem) ((FastAdapter.RelativeInfo) managerEntries.get(index)).getItem()).setSelected(true);
                            }
                        }

                        ((SelectExtension) adapter.getExtension(SelectExtension.class)).deselect();
                        itemCount = adapter.getItemCount();

                        // IDs are joined with commas, so "a" and "b" give "a,b"; the count sent is
                        // the adapter's item count at commit time.
                        String heartIds = TextUtils.join(",", item_ids);

                        getPresenter().markHeartsRead(heartIds, true, itemCount);
                    }
                }

                // Action mode ends whether or not anything was sent.
                finishActionMode();
            }

            @Override
            public void onRemovalCommitted(Set selectedItems, ArrayList managerEntries) {
                List<String>item_ids = new ArrayList<>();

                if (managerEntries != null) {
                    int itemCount = managerEntries.size();
                    for (int index = 0; index < itemCount; index++) {
                        if (managerEntries.get(index) != null && ((FastAdapter.RelativeInfo) managerEntries.get(index)).getItem() != null && ((HeartRequestItem) ((FastAdapter.RelativeInfo) managerEntries.get(index)).getItem()).heart != null) {
                            // Every entry with a heart is sent, whatever its read state.
                            item_ids.add(((HeartRequestItem) ((FastAdapter.RelativeInfo) managerEntries.get(index)).getItem()).heart.getHeartId());
                        }
                    }

                    String heartIds = TextUtils.join(",", item_ids);
                    itemCount = adapter.getItemCount();
                    getPresenter().deleteHearts(heartIds, true, itemCount);
                }

                finishActionMode();
            }
        });

        // Built last, once the adapter and its select extension exist, with the contextual menu
        // and the callback above.
        actionModeHelper = new ActionModeHelper(adapter, R.menu.cab_request_list, new ActionModeCallback());
    }
}
