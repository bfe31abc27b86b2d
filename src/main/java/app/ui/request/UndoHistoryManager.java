/*
 * Runs a two-kind undo flow for list changes shown in a Snackbar. Each show call first commits any
 * earlier pending history through the listener, then records the affected positions and their
 * adapter entries as the single pending History. Once the Snackbar appears, a type 2 history has
 * its items removed from their adapters, and a type 1 history has its selected items deselected.
 * Tapping the action runs applyHistory, which re-adds or re-selects the items and drops the
 * history, while a timeout commits it through the listener instead.
 */
package app.ui.request;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.snackbar.Snackbar;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IItemAdapter;
import com.mikepenz.fastadapter.select.SelectExtension;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Set;

public class UndoHistoryManager {
    /**
     * The FastAdapter for the whole list, used to look up entries by position, notify changes and
     * reach its SelectExtension.
     */
    private FastAdapter selectionTracker;
    private LinearLayoutManager layoutManager;
    private HistoryListener historyListener;
    /**
     * Only one operation is pending at a time; null means there is nothing to undo or commit.
     */
    private History mHistory = null;
    
    public UndoHistoryManager(FastAdapter adapter, LinearLayoutManager layoutManager, HistoryListener historyListener) {
        this.selectionTracker = adapter;
        this.layoutManager = layoutManager;
        this.historyListener = historyListener;
    }
    
    private void revertAddition() {
        if (mHistory == null) {
            return;
        }
        // Runs after the type 2 Snackbar is shown. Entries are walked from last to first so that,
        // when the set iterates in ascending order, removing a later position does not shift any
        // earlier one still to be removed.
        if (mHistory.type == 2) {
            final int size = mHistory.positions.size();
            // The array holds positions in the set's iteration order, which is the order items was
            // filled in, so positions[i] pairs with items.get(i).
            Integer[] positions = new Integer[size];
            mHistory.positions.toArray(positions);
            for (int i = size - 1; i >= 0; i--) {
                FastAdapter.RelativeInfo itemEntry = (FastAdapter.RelativeInfo) mHistory.items.get(i);
                if (itemEntry.getAdapter() instanceof IItemAdapter) {
                    IItemAdapter adapter = (IItemAdapter) itemEntry.getAdapter();
                    // An empty adapter is skipped rather than asked to remove a position.
                    if (adapter.getAdapterItemCount() > 0) {
                        adapter.remove(positions[i]);
                    }
                }
            }
        }
    }
    
    private void revertRemoval() {
        if (mHistory == null) {
            return;
        }
        // Only entries still selected are changed: each is deselected and made unselectable, and
        // its row is redrawn through notifyAdapterItemChanged.
        if (mHistory.type == 1) {
            int size = mHistory.positions.size();
            Integer[] positions = new Integer[size];
            mHistory.positions.toArray(positions);
            for (int i = size - 1; i >= 0; i--) {
                FastAdapter.RelativeInfo itemEntry = (FastAdapter.RelativeInfo) mHistory.items.get(i);
                if (itemEntry.getAdapter() instanceof IItemAdapter) {
                    if (((RequestItem) itemEntry.getItem()).isSelected()) {
                        ((RequestItem) itemEntry.getItem()).setSelected(false);
                        ((RequestItem) itemEntry.getItem()).setSelectable(false);
                        selectionTracker.notifyAdapterItemChanged(positions[i]);
                    }
                }
            }
            
            // The positions are added back to the same set they were copied from, so its contents
            // are unchanged when the listener receives them with applied false.
            for (int i = 0; i < size; i++) {
                mHistory.positions.add(positions[i]);
            }
            historyListener.onHistoryChanged(mHistory.positions, mHistory.items, false);
        }
    }
    
