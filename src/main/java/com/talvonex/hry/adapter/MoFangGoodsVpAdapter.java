/*
 * Pager adapter that pairs fragments with tab titles by index: page i shows fragments[i] under
 * titles[i]. The page count comes from the fragment list, so the title list needs an entry for
 * every fragment index.
 */
package com.talvonex.hry.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Tab pages: one fragment per tab, titled with the title at the same position.
 */
public class MoFangGoodsVpAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;
    private ArrayList<String> titles;

    public MoFangGoodsVpAdapter(FragmentManager fm, ArrayList<Fragment> fragments, Context context, ArrayList<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // The fragments are handed over already built, and getItem returns the one at the same
        // index.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count follows fragments only, so getPageTitle reads titles at each index up to this
        // size.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
