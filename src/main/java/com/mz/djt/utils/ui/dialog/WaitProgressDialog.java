package com.mz.djt.utils.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.mz.djt.R;

/** A small modal "please wait" dialog with a spinner and a message. */
public class WaitProgressDialog extends Dialog {
    private final TextView mMessage;

    public WaitProgressDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_wait_progress);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        mMessage = (TextView) findViewById(R.id.wait_progress_message);
    }

    /** Shows the dialog with this message (or changes the message while it shows). */
    public void showProgress(String msg) {
        mMessage.setText(msg);
        if (!isShowing()) {
            show();
        }
    }

    public void hideProgress() {
        dismiss();
    }
}
