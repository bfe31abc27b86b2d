/*
 * Removes a set of list items behind an undo snackbar, then either restores them or reports them
 * as committed. showUndo records the positions and their RelativeInfo entries in a History. The
 * snackbar's onShown removes those items, its action calls undo, and other dismissals call commit.
 * Only one History is pending at a time: a new showUndo commits the previous one first, and undo
 * or commit set it back to null.
 */
package chat.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.FastAdapter.RelativeInfo;
import com.mikepenz.fastadapter.IItemAdapter;

import com.google.android.material.snackbar.Snackbar;

import com.mikepenz.fastadapter.select.SelectExtension;

import logging.Logger2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;

public class SelectionUndoManager {

    /**
     * Supplies RelativeInfo lookups for the removed positions and the SelectExtension used to
     * reselect restored items.
     */
    private FastAdapter adapter;

    private LinearLayoutManager layoutManager;

    /**
     * Gets onCommitted when a removal becomes final and onRestored when undo puts items back.
     */
    private SelectionUndoManager.Callback2 listener;

    /**
     * Removal waiting for commit or undo; null when nothing is pending.
     */
    private History history = null;

    public SelectionUndoManager(FastAdapter adapter, LinearLayoutManager layoutManager, SelectionUndoManager.Callback2 callback) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
        listener = callback;
    }

    /**
     * Shows a snackbar with an UNDO action for removal action
     *
     * @param containerView The container for the snackbar
     * @param text The text for the snackbar
     * @param actionString The action name
     * @param color The action text color
     * @param duration The duration
     * @param positions The set of positions removed
     * @return The shown snackbar
     */
    public Snackbar showUndo(View containerView, String text, String actionString, int color, int duration, Set<Integer> positions) {
        // A still pending removal is committed before it is replaced, so its onCommitted callback
        // is not lost and only the latest removal can be undone.
        if (history != null) {
            try {
                commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //put the removed items in cached list
        History h = new History();
        h.positions = positions;
        // Type 2 marks a removal; undo and commit branch on this value.
        h.type = 2;

        // Entries are captured before anything is removed, so items index i pairs with the i-th
        // position in the set's iteration order.
        for (int pos : positions) {
            h.items.add(adapter.getRelativeInfo(pos));
        }

        this.history = h;


        Snackbar snackbar = Snackbar
                .make(containerView, text, duration)
                .setCallback(new Snackbar.Callback() {

                    @Override
                    public void onDismissed(Snackbar snackbarDismiss, int event) {
                        super.onDismissed(snackbarDismiss, event);
                        // Every dismissal commits except the undo action and a consecutive
                        // snackbar, whose showUndo has already committed this removal.
                        if (event != Snackbar.Callback.DISMISS_EVENT_ACTION
                                && event != Snackbar.Callback.DISMISS_EVENT_CONSECUTIVE) {
                            try {
                                commit();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onShown(Snackbar snackbar) {
                        super.onShown(snackbar);

                        try {
                            // Removal waits until the snackbar is on screen, so the History is
                            // already in place when the items leave the adapter.
                            removeItems();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setAction(actionString, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            // Clicking the action dismisses with DISMISS_EVENT_ACTION, which
                            // onDismissed skips, so undone items are not also committed.
                            undo();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setActionTextColor(color);
        snackbar.show();
        return snackbar;

    }

    /**
     * Removes each recorded item from its own adapter, walking from the last position back to the
     * first. When the set iterates in ascending order this keeps earlier indexes valid: for
     * positions {2, 5}, removing 5 and then 2 hits both rows, whereas removing 2 first would shift
     * the row at 5 to 4.
     */
    private void removeItems() {
        if (history != null) {
            if (history.type == 2) {
                int historySize = history.positions.size();
                Integer[] positions = new Integer[historySize];
                // toArray follows the same iteration order used to fill items, so positions[i] and
                // items.get(i) describe the same row.
                history.positions.toArray(positions);
                RelativeInfo entry = null;
                for (int i = historySize - 1; i >= 0; i--) {
                    // Entries whose adapter is not an IItemAdapter, or reports zero items, are
                    // left alone.
                    entry = history.items.get(i);
                    //sanity check

                    if (entry.getAdapter() instanceof IItemAdapter && ((IItemAdapter) entry.getAdapter()).getAdapterItemCount() > 0) {
                        IItemAdapter ia = ((IItemAdapter) entry.getAdapter());
                        ia.remove(positions[i]);
                    }
                }
            }
        }
    }

    /**
     * Reinserts or reselects the pending items according to History.type, tells the listener
     * through onRestored with swipe set to true, and then clears the History whichever branch ran.
     */
    private void undo() { // Undo is only possible for the last removal
        if (history != null) {
            int historyItemsSize = history.items.size();
            if (history.positions != null) {
                Logger2.debug("mHistory.positions.size: %s", history.positions.size());
            }

            if (history.type == 2) {
                if (history.positions != null) {
                    boolean scrollto_top = false;

                    int index = 0;
                    // Items go back in the set's iteration order; with ascending positions {2, 5},
                    // inserting at 2 first restores the rows before 5, so the second insert lands
                    // at its old index.
                    for (int pos : history.positions) {
                        // Positions beyond the captured entries are skipped instead of reading
                        // past the end of items.
                        if (index < historyItemsSize) {
                            RelativeInfo entry = history.items.get(index);
                            if (entry.getAdapter() instanceof IItemAdapter) {
                                IItemAdapter adapter = ((IItemAdapter) entry.getAdapter());

                                // Restoring row 0 sets a flag to scroll to the top once every item
                                // is back, so the reinserted first row is visible.
                                if (pos == 0) {
                                    scrollto_top = true;
                                }
                                adapter.add(pos, Arrays.asList((ChatMessageItem) entry.getItem()));
                                // Items that were selected are reselected at their restored
                                // position.
                                if (((ChatMessageItem)entry .getItem()) .isSelected()) {
                                    if (this.adapter != null) {
                                        ((SelectExtension) this.adapter.getExtension(SelectExtension.class)).select(pos);
                                    }
                                }
                            }
                            index++;
                        }
                    }

                    if (scrollto_top) {
                        layoutManager.scrollToPosition(0);
                    }
                }

                listener.onRestored(history.positions, history.items, true);

            } else if (history.type == 1) {
                // Type 1 covers items still in the list: each one not currently selected is made
                // selectable, selected and redrawn in place.
                if (history.positions != null) {
                    int index = 0;
                    for (int pos : history.positions) {
                        if (index < historyItemsSize) {
                            RelativeInfo entry = history.items.get(index);
                            if (entry.getAdapter() instanceof IItemAdapter) {

                                if (!((ChatMessageItem) entry.getItem()).isSelected()) {
                                    ((ChatMessageItem) entry.getItem()).setSelectable(true);
                                    ((ChatMessageItem) entry.getItem()).setSelected(true);
                                    // notifyItemChanged redraws the row so the restored selection
                                    // shows.
                                    adapter.notifyItemChanged(pos);
                                }
                            }
                            index++;
                        }
                    }
                }

                listener.onRestored(history.positions, history.items, true);
            }
        }


        //clear cache
        this.history = null;
    }

    /**
     * Commit and close the history
     */
    private void commit() {
        // Only a type 2 History is reported and cleared; any other type stays pending.
        if (history != null) {
            if (history.type == 2) {
                listener.onCommitted(history.positions, history.items);
                history = null;
            }
        }
    }


    /**
     * Callback for restored and committed removals
     */
    public interface Callback2 {
        /**
         * Every call in this class passes swipe as true.
         */
        void onRestored(Set<Integer> positions, ArrayList<RelativeInfo> items, Boolean swipe);

        /**
         * Receives the positions and entries of a removal that can no longer be undone.
         */
        void onCommitted(Set<Integer> positions, ArrayList<RelativeInfo> items);
    }

    /**
     * items holds one entry per position, in the positions set's iteration order; type 2 is a
     * removal made by showUndo, and type 1 selects the reselect branch of undo.
     */
    private class History {
        public ArrayList<RelativeInfo> items = new ArrayList<>();
        public Set<Integer> positions;
        public int type;
    }
}
