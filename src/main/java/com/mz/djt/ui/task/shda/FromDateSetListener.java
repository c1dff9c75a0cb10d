/*
 * Receives the start date picked in the filter screen's date dialog. It shows the date as
 * year-month-day text and stores midnight of that day in the activity's fromDate.
 */
package com.mz.djt.ui.task.shda;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.mz.djt.ui.components.TextColForSelectLayout;

import java.util.Date;

class FromDateSetListener implements DatePickerDialog.OnDateSetListener {
    final RetailFileFilterActivity activity;
    final TextColForSelectLayout fromDateView;

    FromDateSetListener(RetailFileFilterActivity activity, TextColForSelectLayout fromDateView) {
        this.activity = activity;
        this.fromDateView = fromDateView;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // DatePicker months are zero-based, so month 0 is shown as 1.
        fromDateView.setValue(year + "-" + (month + 1) + "-" + dayOfMonth);
        // This Date constructor counts years from 1900 and takes the zero-based month as is.
        activity.fromDate = new Date(year - 1900, month, dayOfMonth, 0, 0, 0);
    }
}
