/*
 * Reserves room after each list item and paints the divider drawable into it, using the same size
 * for the offset and the drawn bounds so the two line up.
 */
package com.mz.djt.utils.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a divider drawable between list items: under each item for orientation 1 (vertical
 * lists), right of each item for orientation 0 (horizontal lists).
 */
public class RecyclerViewItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable mDivider;
    private final int mOrientation;

    public RecyclerViewItemDecoration(Context context, int drawableRes, int orientation) {
        mDivider = ContextCompat.getDrawable(context, drawableRes);
        mOrientation = orientation;
    }

    /**
     * Thickness along the list's direction: intrinsic width for orientation 0, height otherwise; a
     * non-positive intrinsic size, such as -1, falls back to a one-pixel line.
     */
    private int size() {
        int s = mOrientation == 0 ? mDivider.getIntrinsicWidth() : mDivider.getIntrinsicHeight();
        return s > 0 ? s : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any orientation other than 0 is treated as vertical.
        if (mOrientation == 0) {
            outRect.set(0, 0, size(), 0);
        } else {
            outRect.set(0, 0, 0, size());
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children get a divider, starting at the child's right or bottom edge; e.g.
        // a child ending at y=300 with a 2 px drawable gets bounds from 300 to 302.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (mOrientation == 0) {
                int left = child.getRight();
                mDivider.setBounds(left, child.getTop(), left + size(), child.getBottom());
            } else {
                int top = child.getBottom();
                mDivider.setBounds(child.getLeft(), top, child.getRight(), top + size());
            }
            mDivider.draw(c);
        }
    }
}
