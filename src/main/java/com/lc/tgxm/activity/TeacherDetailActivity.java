/*
 * Shows one teacher's profile and lets the user subscribe, open the teacher's institution, share a
 * link to the profile, and save or unsave the teacher as a favourite. initData sends a details
 * request for the teacher id from the launching intent, together with the stored user id and
 * location. Its success callback fills the header views, stores collect, name, id, institutions_id
 * and dis in fields, and rebuilds the two-page tab pager. onClick reads those fields, so actions
 * that depend on them see null or zero until the first response arrives. The favourite requests
 * end by calling initData again, so the icon is refreshed from the server rather than flipped
 * locally.
 */
package com.lc.tgxm.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.lc.tgxm.BaseApplication;
import com.lc.tgxm.R;
import com.lc.tgxm.adapter.TeacherPageAdapter;
import com.lc.tgxm.conn.PostCancelCollect;
import com.lc.tgxm.conn.PostHomeCollectArticle;
import com.lc.tgxm.conn.PostTeacherDetails;
import com.lc.tgxm.fragment.TeacherMienFragment;
import com.lc.tgxm.fragment.TeacherSummeryFragment;
import com.lc.tgxm.model.TeacherDetailBean;
import com.lc.tgxm.widget.BorderImageView;
import com.lc.tgxm.widget.ShowSharePopu;
import com.longsh.longshlibrary.PagerSlidingTabStrip;
import com.mob.MobSDK;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//教员详情界面
public class TeacherDetailActivity extends BaseVideoActivity implements View.OnClickListener {

