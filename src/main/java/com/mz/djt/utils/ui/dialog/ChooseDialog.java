package com.mz.djt.utils.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.djt.R;
import com.mz.djt.bean.ChooseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled list of options shown as soon as it is made: a tap ticks or unticks an option,
 * "确定" hands the ticked ones to the listener and closes the dialog.
 */
public class ChooseDialog<T extends ChooseEntity> extends Dialog {

    public interface OnConfirmListener<T> {
        void onConfirm(List<T> data);
    }

    public ChooseDialog(Context context, String title, List<T> data, OnConfirmListener<T> listener) {
        super(context);
        setContentView(R.layout.dialog_choose);
        ((TextView) findViewById(R.id.choose_dialog_title)).setText(title);
        LinearLayout items = (LinearLayout) findViewById(R.id.choose_dialog_items);
        for (T entity : data) {
            CheckBox box = new CheckBox(context);
            box.setText(entity.getTypename());
            box.setChecked(entity.isChoose());
            box.setOnCheckedChangeListener((button, checked) -> entity.setChoose(checked));
            items.addView(box);
        }
        findViewById(R.id.choose_dialog_confirm).setOnClickListener(v -> {
            List<T> chosen = new ArrayList<>();
            for (T entity : data) {
                if (entity.isChoose()) {
                    chosen.add(entity);
                }
            }
            dismiss();
            if (listener != null) {
                listener.onConfirm(chosen);
            }
        });
        show();
    }
}
