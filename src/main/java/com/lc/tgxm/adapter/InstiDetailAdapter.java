/*
 * Supplies a ViewPager with a fixed list of fragments and their tab titles, matched by index.
 * Every fragment is handed the same argument Bundle when the pager requests it.
 */
package com.lc.tgxm.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class InstiDetailAdapter extends FragmentPagerAdapter {
    private List<String> titles;


    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are read by the same index as fragments, so the titles list must be at least as
        // long as the fragments list.
        return titles.get(position);
    }

    private List<Fragment> fragments;
    private Bundle bundle;

    public InstiDetailAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles, Bundle bundle) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
        this.bundle = bundle;
    }


    @Override
    public Fragment getItem(int position) {
        Fragment fragment = fragments.get(position);
        // The one shared Bundle is attached here, each time FragmentPagerAdapter asks for a page
        // it has not yet created.
        fragment.setArguments(bundle);
        return fragment;
    }
}
