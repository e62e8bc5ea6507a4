/*
 * Full-screen gallery of picture URLs passed in the "pics" string-list extra, with one page per
 * URL. Pages are built lazily by the pager adapter and loaded through Glide.
 */
package com.lc.tgxm.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lc.tgxm.R;

import java.util.List;

/**
 * 查看机构图片
 */
public class CheckPicActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_check_pic, R.string.check_pic);

        // A missing extra leaves pics null; getCount then reports zero pages, so instantiateItem
        // is never asked for one.
        final List<String> pics = getIntent().getStringArrayListExtra("pics");
        ViewPager vp = (ViewPager) findViewById(R.id.vp);
        vp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pics == null ? 0 : pics.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so identity comparison
                // is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(CheckPicActivity.this);
                // Each page gets a fresh ImageView; the placeholder shows until Glide finishes
                // loading the URL at this position.
                Glide.with(CheckPicActivity.this).load(pics.get(position)).placeholder(R.mipmap.zwt1).into(iv);
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the same view that instantiateItem added, so pages the pager drops are
                // detached from the container.
                container.removeView((View) object);
            }
        });
    }
}
