package com.mz.djt.ui.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.djt.R;

/**
 * A form row whose value is chosen elsewhere: a label, the value and an arrow; a tap runs the
 * click listener, enabled or not (the screen's handler decides what a read-only row opens).
 * XML: {@code app:colTitle}, {@code app:colValue}, {@code app:colEnable} (default true).
 */
public class TextColForSelectLayout extends LinearLayout {
    private final TextView mTitle;
    private final TextView mValue;
    private final TextView mArrow;

    public TextColForSelectLayout(Context context) {
        this(context, null);
    }

    public TextColForSelectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mValue = new TextView(context);
        mValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mValue.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        addView(mValue, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mArrow = new TextView(context);
        mArrow.setText(" >");
        addView(mArrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextColForSelectLayout);
        mTitle.setText(a.getString(R.styleable.TextColForSelectLayout_colTitle));
        mValue.setText(a.getString(R.styleable.TextColForSelectLayout_colValue));
        setEnable(a.getBoolean(R.styleable.TextColForSelectLayout_colEnable, true));
        a.recycle();
    }

    public void setValue(String value) {
        mValue.setText(value);
    }

    public String getValue() {
        return mValue.getText().toString();
    }

    /** Whether a tap on the row chooses a value: the arrow shows only then. */
    public void setEnable(boolean enable) {
        mArrow.setVisibility(enable ? VISIBLE : INVISIBLE);
    }
}
