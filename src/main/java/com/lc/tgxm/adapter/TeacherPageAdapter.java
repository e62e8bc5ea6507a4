/*
 * Pager adapter for the teacher detail tabs. The page count comes from titles rather than
 * fragments, so fragments must hold at least as many entries as titles for every page's getItem to
 * find a fragment.
 */
package com.lc.tgxm.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 教师详情的页签（页数按标题计）
 */
public class TeacherPageAdapter extends FragmentPagerAdapter {
    private List<String> titles;
    private List<Fragment> fragments;

    public TeacherPageAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // Counted from titles; getItem indexes fragments with the same positions.
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