    @BoundView(R.id.iv_image)
    BorderImageView ivImage;
    @BoundView(R.id.tv_teacher_name)
    TextView tvTeacherName;
    @BoundView(R.id.tv_teacher_age)
    TextView tvTeacherAge;
    @BoundView(R.id.tv_qualification)
    TextView tvQualification;
    @BoundView(R.id.tv_technical_title)
    TextView tvTechnicalTitle;
    @BoundView(R.id.tv_institute)
    TextView tvInstitute;
    @BoundView(R.id.tv_distance)
    TextView tvDistance;
    @BoundView(R.id.ll_teacher_info)
    LinearLayout llTeacherInfo;
    @BoundView(R.id.rl_image)
    RelativeLayout rlImage;
    @BoundView(R.id.iv_back)
    ImageView ivBack;
    @BoundView(R.id.iv_share)
    ImageView ivShare;
    @BoundView(R.id.iv_sc)
    ImageView ivSc;
    @BoundView(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @BoundView(R.id.vp_teacher)
    ViewPager vpTeacher;
    @BoundView(R.id.btn_subscribe)
    Button btnSubscribe;
    @BoundView(R.id.btn_check_institute_detail)
    Button btnCheckInstituteDetail;
    /**
     * Tab titles, filled once in initView; index-aligned with fragments, so the first title labels
     * the mien fragment and the second labels the summary fragment.
     */
    private List<String> titles = new ArrayList<>();//标题集合
    /**
     * Rebuilt on every successful load; it is cleared first so repeated loads keep exactly two
     * pages.
     */
    private List<Fragment> fragments = new ArrayList<>();//碎片集合
    /**
     * Id from the launching intent; it is used for the details request, the share links,
     * subscribe, and both favourite requests.
     */
    private String teacher_id;
    private String userId;
    private String institutions_id;
    private String name;//教员姓名
    /**
     * Id returned in the response; unlike teacher_id, this is the value the tab fragments receive
     * as their teacher_id argument.
     */
    private String id;//id
    /**
     * Server favourite flag, "1" for saved and "0" for not saved; it stays null until the first
     * successful load, and onClick ignores favourite taps while it is null.
     */
    private String collect;//是否收藏
    @BoundView(R.id.iv_star)
    ImageView ivStar;
    /**
     * Whole-number distance from the response; divided by 1000 for the km text and sent unchanged
     * in share links; 0 before the first load.
     */
    private int dis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_detail);
        // Initialises the share library before onClick asks it for any platform.
        MobSDK.init(this);
        // Registers the click listeners and fills titles before the first request is sent, so
        // titles is ready when the pager adapter is built in the callback.
        initView();
        initData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so subscribe and favourite changes made in
        // screens opened from here are reloaded.
        initData();
    }

    /**
     * Reads the intent's teacher id and the stored user id, latitude and longitude on each call,
     * then sends an asynchronous details request that refills the page.
     */
    private void initData() {
        teacher_id = getIntent().getStringExtra("teacher_id");
        userId = BaseApplication.BasePreferences.getUserId();
        String userLatitude = BaseApplication.BasePreferences.getUserLatitude();
        String userLongitude = BaseApplication.BasePreferences.getUserLongitude();
        // Fields and views change only when onSuccess runs; a failure leaves them as they were and
        // shows the server's message.
        new PostTeacherDetails(userId, teacher_id, userLongitude, userLatitude, new AsyCallBack<TeacherDetailBean>() {

            @Override
            public void onSuccess(String toast, int type, TeacherDetailBean teacherDetailBean) throws Exception {
                super.onSuccess(toast, type, teacherDetailBean);
                if (teacherDetailBean != null) {
                    Glide.with(TeacherDetailActivity.this).load("" + teacherDetailBean.getAvatar()).placeholder(R.mipmap.zwt1).into(ivImage);
                    collect = teacherDetailBean.getCollect();
                    // "0" shows the subscribe button and "1" hides it while keeping its space; any
                    // other value leaves the previous visibility.
                    switch (teacherDetailBean.getSubscribe()) {
                        case "0":
                            btnSubscribe.setVisibility(View.VISIBLE);
                            break;
                        case "1":
                            btnSubscribe.setVisibility(View.INVISIBLE);
                            break;
                    }
                    // The icon mirrors the server flag: "1" gets top_sc1, "0" gets top_sc, and any
                    // other value keeps the current icon.
                    switch (collect) {
                        case "1":
                            ivSc.setImageResource(R.mipmap.top_sc1);
                            break;
                        case "0":
                            ivSc.setImageResource(R.mipmap.top_sc);
                            break;
                    }
                    String tname = "姓名：" + teacherDetailBean.getName();
                    SpannableStringBuilder tsb = new SpannableStringBuilder(tname);
                    // Start index 3 is the length of the three-character label, so only the value
                    // after it is tinted; for a two-character name, tname has length 5 and the
                    // span covers indexes 3 to 4.
                    tsb.setSpan(new ForegroundColorSpan(getResources().getColor(R
                            .color.text_black_light)), 3, tname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvTeacherName.setText(tsb);
                    String aname = "教龄：" + teacherDetailBean.getAge() + "年";
                    SpannableStringBuilder asb = new SpannableStringBuilder(aname);
                    // Same pattern; the trailing year character falls inside the span because the
                    // end is aname.length().
                    asb.setSpan(new ForegroundColorSpan(getResources().getColor(R
                            .color.text_black_light)), 3, aname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvTeacherAge.setText(asb);
                    String education = "学历：" + teacherDetailBean.getEducation();
                    SpannableStringBuilder esb = new SpannableStringBuilder(education);
                    esb.setSpan(new ForegroundColorSpan(getResources().getColor(R
                            .color.text_black_light)), 3, education.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvQualification.setText(esb);
                    String job = "职称：" + teacherDetailBean.getJob();
                    SpannableStringBuilder jsb = new SpannableStringBuilder(job);
                    jsb.setSpan(new ForegroundColorSpan(getResources().getColor(R
                            .color.text_black_light)), 3, job.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvTechnicalTitle.setText(jsb);
                    String insti = "所属机构：" + teacherDetailBean.getInstitutions_name();
                    SpannableStringBuilder isb = new SpannableStringBuilder(insti);
                    // This label is five characters long, hence start index 5 instead of 3.
                    isb.setSpan(new ForegroundColorSpan(getResources().getColor(R
                            .color.text_black_light)), 5, insti.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvInstitute.setText(isb);
                    // parseInt throws NumberFormatException for a null or non-integer distance;
                    // that exception leaves onSuccess and skips every later step, including the
                    // pager and rating icon.
                    dis = Integer.parseInt(teacherDetailBean.getDistance());
                    // Rounds to one decimal km: 2345 gives 23.45, which rounds to 23, shown as
                    // 2.3km; 2350 gives 23.5, which rounds to 24, shown as 2.4km.
                    double distance = Math.round(dis / 100.0) / 10.0;
                    tvDistance.setText(distance + "km");
                    institutions_id = teacherDetailBean.getInstitutions_id();
                    id = teacherDetailBean.getId();
                    name = teacherDetailBean.getName();
                    TeacherMienFragment teacherMienFragment = new TeacherMienFragment();
                    TeacherSummeryFragment teacherSummeryFragment = new TeacherSummeryFragment();
                    // Both fragments share one Bundle, and each carries id from the response, not
                    // teacher_id from the intent.
                    Bundle bundle = new Bundle();
                    bundle.putString("teacher_id", id);
                    teacherMienFragment.setArguments(bundle);
                    teacherSummeryFragment.setArguments(bundle);
                    fragments.clear();
                    fragments.add(teacherMienFragment);
                    fragments.add(teacherSummeryFragment);
                    // A new adapter and tab binding are made on every load, pairing titles with
                    // fragments by index.
                    TeacherPageAdapter pageAdapter = new TeacherPageAdapter(getSupportFragmentManager(), titles, fragments);
                    vpTeacher.setAdapter(pageAdapter);
                    tabs.setViewPager(vpTeacher);
                    setTabsValue();
                    // Rate maps inversely onto icons: "0" shows wx6 and "5" shows wx1; any other
                    // value keeps the previous image.
                    switch (teacherDetailBean.getRate()) {
                        case "0":
                            Glide.with(TeacherDetailActivity.this).load(R.mipmap.wx6).into(ivStar);
                            break;
                        case "1":
                            Glide.with(TeacherDetailActivity.this).load(R.mipmap.wx5).into(ivStar);
                            break;
                        case "2":
                            Glide.with(TeacherDetailActivity.this).load(R.mipmap.wx4).into(ivStar);
                            break;
                        case "3":
                            Glide.with(TeacherDetailActivity.this).load(R.mipmap.wx3).into(ivStar);
                            break;
                        case "4":
                            Glide.with(TeacherDetailActivity.this).load(R.mipmap.wx2).into(ivStar);
                            break;
                        case "5":
                            Glide.with(TeacherDetailActivity.this).load(R.mipmap.wx1).into(ivStar);
                            break;
                    }
                }
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                // The message shown comes from the server response, not a fixed string.
                UtilToast.show(TeacherDetailActivity.this, toast);
            }
        }).execute(this, true);
    }

    /**
     * Colours the indicator and the selected tab text; it runs after setViewPager on every
     * successful load.
     */
    private void setTabsValue() {
        //设置Tab Indicator的颜色
        tabs.setIndicatorColorResource(R.color.colorPrimary);

        //设置选中Tab文字的颜色
        tabs.setSelectedTextColorResource(R.color.colorPrimary);
    }

    private void initView() {
        ivShare.setOnClickListener(this);
        ivSc.setOnClickListener(this);
        // The text beside the favourite icon gets the same listener, and onClick handles tv_sc and
        // iv_sc identically.
        findViewById(R.id.tv_sc).setOnClickListener(this);
        ivBack.setOnClickListener(this);
        btnSubscribe.setOnClickListener(this);
        btnCheckInstituteDetail.setOnClickListener(this);
        // Order matters: the first title labels the mien fragment and the second the summary
        // fragment, matching the order in which initData adds them.
        titles.add("教师风采");
        titles.add("教师简介");
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; every branch except back depends on fields set by initData or
        // read from the intent.
        switch (view.getId()) {
            case R.id.btn_subscribe:
                // name comes from the latest response and is null if the button is tapped before
                // it arrives; teacher_id comes from the intent.
                startVerifyActivity(SubscribeActivity.class, new Intent().putExtra("teacher_id", teacher_id)
                        .putExtra("type", "teacher").putExtra("name", name));
                break;
            case R.id.btn_check_institute_detail:
                // institutions_id is null until the first successful load.
                startVerifyActivity(InstituteDetailActivity.class, new Intent().putExtra("institute_id",
                        institutions_id));
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                // Builds a new popup on each tap; its listener picks the platform, and every
                // branch builds the profile link from teacher_id and dis.
                final ShowSharePopu popu = new ShowSharePopu(TeacherDetailActivity.this);
                popu.showAtLocation(findViewById(R.id.main),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                popu.setListener(new ShowSharePopu.OnShareClickListener() {
                    @Override
                    public void shareWechatCircle() {
                        Log.i(TAG, "shareWechatCircle");
                        //微信平台分享
                        Platform.ShareParams sp = new Platform.ShareParams();
                        sp.setTitle("宝贝学堂");
                        sp.setText("宝贝学堂");
                        // The link carries the raw integer distance, not the rounded km text, so
                        // dis is 0 if sharing happens before the details load.
                        sp.setUrl("http://203.0.113" +
                                ".40/index.php/admin/share/teacher?teacher_id=" + teacher_id + "&distance=" + dis);
                        sp.setShareType(Platform.SHARE_WEBPAGE);
                        Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
                        // Only reports the outcome with a toast; nothing on the page changes.
                        platform.setPlatformActionListener(new PlatformActionListener() {
                            @Override
                            public void onError(Platform arg0, int arg1, Throwable arg2) {
                                UtilToast.show(TeacherDetailActivity.this, "分享失败");
                            }

                            @Override
                            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                                UtilToast.show(TeacherDetailActivity.this, "分享成功");
                            }

                            @Override
                            public void onCancel(Platform arg0, int arg1) {
                                UtilToast.show(TeacherDetailActivity.this, "取消分享");
                            }
                        });
                        // 执行图文分享
                        platform.share(sp);
                    }

                    @Override
                    public void shareWechat() {
                        //微信平台分享
                        Platform.ShareParams sp = new Platform.ShareParams();
                        sp.setTitle("宝贝学堂");
                        sp.setText("宝贝学堂");
                        sp.setUrl("http://203.0.113" +
                                ".40/index.php/admin/share/teacher?teacher_id=" + teacher_id + "&distance=" + dis);
                        sp.setShareType(Platform.SHARE_WEBPAGE);
                        // Same parameters as shareWechatCircle, but sent to the chat platform
                        // instead of moments.
                        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
                        platform.setPlatformActionListener(new PlatformActionListener() {
                            @Override
                            public void onError(Platform arg0, int arg1, Throwable arg2) {
                                UtilToast.show(TeacherDetailActivity.this, "分享失败");
                            }

                            @Override
                            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                                UtilToast.show(TeacherDetailActivity.this, "分享成功");
                            }

                            @Override
                            public void onCancel(Platform arg0, int arg1) {
                                UtilToast.show(TeacherDetailActivity.this, "取消分享");
                            }
                        });
                        // 执行图文分享
                        platform.share(sp);
                    }

                    @Override
                    public void shareSina() {
                        //微博平台分享
                        Platform.ShareParams sp = new Platform.ShareParams();
                        sp.setTitle("宝贝学堂");
                        String url = "http://203.0.113" +
                                ".40/index.php/admin/share/teacher?teacher_id=" + teacher_id + "&distance=" +
                                dis;
                        // Here the link is not set as a url parameter; it is appended to the text
                        // after a newline.
                        String textcontent = "宝贝学堂" + "\n" + url;
                        sp.setText(textcontent);
                        Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                        platform.setPlatformActionListener(new PlatformActionListener() {
                            @Override
                            public void onError(Platform arg0, int arg1, Throwable arg2) {
                                UtilToast.show(TeacherDetailActivity.this, "分享失败");
                            }

                            @Override
                            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                                UtilToast.show(TeacherDetailActivity.this, "分享成功");
                            }

                            @Override
                            public void onCancel(Platform arg0, int arg1) {
                                UtilToast.show(TeacherDetailActivity.this, "取消分享");
                            }
                        });
                        // 执行图文分享
                        platform.share(sp);
                    }

                    @Override
                    public void shareQQ() {
                        Platform.ShareParams sp = new Platform.ShareParams();
                        sp.setTitle("宝贝学堂");
                        // For QQ the link is passed as the title URL, site and site URL, and the
                        // logo bitmap is attached as image data.
                        sp.setTitleUrl("http://203.0.113" +
                                ".40/index.php/admin/share/teacher?teacher_id=" + teacher_id + "&distance=" + dis);
                        sp.setText("宝贝学堂");
                        // The logo is decoded from resources again on each share.
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
                        sp.setImageData(bitmap);
                        sp.setSite("http://203.0.113" +
                                ".40/index.php/admin/share/teacher?teacher_id=" + teacher_id + "&distance=" + dis);
                        sp.setSiteUrl("http://203.0.113" +
                                ".40/index.php/admin/share/teacher?teacher_id=" + teacher_id + "&distance=" + dis);
                        Platform platform = ShareSDK.getPlatform(QQ.NAME);
                        platform.setPlatformActionListener(new PlatformActionListener() {
                            @Override
                            public void onError(Platform arg0, int arg1, Throwable arg2) {
                                UtilToast.show(TeacherDetailActivity.this, "分享失败");
                            }

                            @Override
                            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                                UtilToast.show(TeacherDetailActivity.this, "分享成功");
                            }

                            @Override
                            public void onCancel(Platform arg0, int arg1) {
                                UtilToast.show(TeacherDetailActivity.this, "取消分享");
                            }
                        });
                        // 执行图文分享
                        platform.share(sp);
                    }
                });
                break;
            case R.id.tv_sc:
            case R.id.iv_sc:
                // Taps before the first load find collect null and do nothing; the request is
                // chosen from the server's flag, not from the icon shown.
                if (collect != null) {
                    switch (collect) {
                        case "0":
                            collect();
                            break;
                        case "1":
                            cancel();
                            break;
                    }
                }
                break;
        }
    }

    private void cancel() {
        // Sends teacher_id, two empty strings and the field userId; execute gets false where
        // initData passes true.
        new PostCancelCollect(teacher_id, "", "", userId, new AsyCallBack() {
            @Override
            public void onSuccess(String toast, int type, Object o) throws Exception {
                super.onSuccess(toast, type, o);
                UtilToast.show(TeacherDetailActivity.this, "取消收藏成功");
                // Reloads instead of setting collect locally, so collect and the icon come back
                // from the server.
                initData();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                // A fixed failure message is shown here rather than the server's toast, and
                // collect is left unchanged.
                UtilToast.show(TeacherDetailActivity.this, "取消收藏失败");
            }
        }).execute(this, false);
    }

    /**
     * Converts the user id and teacher id to int for the request; parseInt throws
     * NumberFormatException if either is null or non-numeric, so no request is sent then. The
     * local userId re-reads preferences and shadows the field.
     */
    private void collect() {
        String userId = BaseApplication.BasePreferences.getUserId();
        int userid = Integer.parseInt(userId);
        int teacher_id1 = Integer.parseInt(teacher_id);
        new PostHomeCollectArticle(userid, 0, teacher_id1, 0, new AsyCallBack() {
            @Override
            public void onSuccess(String toast, int type, Object o) throws Exception {
                super.onSuccess(toast, type, o);
                // Reloads before the toast, so the icon switches to saved only once the new
                // details response arrives.
                initData();
                UtilToast.show(TeacherDetailActivity.this, "收藏成功");
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                // collect keeps its old value, so a later tap tries the same request again.
                UtilToast.show(TeacherDetailActivity.this, "收藏失败");
            }
        }).execute(this, false);
    }

}
