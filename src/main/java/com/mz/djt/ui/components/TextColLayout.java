/*
 * Builds a form row: a 15sp label and a 15sp right-aligned EditText that fills the remaining
 * width. Both are set up from XML attributes and can then be changed through the setters. Screens
 * read and write the value as a string, and can lock it, change its input type or watch its edits.
 */
package com.mz.djt.ui.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.djt.R;

/**
 * A form row: a label and an editable value. XML: {@code app:colTitle}, {@code app:colValue},
 * {@code app:colEnable} (default true), {@code android:inputType}.
 */
public class TextColLayout extends LinearLayout {
    private final TextView mTitle;
    private final EditText mValue;

    public TextColLayout(Context context) {
        this(context, null);
    }

    public TextColLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mValue = new EditText(context);
        mValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mValue.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        // With saving off, the text is not restored from saved state. After recreation the value
        // is whatever colValue or a later setValue gives.
        mValue.setSaveEnabled(false);
        addView(mValue, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextColLayout);
        mTitle.setText(a.getString(R.styleable.TextColLayout_colTitle));
        mValue.setText(a.getString(R.styleable.TextColLayout_colValue));
        // Without android:inputType, the value takes plain text input.
        mValue.setInputType(a.getInt(R.styleable.TextColLayout_android_inputType, InputType.TYPE_CLASS_TEXT));
        // The row is editable unless colEnable is false.
        setEnable(a.getBoolean(R.styleable.TextColLayout_colEnable, true));
        a.recycle();
    }

    public void setValue(String value) {
        mValue.setText(value);
    }

    public String getValue() {
        return mValue.getText().toString();
    }

    /** Whether the value can be typed. */
    public void setEnable(boolean enable) {
        // Disabling also clears both focus flags, so a locked value can neither be typed into nor
        // take focus by touch. Enabling sets all three back.
        mValue.setEnabled(enable);
        mValue.setFocusable(enable);
        mValue.setFocusableInTouchMode(enable);
    }

    public void setInputType(int type) {
        mValue.setInputType(type);
    }

    /**
     * Watchers are added, not replaced, so each call registers one more watcher on the value.
     */
    public void setOnTextChangeListener(TextWatcher watcher) {
        mValue.addTextChangedListener(watcher);
    }
}
