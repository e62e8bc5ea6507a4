/*
 * Shows one article's name, title, date and content and lets the user toggle its favourite state
 * from the title bar. onCreate reads the article passed under "haha", takes its id and fetches the
 * details with the stored user id; the reply fills the views, loads the content field into the web
 * view, and sets collect and the title-bar icon. The right icon and right text both lead to
 * onClick, which removes or adds the favourite depending on collect. After either succeeds the
 * details are fetched again, which is how collect and the icon are brought up to date. The fetch
 * is sent before initView finds the views, so the reply relies on them being assigned first.
 */
package com.lc.tgxm.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.tgxm.BaseApplication;
import com.lc.tgxm.R;
import com.lc.tgxm.conn.PostArticleTitle;
import com.lc.tgxm.conn.PostCancelCollect;
import com.lc.tgxm.conn.PostHomeCollectArticle;
import com.lc.tgxm.model.ArticleDetailBean;
import com.lc.tgxm.model.HomeArticleBean;
import com.lc.tgxm.widget.ViewTitle;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

/**
 * 文章详情
 */
public class PassageDetailActivity extends BaseActivity implements View.OnClickListener {

    private int article_id;
    private TextView tvName;
    private TextView tvTitle,tvCreateTime;
    private WebView web;
    private ImageView ivRight;
    /**
     * 1 means favourited, 0 means not; it stays 0 until the first reply, so a tap before then goes
     * to collect().
     */
    private int collect;
    /**
     * Set on each fetch and reused by cancel() for the removal request.
     */
    private String userId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_passage_detail, R.string.passage);
        getDataFromIntent();
        initView();
    }



    private void getDataFromIntent() {

        // The activity must be started with a HomeArticleBean under "haha", as PassageActivity
        // does; without extras the getExtras() result is null and this line throws.
        HomeArticleBean bean = (HomeArticleBean) getIntent().getExtras().getSerializable("haha");
        article_id = bean.getId();
        initData();
    }

    private void initData() {
        getPassage(article_id);
    }

    private void getPassage(int article_id) {
        userId = BaseApplication.BasePreferences.getUserId();
        new PostArticleTitle(article_id, userId,new AsyCallBack<ArticleDetailBean>() {
            @Override
            public void onSuccess(String toast, int type, ArticleDetailBean articleDetailBean) throws Exception {
                super.onSuccess(toast, type, articleDetailBean);
                tvName.setText(articleDetailBean.getName());
                tvTitle.setText(articleDetailBean.getTitle());
                tvCreateTime.setText(articleDetailBean.getCreate_time());
                // The content field is loaded as a URL, not rendered as HTML text.
                web.loadUrl(articleDetailBean.getContent());
                collect = articleDetailBean.getCollect();
                // Any value other than 1 or 0 keeps whatever icon is already shown.
                if (collect == 1){
                    viewTitle.setRightImg(R.mipmap.top_sc1);
                }else if (collect == 0){
                    viewTitle.setRightImg(R.mipmap.top_sc);
                }
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
            }
        }).execute(this, true);
    }

    private void initView() {
        // Icon and text share this activity as listener, so both reach the same toggle in onClick.
        ivRight = (ImageView) viewTitle.activateView(ViewTitle.TitleType.RMENU);
        ivRight.setOnClickListener(this);
        viewTitle.setRightTv(R.string.collect);
        viewTitle.activateView(ViewTitle.TitleType.RTEXT).setOnClickListener(this);
        tvName = (TextView) findViewById(R.id.tv_passage_name);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvCreateTime = (TextView) findViewById(R.id.tv_create_time);
        web = (WebView) findViewById(R.id.web);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
            // Both ids fall through to one toggle; a collect value other than 1 or 0 makes a tap
            // do nothing.
            case R.id.iv_right:
                if (collect == 1){
                    cancel();
                }else if (collect == 0){
                    collect();
                }

                break;
        }
    }

    private void cancel() {
        // The article id goes as a string in the third slot, with the user id captured by the last
        // fetch.
        new PostCancelCollect("", "", ""+article_id,userId, new AsyCallBack() {
            @Override
            public void onSuccess(String toast, int type, Object o) throws Exception {
                super.onSuccess(toast, type, o);
                UtilToast.show(PassageDetailActivity.this, "取消收藏成功");
                // Refetching, instead of setting collect locally, takes the new state and icon
                // from the server reply.
                initData();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
            }
        }).execute(this,false);
    }


    private void collect() {
        String userId = BaseApplication.BasePreferences.getUserId();
        // parseInt throws NumberFormatException on a non-numeric id; the signed-out value "-1"
        // parses to -1 and is sent as is.
        int userid = Integer.parseInt(userId);
        new PostHomeCollectArticle(userid,article_id,0,0,new AsyCallBack() {
            @Override
            public void onSuccess(String toast, int type, Object o) throws Exception {
                super.onSuccess(toast, type, o);
                UtilToast.show(PassageDetailActivity.this, "收藏成功");
                initData();

            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(PassageDetailActivity.this, "收藏失败");
            }
        }).execute(PassageDetailActivity.this,false);
    }


    private boolean checkCollect() {
        return BaseApplication.BasePreferences.isCollectArticle(article_id);
    }
}
