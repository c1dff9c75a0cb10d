/*
 * Shows a date chosen in a DatePickerDialog in colDate and saves that day's local midnight, as
 * epoch milliseconds, as the apply date.
 */
package com.mz.djt.ui.task.cdjy.quarantine;

class MVPQuarantineDetailsActivity$3 implements android.app.DatePickerDialog.OnDateSetListener {
    final com.mz.djt.ui.task.cdjy.quarantine.MVPQuarantineDetailsActivity this$0;

    MVPQuarantineDetailsActivity$3(com.mz.djt.ui.task.cdjy.quarantine.MVPQuarantineDetailsActivity activity) {
        this$0 = activity;
    }

    public void onDateSet(android.widget.DatePicker datePicker, int year, int month, int dayOfMonth) {
        // Picker months start at 0, so 0 shows as 1; no part is zero-padded.
        this$0.colDate.setValue("" + year + "-" + (month + 1) + "-" + dayOfMonth);
        java.util.Date date = new java.util.Date(year - 1900, month, dayOfMonth, 0, 0, 0);
        this$0.quarantineBean.setApplyDate(date.getTime());
    }
}
