/*
 * Lists vault requests in a FastItemAdapter and sends approve or ignore answers through
 * VaultPresenter. A single row is answered by swipe: itemSwiped marks the row and posts
 * commitSwipe after 3000 ms, and the row's click action cancels that post. Several rows are
 * answered in action mode: UndoHistoryManager shows a snackbar, and when the change is committed
 * its listener passes the users' ids to the presenter and closes action mode. The requests are
 * loaded on every resume and the presenter is disposed on stop. showRequests and setEmptyVisible
 * switch between the list and the empty view.
 */
package com.quadaren.fridae.vault_requests;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.adapters.FastItemAdapter;
import com.mikepenz.fastadapter.helpers.ActionModeHelper;
import com.mikepenz.fastadapter.select.SelectExtension;
import com.mikepenz.fastadapter.swipe.SimpleSwipeCallback;
import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import app.binding.FragmentVaultsBinding;
import app.common.AppUtils;
import app.common.DataCallback;
import app.common.StatusBarUtils;
import app.ui.request.RequestItem;
import app.ui.request.UndoHistoryManager;

/**
 * Vault access requests, in the style of the hearts list: swipe right approves, swipe left
 * ignores (each after 3000 ms, undone from the row), and action mode approves or ignores several
 * behind an undo snackbar.
 */
public class VaultFragment extends Fragment implements DataCallback, OnRefreshListener, SimpleSwipeCallback.ItemSwipeCallback {

    private FastItemAdapter                 adapter;
    private ActionModeHelper                actionModeHelper;
    private UndoHistoryManager              historyManager;
    private LinearLayoutManager             layoutManager;
    private VaultPresenter                  presenter;
    private FragmentVaultsBinding           binding;

    public static VaultFragment newInstance() {
        return new VaultFragment();
    }

    /**
     * Takes the presenter as the DataCallback payload; data of any other type throws
     * ClassCastException.
     */
    @Override
    public void accept(Object data) {
        presenter = (VaultPresenter) data;
    }

    /**
     * Builds a new presenter when none came in through accept, so the lifecycle and swipe code
     * never see null.
     */
    protected VaultPresenter getPresenter() {
        if (presenter == null)
            presenter = new VaultPresenter(this);
        return presenter;
    }

    private SelectExtension getSelectExtension() {
        return (SelectExtension) adapter.getExtension(SelectExtension.class);
    }

    private void finishActionMode() {
        if (actionModeHelper != null && actionModeHelper.getActionMode() != null)
            actionModeHelper.getActionMode().finish();
    }

    /**
     * The entries are the RelativeInfo objects handed over by UndoHistoryManager. Null entries and
     * requests without a user are skipped, so the id list can be shorter than the entries.
     */
    private static List<String> userIds(ArrayList entries) {
        List<String> ids = new ArrayList<>();
        for (Object entry : entries) {
            RequestItem item = entry == null ? null : (RequestItem) ((FastAdapter.RelativeInfo) entry).getItem();
            if (item != null && item.user != null)
                ids.add(item.user.getId());
        }
        return ids;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentVaultsBinding.inflate(inflater, container, false);
        setupRecyclerView();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        MainApplication.setCurrentActivity(getActivity());
        // Requests are fetched again on every resume, not only when the view is first created.
        getPresenter().loadRequests(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Each stop disposes the presenter, and the next resume loads through the same object
        // again.
        getPresenter().dispose();
    }

    @Override
    public void onRefresh() {
        getPresenter().loadRequests(true);
    }

    private void setupRecyclerView() {
        adapter = new FastItemAdapter();

        // A long click starts selection, and because multi-select is on, further rows can be added
        // to it.
        SelectExtension selectExtension = new SelectExtension(adapter);
        selectExtension.setMultiSelect(true);
        selectExtension.setSelectable(true);
        selectExtension.setSelectOnLongClick(true);
        adapter.addExtension(selectExtension);

        // actionModeHelper is only assigned further down in this method; the lambda reads the
        // field at click time, after setup has finished. A null result means the helper did not
        // handle the click, so false lets the normal click go on.
        adapter.setOnPreClickListener((view, iAdapter, item, position) -> {
            Boolean consumed = actionModeHelper.onClick((AppCompatActivity) getActivity(), (IItem) item);
            return consumed != null ? consumed : false;
        });
        // A non-null action mode returned by onLongClick marks the long click as consumed.
        adapter.setOnPreLongClickListener((view, iAdapter, item, position) ->
                actionModeHelper.onLongClick((AppCompatActivity) getActivity(), (Integer) position) != null);

        layoutManager = new LinearLayoutManager(getActivity());
        binding.rvVaultFragment.setLayoutManager(layoutManager);
        binding.rvVaultFragment.setItemAnimator(new DefaultItemAnimator());
        binding.rvVaultFragment.setAdapter(adapter);

        binding.swipeRefreshLayout.setColorSchemeResources(R.color.accent, R.color.orange_500, R.color.red_500, R.color.purple_500, R.color.green_500);
        binding.swipeRefreshLayout.setOnRefreshListener(this);

        // Left (4) ignores with the red icon, right (8) approves with the blue one.
        SimpleSwipeCallback swipeCallback = new SimpleSwipeCallback(this, StatusBarUtils.getDrawable(getActivity(), R.drawable.ic_delete), 4, ContextCompat.getColor(getActivity(), R.color.red_800))
                .withBackgroundSwipeRight(ContextCompat.getColor(getActivity(), R.color.blue_800))
                .withLeaveBehindSwipeRight(StatusBarUtils.getDrawable(getActivity(), R.drawable.ic_read_checked));
        // The touch helper runs the swipe gestures, and their result arrives in itemSwiped.
        new ItemTouchHelper(swipeCallback).attachToRecyclerView(binding.rvVaultFragment);

        historyManager = new UndoHistoryManager(adapter, layoutManager, new UndoHistoryManager.HistoryListener() {
            @Override
            public void onHistoryChanged(Set positions, ArrayList items, Boolean applied) {
                // After an undo the restored rows are selected again, so the action mode comes back.
                if (applied && !items.isEmpty() && actionModeHelper.getActionMode() == null) {
                    // The entries are RelativeInfo objects, so the RequestItem is unwrapped before
                    // its position is looked up. A long click at that position starts action mode
                    // again.
                    RequestItem first = (RequestItem) ((FastAdapter.RelativeInfo) items.get(0)).getItem();
                    actionModeHelper.onLongClick((AppCompatActivity) getActivity(), adapter.getPosition(first));
                }
            }

            @Override
            public void onAdditionCommitted(Set positions, ArrayList items) {
                // Batch answers pass true here, while single swipes in commitSwipe pass false.
                getPresenter().approveRequests(userIds(items), true);
                finishActionMode();
            }

            @Override
            public void onRemovalCommitted(Set positions, ArrayList items) {
                getPresenter().ignoreRequests(userIds(items), true);
                finishActionMode();
            }
        });

        actionModeHelper = new ActionModeHelper(adapter, R.menu.cab_vault_list, new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Returning false leaves the menu unchanged after it is created.
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                // The snackbar is anchored to the activity's content view.
                View content = getActivity().findViewById(android.R.id.content);
                int undoColor = ContextCompat.getColor(getActivity(), R.color.yellow_a700);
                if (item.getItemId() == R.id.item_approve) {
                    // The rows leave the list while the snackbar shows; the answers go out when
                    // it times out.
                    historyManager.showAddSnackbar(content, getString(R.string.action_result_approved), getString(R.string.action_undo), undoColor, 3000, getSelectExtension().getSelections());
                } else if (item.getItemId() == R.id.item_ignore) {
                    // Both snackbars take the current selection set, so the rows chosen in action
                    // mode are the ones acted on.
                    historyManager.showRemoveSnackbar(content, getString(R.string.action_result_ignored), getString(R.string.action_undo), undoColor, 3000, getSelectExtension().getSelections());
                }
                return true;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });
    }

