/*
 * Builds one RadioButton per DialogItem inside a RadioGroup, checks the one matching the key given
 * at construction, and sends each tap to the listener before closing.
 */
package com.mz.module_common.components;

import android.app.Dialog;
import android.content.Context;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mz.module_common.R;
import com.mz.module_common.entry.DialogItem;

import java.util.List;

/**
 * A titled single-choice list. The item whose key equals the selected key starts checked; tapping
 * an item tells the listener and closes the dialog.
 */
public class RadioDialog extends Dialog {

    public interface OnItemSelectedListener {
        void onItemSelected(DialogItem item);
    }

    private final RadioGroup mGroup;
    /**
     * Fixed at construction, so later setNewData calls still check against this key.
     */
    private final String mSelectedKey;
    private OnItemSelectedListener mListener;

    public RadioDialog(Context context, String title, List<DialogItem> items) {
        this(context, title, items, null);
    }

    public RadioDialog(Context context, String title, List<DialogItem> items, String selectedKey) {
        super(context);
        setContentView(R.layout.dialog_radio);
        ((TextView) findViewById(R.id.radio_dialog_title)).setText(title);
        mGroup = (RadioGroup) findViewById(R.id.radio_dialog_group);
        mSelectedKey = selectedKey;
        setNewData(items);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    /** Replaces the options. */
    public void setNewData(List<DialogItem> items) {
        mGroup.removeAllViews();
        if (items == null) {
            return;
        }
        for (DialogItem item : items) {
            RadioButton button = new RadioButton(getContext());
            button.setText(item.getText());
            // Each button gets a unique id, which the RadioGroup uses to track the checked one.
            button.setId(android.view.View.generateViewId());
            mGroup.addView(button);
            // If several items share the key, each is checked in turn and the group keeps only the
            // last one checked.
            if (mSelectedKey != null && mSelectedKey.equals(item.getKey())) {
                button.setChecked(true);
            }
            // The listener is read at tap time, so one set after construction still applies;
            // tapping the item that is already checked still reports it.
            button.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onItemSelected(item);
                }
                dismiss();
            });
        }
    }
}
