/*
 * Shows a date chosen in a DatePickerDialog in colReceiveDate and saves that day's local midnight,
 * as epoch milliseconds, as the receive time.
 */
package com.mz.djt.ui.task.cdjy.quarantine;

class MVPQuarantineDetailsActivity$6 implements android.app.DatePickerDialog.OnDateSetListener {
    final com.mz.djt.ui.task.cdjy.quarantine.MVPQuarantineDetailsActivity this$0;

    MVPQuarantineDetailsActivity$6(com.mz.djt.ui.task.cdjy.quarantine.MVPQuarantineDetailsActivity activity) {
        this$0 = activity;
    }

    public void onDateSet(android.widget.DatePicker datePicker, int year, int month, int dayOfMonth) {
        // Month gets 1 added for display only; the Date built below keeps the picker's 0-based
        // value.
        this$0.colReceiveDate.setValue("" + year + "-" + (month + 1) + "-" + dayOfMonth);

        java.util.Date date = new java.util.Date(year - 1900, month, dayOfMonth, 0, 0, 0);

        this$0.quarantineBean.setReceiveAt(date.getTime());
    }
}