    /**
     * Any exception from applyHistory is printed; because applyHistory then skips its final line,
     * the pending history is kept.
     */
    private void onAddUndoClicked(View view) {
        try {
            applyHistory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private void onRemoveUndoClicked(View view) {
        try {
            applyHistory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Commits only a type 2 history; the type check lets both dismiss helpers be called in a row
     * with just the matching one acting.
     */
    private void onAdditionDismissed() {
        if (mHistory != null && mHistory.type == 2) {
            historyListener.onAdditionCommitted(mHistory.positions, mHistory.items);
            mHistory = null;
        }
    }
    
    private void onRemovalDismissed() {
        if (mHistory != null && mHistory.type == 1) {
            historyListener.onRemovalCommitted(mHistory.positions, mHistory.items);
            mHistory = null;
        }
    }
    
    /**
     * Walks positions and items in step, with index counting the items used so that no item past
     * the end of items is read. mHistory is cleared at the end in every case that does not throw.
     */
    private void applyHistory() {
        if (mHistory != null) {
            int index = 0;
            boolean atTop = false;
            int size = mHistory.items.size();
            if (mHistory.positions != null)
                Timber.d("mHistory.positions.size: %s", mHistory.positions.size());
            
            if (mHistory.type == 2) {
                if (mHistory.positions != null) {
                    for (Integer position : (Set<Integer>) mHistory.positions) {
                        if (index < size) {
                            FastAdapter.RelativeInfo itemEntry = (FastAdapter.RelativeInfo) mHistory.items.get(index);
                            if (itemEntry.getAdapter() instanceof IItemAdapter) {
                                IItemAdapter adapter = (IItemAdapter) itemEntry.getAdapter();
                                // Restoring an item at position 0 makes the list scroll to the top
                                // afterwards so the re-added item is visible.
                                if (position == 0)
                                    atTop = true;
                                // The item goes back into its own adapter at its recorded
                                // position, and a selection it had is reapplied through the
                                // SelectExtension.
                                adapter.add(position, Arrays.asList((RequestItem) itemEntry.getItem()));
                                if (((RequestItem) itemEntry.getItem()).isSelected()) {
                                    if (selectionTracker != null)
                                        ((SelectExtension) selectionTracker.getExtension(SelectExtension.class)).select(position); // re-select item
                                }
                            }
                            index++;
                        }
                    }
                    if (atTop)
                        layoutManager.scrollToPosition(0);
                }
                historyListener.onHistoryChanged(mHistory.positions, mHistory.items, true);
            } else if (mHistory.type == 1) {
                if (mHistory.positions != null) {
                    for (Integer position : (Set<Integer>) mHistory.positions) {
                        if (index < size) {
                            FastAdapter.RelativeInfo itemEntry = (FastAdapter.RelativeInfo) mHistory.items.get(index);
                            if (itemEntry.getAdapter() instanceof IItemAdapter) {
                                // Reverses revertRemoval: unselected entries become selectable and
                                // selected again, then their rows are redrawn.
                                if (!((RequestItem) itemEntry.getItem()).isSelected()) {
                                    ((RequestItem) itemEntry.getItem()).setSelectable(true);
                                    ((RequestItem) itemEntry.getItem()).setSelected(true);
                                    selectionTracker.notifyAdapterItemChanged(position);
                                }
                            }
                            index++;
                        }
                    }
                }
                historyListener.onHistoryChanged(mHistory.positions, mHistory.items, true);
            }
        }
        mHistory = null;
    }
    
    public Snackbar showAddSnackbar(View view, String message, String action, int actionColor, int duration, Set positions) {
        // Showing a new snackbar dismisses the old one with a non-timeout event, which its
        // callback ignores. These calls commit the previous history, of either kind, instead.
        if (mHistory != null) {
            try {
                onAdditionDismissed();
                onRemovalDismissed();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        History history = new History();
        // The caller's set object is kept rather than copied, so changes the caller makes to it
        // later show up in this history.
        history.positions = positions;
        history.type = 2;
        // Entries are captured before the Snackbar shows, because onShown removes these items and
        // their positions would then no longer resolve to them.
        for (Iterator<Integer> it = positions.iterator(); it.hasNext(); ) {
            int p = it.next();
            history.items.add(selectionTracker.getRelativeInfo(p));
        }
        mHistory = history;
        
        Snackbar snackbar = Snackbar.make(view, message, duration)
            .setCallback(new Snackbar.Callback() {
                @Override
                public void onDismissed(Snackbar snackbar, int event) {
                    super.onDismissed(snackbar, event);
                    
                    // Only a timeout commits. An action tap is handled by applyHistory, and a
                    // swipe or manual dismissal leaves the history pending until the next Snackbar
                    // commits it.
                    if (event == Snackbar.Callback.DISMISS_EVENT_TIMEOUT) {
                        try {
                            onAdditionDismissed();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                
                @Override
                public void onShown(Snackbar snackbar) {
                    super.onShown(snackbar);
                    try {
                        revertAddition();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            })
            .setAction(action, v -> onAddUndoClicked(v))
            .setActionTextColor(actionColor);
        
        snackbar.show();
        
        return snackbar;
    }
    
    public Snackbar showRemoveSnackbar(View view, String message, String action, int actionColor, int duration, Set positions) {
        // Same commit step as for additions, with the removal check first; only the helper
        // matching the old history's type does anything.
        if (mHistory != null) {
            try {
                onRemovalDismissed();
                onAdditionDismissed();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        History history = new History();
        history.positions = positions;
        history.type = 1;
        for (Iterator<Integer> it = positions.iterator(); it.hasNext(); ) {
            int p = it.next();
            history.items.add(selectionTracker.getRelativeInfo(p));
        }
        mHistory = history;
        
        Snackbar snackbar = Snackbar.make(view, message, duration)
            .setCallback(new Snackbar.Callback() {
                @Override
                public void onDismissed(Snackbar snackbar, int event) {
                    super.onDismissed(snackbar, event);
                    
                    if (event == Snackbar.Callback.DISMISS_EVENT_TIMEOUT) {
                        try {
                            onRemovalDismissed();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                
                @Override
                public void onShown(Snackbar snackbar) {
                    super.onShown(snackbar);
                    try {
                        revertRemoval();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            })
            .setAction(action, v -> onRemoveUndoClicked(v))
            .setActionTextColor(actionColor);
        
        snackbar.show();
        
        return snackbar;
    }
    
    /**
     * applied is true after an undo has restored the items and false after the removal was shown;
     * the committed callbacks fire once a history is final.
     */
    public interface HistoryListener {
        void onHistoryChanged(Set positions, ArrayList items, Boolean applied);
        
        void onAdditionCommitted(Set positions, ArrayList items);
        
        void onRemovalCommitted(Set positions, ArrayList items);
    }
    
    /**
     * Type 2 removes its items from their adapters when shown, and type 1 deselects them;
     * items.get(i) is the adapter entry for the i-th position in the set's iteration order.
     */
    private class History {
        public Set positions;
        public ArrayList items = new ArrayList();
        public int type;
    }
}
