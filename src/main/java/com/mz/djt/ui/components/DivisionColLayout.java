/*
 * Draws a section heading between form rows. A 13sp TextView is added as the only child, and its
 * text comes from the colTitle attribute. The one-argument constructor passes null attributes, so
 * the heading starts with no text.
 */
package com.mz.djt.ui.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.djt.R;

/** A section heading between form rows. XML: {@code app:colTitle}. */
public class DivisionColLayout extends LinearLayout {

    public DivisionColLayout(Context context) {
        this(context, null);
    }

    public DivisionColLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DivisionColLayout);
        title.setText(a.getString(R.styleable.DivisionColLayout_colTitle));
        // The TypedArray is recycled once its value is read, as the platform requires for obtained
        // attributes.
        a.recycle();
    }
}
