/*
 * Feeds a ViewPager with order fragments and their tab titles. Both come from the two collections
 * passed to the constructor. A single page can be refreshed on demand through reloadFragment.
 */
package com.welvonia.merchant.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.welvonia.merchant.BaseFragment;

import java.util.List;

public class OrderFragmentAdapter extends FragmentStatePagerAdapter {

    private String[] mTitles;

    private List<BaseFragment> mFragments;

    public OrderFragmentAdapter(FragmentManager fm, List<BaseFragment> fragments, String[] titles) {
        super(fm);
        mTitles = titles;
        mFragments = fragments;
    }


    @Override
    public int getCount() {
        // The page count comes from the titles alone, so the fragment list must hold at least as
        // many entries, or getItem fails for the extra positions.
        return mTitles.length;
    }

    @Override
    public BaseFragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }

    /**
     * 刷新fragment
     */
    public void reloadFragment(int position) {
        // Calls reloadData on the fragment instance kept in the list for that position.
        mFragments.get(position).reloadData();
    }


}