    /**
     * Swiped rows show their result with an undo action; the answer is sent after 3000 ms unless
     * undone.
     */
    @Override
    public void itemSwiped(int position, int direction) {
        // The row stays in the adapter. setState(direction) records which way it was swiped, and
        // state 0 restores it.
        final RequestItem item = (RequestItem) adapter.getItem(position);
        if (item == null) return;
        item.setState(direction);

        final Runnable commit = () -> commitSwipe(item, direction);
        // The commit is posted on the RecyclerView, so it runs on the main thread. The same
        // Runnable object is needed to remove it again.
        binding.rvVaultFragment.postDelayed(commit, 3000);

        // Removing commit before it runs cancels the answer, and clearing the click action stops a
        // second undo.
        item.setClickAction(() -> {
            binding.rvVaultFragment.removeCallbacks(commit);
            item.setState(0);
            item.setClickAction(null);
            // The position is looked up again because rows may have moved or been removed during
            // the wait.
            int pos = adapter.getPosition(item);
            if (pos != RecyclerView.NO_POSITION) adapter.notifyAdapterItemChanged(pos);
        });
        adapter.notifyAdapterItemChanged(position);
    }

    private void commitSwipe(RequestItem item, int direction) {
        // The undo action is cleared first, so a late tap can't revert a row whose answer is
        // already being sent.
        item.setClickAction(null);
        int position = adapter.getPosition(item);
        // The row may have left the adapter during the 3000 ms; in that case nothing is sent.
        if (position == RecyclerView.NO_POSITION || item.user == null) return;

        adapter.remove(position);
        List<String> ids = Collections.singletonList(item.user.getId());
        // Direction 4 is a left swipe and ignores the request; any other direction, in practice 8
        // for right, approves it.
        if (direction == 4) getPresenter().ignoreRequests(ids, false);
        else getPresenter().approveRequests(ids, false);

        // Removing the last row switches to the empty view.
        if (adapter.getAdapterItemCount() == 0) setEmptyVisible(true);
    }

    public void showLoading(boolean refreshing) {
        // Skipped until onCreateView has set binding. The change is posted to the layout's message
        // queue rather than applied at once.
        if (binding != null)
            binding.swipeRefreshLayout.post(() -> binding.swipeRefreshLayout.setRefreshing(refreshing));
    }

    public void showRequests(List<RequestItem> items) {
        if (binding == null) return;
        // Replaces the whole list, so a pending swipe whose row can't be found afterwards sends
        // nothing.
        adapter.set(items);
        setEmptyVisible(items.isEmpty());
    }

    public void setEmptyVisible(boolean visible) {
        binding.swipeRefreshLayout.setRefreshing(false);
        // isAdded guards getActivity and the resource lookups once the fragment is detached. The
        // network check picks which empty message is shown.
        if (visible && isAdded()) {
            if (AppUtils.isNetworkConnected(getActivity())) {
                binding.ivEmptyView.setImageResource(R.drawable.empty_vaults);
                binding.tvEmptyView.setText(R.string.empty_vault_requests);
            } else {
                binding.ivEmptyView.setImageResource(R.drawable.empty_no_internet);
                binding.tvEmptyView.setText(R.string.empty_no_internet);
            }
        }
        // INVISIBLE rather than GONE keeps both views taking part in layout.
        binding.rlEmptyView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        binding.rvVaultFragment.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
    }
}
