// Stand-in for zhy AutoLayout (com.zhy.autolayout), not served: a FrameLayout whose children keep
// their sizes (the design-size scaling is identity).
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AutoFrameLayout extends FrameLayout {
    public AutoFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
