// Stand-in for zhy AutoLayout (com.zhy.autolayout), not served: a RelativeLayout whose children keep
// their sizes (the design-size scaling is identity).
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AutoRelativeLayout extends RelativeLayout {
    public AutoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
