/*
 * Shows a date chosen in a DatePickerDialog in colDeliverDate and saves that day's local midnight,
 * as epoch milliseconds, as the delivery time.
 */
package com.mz.djt.ui.task.cdjy.quarantine;

class MVPQuarantineDetailsActivity$5 implements android.app.DatePickerDialog.OnDateSetListener {
    final com.mz.djt.ui.task.cdjy.quarantine.MVPQuarantineDetailsActivity this$0;

    MVPQuarantineDetailsActivity$5(com.mz.djt.ui.task.cdjy.quarantine.MVPQuarantineDetailsActivity activity) {
        this$0 = activity;
    }

    public void onDateSet(android.widget.DatePicker datePicker, int year, int month, int dayOfMonth) {
        this$0.colDeliverDate.setValue("" + year + "-" + (month + 1) + "-" + dayOfMonth);

        // Date takes years since 1900 and the same 0-based month, read in the default time zone.
        java.util.Date date = new java.util.Date(year - 1900, month, dayOfMonth, 0, 0, 0);

        this$0.quarantineBean.setDeliverAt(date.getTime());
    }
}
