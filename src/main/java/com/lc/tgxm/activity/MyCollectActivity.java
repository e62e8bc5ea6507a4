/*
 * Shows the user's collections in three swipeable tabs. Titles and fragments are filled in
 * onCreate before initView, and each title pairs by index with the fragment at the same position:
 * CollectTFragment, CollectCFragment, then CollectPFragment. A CollectPagerAdapter serves them to
 * the ViewPager, and the tab strip follows it.
 */
package com.lc.tgxm.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.gxz.PagerSlidingTabStrip;
import com.lc.tgxm.R;
import com.lc.tgxm.adapter.CollectPagerAdapter;
import com.lc.tgxm.fragment.CollectCFragment;
import com.lc.tgxm.fragment.CollectPFragment;
import com.lc.tgxm.fragment.CollectTFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 */
public class MyCollectActivity extends BaseActivity {
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lists must be filled before initView, because the adapter is built from them there.
        initContenViewAndBack(R.layout.activity_my_collection, R.string.my_collection);
        titles.add("收藏的教师");
        titles.add("收藏的课程");
        titles.add("收藏的资讯");
        fragments.add(new CollectTFragment());
        fragments.add(new CollectCFragment());
        fragments.add(new CollectPFragment());
        initView();
    }

    private void initView() {
        PagerSlidingTabStrip tab = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        ViewPager vp = (ViewPager) findViewById(R.id.vp_collect);

        CollectPagerAdapter pagerAdapter = new CollectPagerAdapter(getSupportFragmentManager(), fragments, titles);
        vp.setAdapter(pagerAdapter);
        tab.setViewPager(vp);
    }
}
