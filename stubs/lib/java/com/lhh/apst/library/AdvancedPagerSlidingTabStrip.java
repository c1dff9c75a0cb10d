// Stand-in for AdvancedPagerSlidingTabStrip (com.lhh.apst.library), not served: a small working tab
// strip. setViewPager makes one TextView per page, titled from the adapter's getPageTitle; tapping
// one shows that page and tells the OnTabClickListener; the page shown (swiped or tapped) is marked
// selected and passed on to the OnPageChangeListener.
package com.lhh.apst.library;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdvancedPagerSlidingTabStrip extends HorizontalScrollView {
    public interface OnTabClickListener {
        void onClick(int tabIndex);
    }

    private static final int TEXT = Color.parseColor("#666666");
    private static final int SELECTED_TEXT = Color.parseColor("#3F9FE0");

    private final LinearLayout tabsContainer;
    private ViewPager pager;
    private OnTabClickListener tabClickListener;
    private ViewPager.OnPageChangeListener delegatePageListener;
    private float textSizePx = -1;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            setSelectItem(position);
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    };

    public AdvancedPagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    /**
     * No custom tab attributes are read from attrs, tab colors are fixed and no indicator is
     * drawn, unlike the library, which styles its tabs and draws an indicator from such settings.
     */
    public AdvancedPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        pager.addOnPageChangeListener(pageListener);
        tabsContainer.removeAllViews();
        int count = pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = pager.getAdapter().getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            if (textSizePx > 0) {
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
            }
            tab.setOnClickListener(v -> {
                this.pager.setCurrentItem(position);
                if (tabClickListener != null) {
                    tabClickListener.onClick(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        setSelectItem(pager.getCurrentItem());
    }

    /** Marks the tab at position as the selected one (the pager is not moved). */
    public void setSelectItem(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? SELECTED_TEXT : TEXT);
        }
    }

    /** The tab text size in pixels. */
    public void setTextSize(int textSizePx) {
        this.textSizePx = textSizePx;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        }
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        tabClickListener = listener;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegatePageListener = listener;
    }
}
