/*
 * Drives the basic info screen's picture row in tests. choose taps the row, accepts the picture
 * rules dialog with its positive button, waits for the picker's list to appear in the window, and
 * clicks the row for the given option. find walks the view tree depth first to locate that list.
 */
package com.quadaren.fridae.basic_info;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;


/** The basic info screen's picture row: the picture rules (OK), then a row of the picker. */
final class PicturePicker {

    /**
     * Option offsets within the picker list, counted after any header rows.
     */
    static final int CAMERA = 0;
    static final int GALLERY = 1;

    private PicturePicker() {
    }

    static void choose(BasicInfoActivity info, int option) {
        info.findViewById(R.id.profilePictureBasicInfoLayout).performClick();
        ((AlertDialog) TestApp.latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The picker appears only after the rules dialog is accepted, so the window is searched
        // repeatedly until a ListView turns up.
        TestApp.waitFor("the picture picker", () -> find(info.getWindow().getDecorView()) != null);
        ListView options = find(info.getWindow().getDecorView());
        // Header rows come first in the adapter, so GALLERY with one header row is row 2.
        int row = options.getHeaderViewsCount() + option;
        options.performItemClick(options.getAdapter().getView(row, null, options), row, row);
    }

    /**
     * Returns the first ListView in depth-first child order, or null when the tree holds none.
     */
    private static ListView find(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
