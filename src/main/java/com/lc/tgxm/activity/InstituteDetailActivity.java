/*
 * Shows one institute's detail page, using the institute_id passed in the launching Intent.
 * initView builds the image banner, the call button and four tabbed fragments. initData then
 * fetches the institute record and fills the banner images, the address, the rating image and the
 * stored phone number. Tapping a banner image opens the full picture list, and tapping the call
 * icon dials the fetched number once the CALL_PHONE permission is granted.
 */
package com.lc.tgxm.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.gxz.PagerSlidingTabStrip;
import com.lc.tgxm.BaseApplication;
import com.lc.tgxm.R;
import com.lc.tgxm.adapter.InstiDetailAdapter;
import com.lc.tgxm.conn.PostInstiDetails;
import com.lc.tgxm.fragment.CourseSummeryFragment;
import com.lc.tgxm.fragment.GoodStudentFragment;
import com.lc.tgxm.fragment.InstiSummeryFragment;
import com.lc.tgxm.fragment.TeacherPowerFragment;
import com.lc.tgxm.model.InstituteDetailBean;
import com.lc.tgxm.util.GlideImageLoader;
import com.lc.tgxm.util.UtilPermission;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.zcx.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 机构详情
 */

public class InstituteDetailActivity extends BaseVideoActivity implements View.OnClickListener {
    private Banner banner;
    /**
     * Read from the launching Intent in onCreate, then used by both the tab bundle and the detail
     * request.
     */
    private String institute_id;
    /**
     * Stays null until the detail request succeeds, so the call button has no number before then.
     */
    private String phone;
    private ImageView iv_wx;
    private TextView tvLocal;
    private List<String> titles = new ArrayList<>();
    /**
     * Banner image URLs. Refilled on each successful load and passed as-is to the picture viewer
     * when a banner is tapped.
     */
    private ArrayList<String> adList = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_institute_detail, R.string.institute_detail);
        // Must be read before initView, because initView copies institute_id into the bundle given
        // to the tab adapter.
        institute_id = getIntent().getStringExtra("institute_id");
        initView();
        initData();
    }

    private void initData() {
        String user_id = BaseApplication.BasePreferences.getUserId();
        // Posts the current user id, the institute id and a fixed "1" argument. Both callbacks
        // only touch views that initView has already created.
        new PostInstiDetails(user_id, institute_id, "1", new AsyCallBack<InstituteDetailBean>() {
            @Override
            public void onSuccess(String toast, int type, InstituteDetailBean instituteDetailBean) throws Exception {
                super.onSuccess(toast, type, instituteDetailBean);
                Log.e(TAG, "onSuccess: ---------------------------------------------" + instituteDetailBean.getAddress());
                phone = instituteDetailBean.getPhone();
                // Clearing first means a repeated load replaces the banner images instead of
                // appending to the old ones.
                if (adList != null && adList.size() > 0) {
                    adList.clear();
                }
                for (int i = 0; i < instituteDetailBean.getPicurl().size(); i++) {
                    // Concatenating with an empty string turns each picurl entry into a String
                    // before it is stored.
                    String url = "" + instituteDetailBean.getPicurl().get(i);
                    adList.add(url);
                }
                banner.update(adList);
                tvLocal.setText(instituteDetailBean.getAddress());
                // Maps rate "0" to wx6 and so on down to "5" to wx1, so a higher rate picks a
                // lower-numbered image. Any other value leaves iv_wx unchanged.
                switch (instituteDetailBean.getRate()) {
                    case "0":
                        Glide.with(InstituteDetailActivity.this).load(R.mipmap.wx6).into(iv_wx);
                        break;
                    case "1":
                        Glide.with(InstituteDetailActivity.this).load(R.mipmap.wx5).into(iv_wx);
                        break;
                    case "2":
                        Glide.with(InstituteDetailActivity.this).load(R.mipmap.wx4).into(iv_wx);
                        break;
                    case "3":
                        Glide.with(InstituteDetailActivity.this).load(R.mipmap.wx3).into(iv_wx);
                        break;
                    case "4":
                        Glide.with(InstituteDetailActivity.this).load(R.mipmap.wx2).into(iv_wx);
                        break;
                    case "5":
                        Glide.with(InstituteDetailActivity.this).load(R.mipmap.wx1).into(iv_wx);
                        break;
                }
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                // Every failure shows the same fixed network toast and ignores the server's toast
                // text.
                Toast.makeText(InstituteDetailActivity.this, "网速不给力", Toast.LENGTH_SHORT).show();
            }
        }).execute(this, false);
    }

    private void initView() {
        banner = (Banner) findViewById(R.id.banner);
        // The loader is set and the banner started with no images. The images arrive later through
        // banner.update in initData.
        banner.setImageLoader(new GlideImageLoader());
        banner.setIndicatorGravity(BannerConfig.CENTER);
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        // Each slide stays 2000 ms before the banner advances.
        banner.setDelayTime(2000);
        banner.setBannerAnimation(Transformer.Default);
        banner.start();
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent = new Intent();
                // Sends the whole list rather than the tapped position, so the viewer gets every
                // banner picture.
                intent.putStringArrayListExtra("pics", adList);
                startVerifyActivity(CheckPicActivity.class, intent);
            }
        });
        tvLocal = (TextView) findViewById(R.id.tv_local);
        ImageView iv_call = (ImageView) findViewById(R.id.iv_call_institute);
        iv_call.setOnClickListener(this);
        iv_wx = (ImageView) findViewById(R.id.iv_wx);
        ViewPager vp = (ViewPager) findViewById(R.id.vp);
        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        // Titles are paired with the fragments below by index: four titles and four fragments in
        // the same order.
        titles.add("机构简介");
        titles.add("课程简介");
        titles.add("师资力量");
        titles.add("优秀学员");
        List<Fragment> fragments = new ArrayList<>();
        Bundle bundle = new Bundle();
        // One bundle carrying the institute id is handed to the adapter together with all four
        // fragments.
        bundle.putString("institute_id", institute_id);
        fragments.add(new InstiSummeryFragment());
        fragments.add(new CourseSummeryFragment());
        fragments.add(new TeacherPowerFragment());
        fragments.add(new GoodStudentFragment());
        InstiDetailAdapter adapter = new InstiDetailAdapter(getSupportFragmentManager(),
                fragments, titles, bundle);
        vp.setAdapter(adapter);
        tabs.setViewPager(vp);
    }

    @Override
    public void onClick(View view) {
        // ACTION_CALL places the call directly instead of opening the dialer, so it needs
        // CALL_PHONE.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        // Without the permission, no call is made on this tap. The request is handed to
        // UtilPermission, and the user must tap again after granting it.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) ==
                PackageManager.PERMISSION_GRANTED) {
            startActivity(intent);
        } else {
            UtilPermission.Permission(this, Manifest.permission.CALL_PHONE);
        }
    }
}
