package com.quadaren.fridae.utils.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import com.quadaren.fridae.R;

import java.util.Arrays;

/**
 * A spinner that lets the user tick several of its entries (android:entries in the layout) in a
 * dialog. The spinner itself shows the ticked entries joined by commas; getSelectedItem() returns
 * one flag per entry.
 */
public class MultiSpinner extends Spinner implements DialogInterface.OnMultiChoiceClickListener {

    private CharSequence[] items = new CharSequence[0];
    private boolean[] selected = new boolean[0];

    public MultiSpinner(Context context) {
        super(context);
        init();
    }

    public MultiSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MultiSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Takes the entries the layout gave the spinner, then replaces its adapter with the one-row
     * summary.
     */
    private void init() {
        SpinnerAdapter adapter = getAdapter();
        if (adapter != null) {
            items = new CharSequence[adapter.getCount()];
            for (int i = 0; i < items.length; i++) {
                items[i] = String.valueOf(adapter.getItem(i));
            }
        }
        selected = new boolean[items.length];
        showSelection();
    }

    @Override
    public boolean performClick() {
        new AlertDialog.Builder(getContext())
                .setMultiChoiceItems(items, selected, this)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(dialog -> showSelection())
                .show();
        return true;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        selected[which] = isChecked;
    }

    /**
     * Ticks or unticks every entry.
     */
    public void setTrueOrFalseAll(boolean value) {
        Arrays.fill(selected, value);
        showSelection();
    }

    /**
     * Ticks the entries at the given indices; the others keep their state. Indices outside the
     * entries are ignored.
     */
    public void setSelected(Integer[] indices) {
        if (indices != null) {
            for (Integer index : indices) {
                if (index != null && index >= 0 && index < selected.length) {
                    selected[index] = true;
                }
            }
        }
        showSelection();
    }

    /**
     * Sets every entry's state from flags as getSelectedItem() returns them.
     */
    public void setSelected(boolean[] flags) {
        if (flags != null) {
            for (int i = 0; i < selected.length && i < flags.length; i++) {
                selected[i] = flags[i];
            }
        }
        showSelection();
    }

    /**
     * One flag per entry, true where the entry is ticked.
     */
    @Override
    public boolean[] getSelectedItem() {
        return selected.clone();
    }

    private void showSelection() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            if (selected[i]) {
                if (text.length() > 0) {
                    text.append(", ");
                }
                text.append(items[i]);
            }
        }
        if (text.length() == 0) {
            text.append(getContext().getString(R.string.multi_spinner_hint));
        }
        ArrayAdapter<String> summary = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_spinner_item, new String[]{text.toString()});
        setAdapter(summary);
    }
}
