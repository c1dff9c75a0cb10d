/*
 * A bottom-anchored, full-width dialog with two labelled choices and a cancel row; callers set
 * each choice's text and listener, and the listener gets the dialog itself so it can dismiss it.
 */
package com.mz.djt.utils.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.mz.djt.R;

/**
 * 底部选择框：两个选项和取消
 */
public class BottomSelect extends Dialog {

    /** 点击选项时回调，参数为本选择框 */
    public interface OnBottomSelectListener {
        void onSelect(BottomSelect select);
    }

    private final TextView mSelectOne;
    private final TextView mSelectTwo;
    private final TextView mCancel;

    public BottomSelect(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_bottom_select);
        // Gravity and size are set on the window after setContentView so the sheet sits at the
        // bottom and spans the screen width; with no window the dialog keeps its default
        // placement.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mSelectOne = (TextView) findViewById(R.id.bottom_select_one);
        mSelectTwo = (TextView) findViewById(R.id.bottom_select_two);
        mCancel = (TextView) findViewById(R.id.bottom_select_cancel);
        mCancel.setOnClickListener(v -> dismiss());
    }

    public void setBottomSelectOne(String text, OnBottomSelectListener listener) {
        mSelectOne.setText(text);
        mSelectOne.setOnClickListener(v -> listener.onSelect(this));
    }

    public void setBottomSelectTwo(String text, OnBottomSelectListener listener) {
        mSelectTwo.setText(text);
        mSelectTwo.setOnClickListener(v -> listener.onSelect(this));
    }

    /**
     * Replaces the default dismiss on cancel, so the dialog stays open unless the listener closes
     * it.
     */
    public void setBottomCancle(OnBottomSelectListener listener) {
        mCancel.setOnClickListener(v -> listener.onSelect(this));
    }
}
