/*
 * Cancel-button listener for the DOB date picker; clearing the fragment's datePickerShowing flag
 * lets the next touch on the date field open another picker.
 */
package com.quadaren.fridae.basic_info;

import android.content.DialogInterface;

class DatePickerCancelListener implements DialogInterface.OnClickListener {

    final BasicInfoFragment fragment;

    DatePickerCancelListener(BasicInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            fragment.datePickerShowing = false;
        }
    }
}
