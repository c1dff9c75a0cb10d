/*
 * Receives the end date picked in the filter screen's date dialog. It shows the date as
 * year-month-day text and stores midnight of that day in the activity's toDate.
 */
package com.mz.djt.ui.task.shda;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.mz.djt.ui.components.TextColForSelectLayout;

import java.util.Date;

class ToDateSetListener implements DatePickerDialog.OnDateSetListener {
    final RetailFileFilterActivity activity;
    final TextColForSelectLayout toDateView;

    ToDateSetListener(RetailFileFilterActivity activity, TextColForSelectLayout toDateView) {
        this.activity = activity;
        this.toDateView = toDateView;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // DatePicker months are zero-based, hence the + 1 for display.
        toDateView.setValue(year + "-" + (month + 1) + "-" + dayOfMonth);
        // The stored end is the start of the chosen day, with the year offset from 1900 as this
        // Date constructor requires.
        activity.toDate = new Date(year - 1900, month, dayOfMonth, 0, 0, 0);
    }
}
