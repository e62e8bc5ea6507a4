/*
 * Shows one course's detail, identified by the "course_id" intent extra, and lets the user book it
 * or mark it as a favourite. initData posts the user and course ids. On success it fills the text
 * views, video player, thumbnail and brief web page, and it sets the booking button and favourite
 * icon from the response. The title bar's favourite icon and text share one listener, which calls
 * collect() or cancel() according to the last loaded collect value. Both calls reload the detail
 * on success, so the icon follows the server state. The response handler uses the views bound in
 * initView.
 */
package com.lc.tgxm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.tgxm.BaseApplication;
import com.lc.tgxm.R;
import com.lc.tgxm.conn.PostCancelCollect;
import com.lc.tgxm.conn.PostCourseDetail;
import com.lc.tgxm.conn.PostHomeCollectArticle;
import com.lc.tgxm.model.CourseDetailBean;
import com.lc.tgxm.widget.ViewTitle;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * 课程详情
 */

public class CourseDetailActivity extends BaseVideoActivity {
    private WebView webView;
    private JCVideoPlayerStandard player;
    private TextView tvCheckSummery;
    private TextView tv_teacher_name;
    private Button btn_subscribe;
    private TextView tv_course_price, tv_course_name, tv_course_open_time, tv_course_circle;
    private String course_id;
    /**
     * Holds 0 or 1 from the last detail response. It is 0 until the first response arrives, so a
     * tap on the favourite button before then calls collect().
     */
    private int collect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_course_detail, R.string.course_detail);
        getDataFromIntent();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared video player so playback stops when the screen closes.
        JCVideoPlayer.releaseAllVideos();
    }

    private void getDataFromIntent() {
        course_id = getIntent().getStringExtra("course_id");
        initData(course_id);
    }

    private void initData(String course_id) {
        // userId is reread from preferences on every load, and cancel() uses this field.
        userId = BaseApplication.BasePreferences.getUserId();
        new PostCourseDetail(userId, course_id, new AsyCallBack<CourseDetailBean>() {
            @Override
            public void onSuccess(String toast, int type, CourseDetailBean courseDetailBean) throws Exception {
                super.onSuccess(toast, type, courseDetailBean);

                String subscribe = courseDetailBean.getSubscribe();
                // Only "0" and "1" are handled. "0" shows the booking button, whose click sends
                // type "course" with this course's id and name. "1" hides the button, and any
                // other value leaves it as the layout set it.
                switch (subscribe) {
                    case "0":
                        //未预约 显示可预约状态
                        btn_subscribe.setVisibility(View.VISIBLE);
                        btn_subscribe.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent();
                                intent.putExtra("type", "course");
                                intent.putExtra("course_id", courseDetailBean.getId());
                                intent.putExtra("name", courseDetailBean.getName());
                                startVerifyActivity(SubscribeActivity.class, intent);
                            }
                        });
                        break;
                    //已预约 隐藏预约按钮
                    case "1":
                        btn_subscribe.setVisibility(View.GONE);
                        break;
                }

                teacher_id = courseDetailBean.getTeacher_id();
                // A teacher id of "0" means there is no teacher to show. The summary link is then
                // hidden with INVISIBLE, which keeps its space, and its click shows a notice
                // instead.
                if (teacher_id.equals("0")){
                    tvCheckSummery.setVisibility(View.INVISIBLE);
                }
                tv_teacher_name.setText(courseDetailBean.getTeacher());
                tv_course_price.setText("￥" + courseDetailBean.getPay());
                tv_course_name.setText(courseDetailBean.getName());
                tv_course_open_time.setText(courseDetailBean.getBegion_time());
                // The cycle is shown in days, e.g. 30 becomes "30天"; the price gets a ￥ prefix.
                tv_course_circle.setText(courseDetailBean.getCycle() + "天");
                player.setUp(courseDetailBean.getVideo() + "", JCVideoPlayer.SCREEN_LAYOUT_LIST, "");
                player.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(CourseDetailActivity.this).load(courseDetailBean.getAvatar() + "").into(player.thumbImageView);

                // The brief field is loaded as a URL, not as HTML text.
                webView.loadUrl(courseDetailBean.getBrief());

                collect = courseDetailBean.getCollect();

                // top_sc means not collected and top_sc1 means collected; any other value keeps
                // the current icon.
                switch (collect) {
                    case 0:
                        viewTitle.setRightImg(R.mipmap.top_sc);
                        break;
                    case 1:
                        viewTitle.setRightImg(R.mipmap.top_sc1);
                        break;
                }
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(CourseDetailActivity.this, toast);
            }
        }).execute(this, true);
    }

    private String userId;
    private String teacher_id;

    private void initView() {
        player = (JCVideoPlayerStandard) findViewById(R.id.player);
        tv_teacher_name = (TextView) findViewById(R.id.tv_teacher_name);
        tvCheckSummery = (TextView) findViewById(R.id.tv_check_summery);
        tvCheckSummery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("0".equals(teacher_id)){
                    UtilToast.show(CourseDetailActivity.this,"没有教师简介");
                } else if (teacher_id != null) {
                    startVerifyActivity(TeacherDetailActivity.class, new Intent().putExtra("teacher_id", teacher_id));
                }

            }
        });
        btn_subscribe = (Button) findViewById(R.id.btn_subscribe);

        tv_course_price = (TextView) findViewById(R.id.tv_course_price);
        tv_course_name = (TextView) findViewById(R.id.tv_course_name);
        tv_course_open_time = (TextView) findViewById(R.id.tv_course_open_time);
        tv_course_circle = (TextView) findViewById(R.id.tv_course_circle);

        webView = (WebView) findViewById(R.id.web);
        // The right image and the right text in the title bar both get collectClick, so tapping
        // either one toggles the favourite.
        ImageView view = (ImageView) viewTitle.activateView(ViewTitle.TitleType.RMENU);
        View.OnClickListener collectClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (collect == 0) {
                    collect();
                } else if (collect == 1) {
                    cancel();
                }
            }
        };
        view.setOnClickListener(collectClick);
        viewTitle.setRightTv(R.string.collect);
        viewTitle.activateView(ViewTitle.TitleType.RTEXT).setOnClickListener(collectClick);
    }

    private void cancel() {
        // Passes empty strings as the first and third arguments, then the course id and the user
        // id. On success it reloads the detail to pick up the new collect value.
        new PostCancelCollect("", course_id, "", userId, new AsyCallBack() {
            @Override
            public void onSuccess(String toast, int type, Object o) throws Exception {
                super.onSuccess(toast, type, o);
                initData(course_id);
                UtilToast.show(CourseDetailActivity.this, "取消收藏成功");
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(CourseDetailActivity.this, "取消收藏失败");
            }
        }).execute(this, false);

    }

    private void collect() {
        String userId = BaseApplication.BasePreferences.getUserId();
        // Both ids are parsed to int for the request, so they must be numeric text or parseInt
        // throws before anything is sent. The local course_id shadows the field and is turned back
        // into text for the reload.
        int user_id = Integer.parseInt(userId);
        int course_id = Integer.parseInt(this.course_id);
        new PostHomeCollectArticle(user_id, 0, 0, course_id, new AsyCallBack() {
            @Override
            public void onSuccess(String toast, int type, Object o) throws Exception {
                super.onSuccess(toast, type, o);
                UtilToast.show(CourseDetailActivity.this, "收藏成功");
                initData(course_id + "");
            }


            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(CourseDetailActivity.this, "收藏失败");
            }
        }).execute(this, false);
    }


}
