/*
 * Gives swipe actions on list rows a snackbar undo window, with at most one action pending at a
 * time. A removal (type 2) takes the rows out of their sub-adapters. A mark (type 1) deselects
 * them and flags unread hearts. Each show method records the positions and their adapter entries,
 * then applies the change when the snackbar appears. The change is committed to the callback when
 * the snackbar times out, and reversed if undo is tapped. Showing a snackbar first commits the
 * earlier pending action, and each commit or undo clears pending.
 */
package app.undo;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.snackbar.Snackbar;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IItemAdapter;

import com.mikepenz.fastadapter.select.SelectExtension;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;

import logging.Logger2;

public class SwipeUndoController {
    /**
     * Null when nothing awaits commit or undo.
     */
    private PendingAction pending = null;
    private FastAdapter adapter;
    private LinearLayoutManager layoutManager;
    private ActionCallback callback;

    /**
     * @param callback receives the pending positions and items when they are committed or restored.
     */
    public SwipeUndoController(FastAdapter adapter, LinearLayoutManager layoutManager, ActionCallback callback) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
        this.callback = callback;
    }

    /**
     * Applies a pending removal when its snackbar appears; pending keeps the entries so undo can
     * put the rows back.
     */
    private void removePendingItems() {

        if (pending != null && pending.type == 2) {
            int size = pending.positions.size();
            // Copying to an array lets each position pair by index with items, which was filled by
            // iterating the same set.
            Integer[] toBeRemovedPositions = new Integer[size];
            pending.positions.toArray(toBeRemovedPositions);

            // Walks from the last entry down. When the set iterates in ascending order, removing a
            // row then does not shift positions still to be removed; e.g. {2, 5} removes 5 and
            // then 2.
            for (int i = size - 1; i >= 0; i--) {
                FastAdapter.RelativeInfo adapterEntry = pending.items.get(i);

                if (adapterEntry.getAdapter() instanceof IItemAdapter) {
                    IItemAdapter subAdapter = (IItemAdapter) adapterEntry.getAdapter();

                    // Rows whose sub-adapter is already empty are skipped.
                    if (subAdapter != null && subAdapter.getAdapterItemCount() > 0) {
                        final Integer positionToBeRemoved = toBeRemovedPositions[i];
                        subAdapter.remove(positionToBeRemoved);
                    }
                }
            }
        }
    }

    /**
     * Applies a pending mark when its snackbar appears. Each still-selected row becomes unselected
     * and unselectable, and an unread heart ("0") becomes "-1". The row is then redrawn, which
     * hides its new label.
     */
    private void markPendingItems() {

        if (pending != null && pending.type == 1) {
            int size = pending.positions.size();
            Integer[] toBeRemovedPositions = new Integer[size];
            pending.positions.toArray(toBeRemovedPositions);

            for (int i = size - 1; i >= 0; i--) {
                FastAdapter.RelativeInfo adapterEntry = pending.items.get(i);

                if (adapterEntry.getAdapter() instanceof IItemAdapter) {
                    HeartRequestItem item = (HeartRequestItem) adapterEntry.getItem();

                    // Only rows that are still selected are changed and redrawn.
                    if (item.isSelected()) {
                        item.setSelected(false);
                        item.setSelectable(false);

                        // 항목 리스트 스와이프 애니메이션 보인 뒤에는 읽음 항목으로
                        if (adapterEntry.getItem() instanceof HeartRequestItem && "0".equals(((HeartRequestItem) adapterEntry.getItem()).heart.getIsRead())) {
                            ((HeartRequestItem) adapterEntry.getItem()).heart.setIsRead("-1");
                        }

                        final Integer positionToBeRemoved = toBeRemovedPositions[i];
                        adapter.notifyAdapterItemChanged(positionToBeRemoved);
                    }
                }
            }

            // add the positions back to the pending action
            for (int i = 0; i < size; i++) {
                Integer pos = toBeRemovedPositions[i];
                pending.positions.add(pos);
            }

            // The applied mark is reported through onRestored with false; undo later reports with
            // true.
            callback.onRestored(pending.positions, pending.items, false);
        }
    }

    /**
     * Commits the pending removal to the callback
     */
    private void commitRemoval() {

        if (pending != null && pending.type == 2) {
            // The callback receives the same set and list the snackbar recorded. Clearing pending
            // makes a later undo do nothing.
            callback.onRemovalCommitted(pending.positions, pending.items);
            // dereference the information
            pending = null;
        }
    }

    /**
     * Hands a pending mark to the callback and clears it; a pending removal is left alone.
     */
    private void commitMarkChange() {

        if (pending != null && pending.type == 1) {
            callback.onMarkCommitted(pending.positions, pending.items);
            pending = null;
        }
    }

    /**
     * This will restore the item into the list
     */
    @SuppressWarnings("unchecked")
    private void undoPending() {

        if (pending != null) {
            int size = pending.items.size();
            Set<Integer> positionsSet = pending.positions;

            if (positionsSet != null) {
                Logger2.debug("mHistory.positions.size: %s", positionsSet.size());
            }

            // Reinserts each row at its recorded position, walking the set forward. With ascending
            // positions such as {2, 5}, inserting at 2 first puts the other row back at 5. The i <
            // size guard stops at the end of items.
            if (pending.type == 2) {
                if (positionsSet != null) {
                    boolean scrollTop = false;
                    int i = 0;
                    for (Integer pos : positionsSet) {

                        // 아이템 제거한 뒤 서브 어뎁터에 다시 복구
                        if (i < size) {
                            FastAdapter.RelativeInfo adapterEntry = pending.items.get(i);

                            if (adapterEntry.getAdapter() instanceof IItemAdapter) {
                                IItemAdapter subAdapter = (IItemAdapter) adapterEntry.getAdapter();

                                // Restoring a row at position 0 scrolls the list to the top.
                                if (pos == 0) {
                                    scrollTop = true;
                                }

                                subAdapter.add(pos, Arrays.asList((HeartRequestItem) adapterEntry.getItem()));

                                HeartRequestItem heartItem = (HeartRequestItem) adapterEntry.getItem();
                                //this is now selected
                                if (heartItem.isSelected()) {
                                    // Rows that were selected are selected again, through the
                                    // SelectExtension, at their restored position.
                                    if (adapter != null) {
                                        SelectExtension selectionHelper = (SelectExtension) adapter.getExtension(SelectExtension.class);
                                        selectionHelper.select(pos);
                                    }
                                }
                            }

                            i++;
                        }
                    }

                    if (scrollTop) {
                        layoutManager.scrollToPosition(0);
                    }
                }

                callback.onRestored(pending.positions, pending.items, true);
            } else if (pending.type == 1) {

                // Reverses markPendingItems. Each unselected row becomes selectable and selected
                // again. A heart set to "-1" by the mark returns to "0", so its new label shows
                // when the row is redrawn.
                if (positionsSet != null) {
                    int i = 0;
                    for (Integer pos : positionsSet) {

                        if (i < size) {
                            FastAdapter.RelativeInfo adapterEntry = (FastAdapter.RelativeInfo) pending.items.get(i);

                            if (adapterEntry.getAdapter() instanceof IItemAdapter) {

                                HeartRequestItem heartItem = (HeartRequestItem) adapterEntry.getItem();

                                if (!heartItem.isSelected()) {
                                    heartItem.setSelectable(true);
                                    heartItem.setSelected(true);

                                    // restore the unread state
                                    if (adapterEntry.getItem() instanceof HeartRequestItem && "-1".equals(((HeartRequestItem) adapterEntry.getItem()).heart.getIsRead())) {
                                        ((HeartRequestItem) adapterEntry.getItem()).heart.setIsRead("0");
                                    }
                                    adapter.notifyAdapterItemChanged(pos);
                                }
                            }

                            i++;
                        }
                    }
                }

                callback.onRestored(pending.positions, pending.items, true);
            }
        }

        // remove and reset
        pending = null;
    }

    /**
     * Show undo message and handle undo/remove
     */
    public Snackbar showRemovalSnackbar(
            View view,
            String message, String undoLabel, int undoColor,
            int length, Set<Integer> removedPositions) {

        // Whichever action is pending, removal or mark, is committed before the new one replaces it.
        if (pending != null) {
            try {
                // Each commit acts only when its own type is pending, so calling both commits
                // whichever exists. An exception is printed, and the new action still replaces the
                // old one.
                commitRemoval();
                commitMarkChange();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        PendingAction action = new PendingAction();
        ArrayList<FastAdapter.RelativeInfo> entries = action.items;
        // The caller's set is held by reference, so later changes the caller makes to it also
        // change this action.
        action.positions = removedPositions;
        action.type = 2;

        // items follows the set's iteration order, which is how it later pairs with positions by
        // index.
        for (Integer position : removedPositions) {
            entries.add(adapter.getRelativeInfo(position));
        }

        pending = action;

        final Snackbar snackBar = Snackbar
                .make(view, message, length)
                .setCallback(new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar snackbar, int event) {
                        super.onDismissed(snackbar, event);
                        // Only a timeout commits. A snackbar replaced by a newer one is dismissed
                        // with DISMISS_EVENT_CONSECUTIVE, and an undo tap with
                        // DISMISS_EVENT_ACTION. A swipe or manual dismissal leaves the removal
                        // pending until a later show call commits it.
                        switch (event) {
                            case Snackbar.Callback.DISMISS_EVENT_TIMEOUT:
                                try {
                                    commitRemoval();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                break;
                        }
                    }

                    @Override
                    public void onShown(Snackbar snackbar) {
                        super.onShown(snackbar);

                        try {
                            // The rows leave the list only once the snackbar is on screen, so the
                            // removal and its undo offer appear together.
                            removePendingItems();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setAction(undoLabel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            undoPending();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).setActionTextColor(undoColor);

        snackBar.show();

        return snackBar;
    }

    public Snackbar showMarkSnackbar(
            View view,
            String message, String undoLabel, int undoColor,
            int length, Set<Integer> markedPositions) {

        // Only a pending mark is committed before the new mark replaces pending.
        if (pending != null) {
            try {
                commitMarkChange();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        PendingAction action = new PendingAction();
        ArrayList<FastAdapter.RelativeInfo> entries = action.items;
        action.positions = markedPositions;
        // Type 1 routes this action through markPendingItems, commitMarkChange and the mark branch
        // of undoPending.
        action.type = 1;

        for (Integer position : markedPositions) {
            entries.add(adapter.getRelativeInfo(position));
        }

        pending = action;

        final Snackbar snackBar = Snackbar
                .make(view, message, length)
                .setCallback(new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar snackbar, int event) {
                        super.onDismissed(snackbar, event);
                        switch (event) {
                            // As with removals, only a timeout commits the mark; other dismiss
                            // events leave it pending.
                            case Snackbar.Callback.DISMISS_EVENT_TIMEOUT:
                                try {
                                    commitMarkChange();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                break;
                        }
                    }

                    @Override
                    public void onShown(Snackbar snackbar) {
                        super.onShown(snackbar);

                        try {
                            // The mark is applied once the snackbar is visible, and
                            // markPendingItems reports it through onRestored.
                            markPendingItems();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setAction(undoLabel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            undoPending();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).setActionTextColor(undoColor);

        snackBar.show();

        return snackBar;
    }

    /**
     * Each method receives the set and list held by the pending action being committed or
     * reversed.
     */
    public interface ActionCallback {
        void onRemovalCommitted(Set<Integer> positions, ArrayList<FastAdapter.RelativeInfo> items);

        void onMarkCommitted(Set<Integer> positions, ArrayList<FastAdapter.RelativeInfo> items);

        /**
         * isMarked is false right after a mark is applied, and true after an undo of either type.
         */
        void onRestored(Set<Integer> positions, ArrayList<FastAdapter.RelativeInfo> items, Boolean isMarked);
    }

    /**
     * One recorded swipe action; positions and items pair by index in the set's iteration order.
     */
    private class PendingAction {
        // 2: removal, 1: mark as read
        public int type;
        public Set<Integer> positions;
        public ArrayList<FastAdapter.RelativeInfo> items = new ArrayList<>();
    }
}
