// Stand-in for zhy AutoLayout (com.zhy.autolayout), not served: a LinearLayout whose children keep
// their sizes (the design-size scaling is identity).
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AutoLinearLayout extends LinearLayout {
    public AutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
