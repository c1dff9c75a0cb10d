/*
 * Backs a tabbed ViewPager with a caller-supplied list of title and fragment pairs. Page titles
 * and pages come from that list by position, and the list's size is the page count. A pair with no
 * fragment gets a blank Fragment. instantiateItem writes back whichever BaseFragment the
 * FragmentManager returns, so refresh reaches the fragments that are really on screen.
 */
package com.mz.djt.ui.task.tzjy;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.mz.djt.ui.BaseFragment;

import java.util.List;

public class TabsWithFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * The list object is kept as passed, so the caller's changes to it affect titles, pages and
     * count.
     */
    private List<TitleWhitFragment> mListFragments;

    public TabsWithFragmentPagerAdapter(FragmentManager fm, List<TitleWhitFragment> listFragments) {
        super(fm);
        mListFragments = listFragments;
    }

    /**
     * Asks every pair that holds a fragment to reload, and does nothing when there is no list.
     */
    public void refresh() {
        if (mListFragments == null)
            return;

        for (TitleWhitFragment titleWhitFragment : mListFragments) {
            if (titleWhitFragment.getFragment() != null)
                titleWhitFragment.getFragment().refresh();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mListFragments.get(position).getTitle();
    }

    @Override
    public Fragment getItem(int position) {
        // An entry with a null fragment shows an empty page of its own.
        BaseFragment baseFragment = mListFragments.get(position).getFragment();
        if (baseFragment != null)
            return baseFragment;
        else
            return new Fragment();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super.instantiateItem can return a fragment the FragmentManager already holds for this
        // position instead of calling getItem.
        Object fragment = super.instantiateItem(container, position);
        // A restored page is not the list's instance; keep the list on the one the pager shows.
        if (fragment instanceof BaseFragment)
            mListFragments.get(position).setFragment((BaseFragment) fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return mListFragments.size();
    }

    /**
     * Pairs a tab title with its fragment. The fragment has a setter so instantiateItem can
     * replace it.
     */
    public static class TitleWhitFragment {
        private String title;
        private BaseFragment fragment;

        public TitleWhitFragment(String title, BaseFragment fragment) {
            this.title = title;
            this.fragment = fragment;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public BaseFragment getFragment() {
            return fragment;
        }

        public void setFragment(BaseFragment fragment) {
            this.fragment = fragment;
        }
    }
}
