/*
 * Shows a paged article list with pull-to-refresh and adapter-driven load-more, and hands a tapped
 * article to the detail screen. onCreate and each pull-down fetch page one in replace mode;
 * reaching the end of the list bumps currpage and fetches that page in append mode. initData's
 * isLoadMore flag decides whether a reply replaces the shared list or is appended through the
 * adapter. On failure during load-more, currpage is rolled back so the next attempt asks for the
 * same page. initData is called before initView, so the callback relies on the adapter and refresh
 * layout having been assigned by the time the reply arrives.
 */
package com.lc.tgxm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.tgxm.BaseApplication;
import com.lc.tgxm.R;
import com.lc.tgxm.conn.PostHomeArticle;
import com.lc.tgxm.model.HomeArticleBean;
import com.lc.tgxm.widget.BorderImageView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class PassageActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate,
        BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * The adapter wraps this instance, so both the in-place refresh and the adapter's addData
     * change what is shown.
     */
    private List<HomeArticleBean> list = new ArrayList<>();
    private BGARefreshLayout refreshLayout;
    private PassageAdapter adapter;
    /**
     * Fixed first page number; it is never changed, and refreshes reset currpage to it.
     */
    private int page = 1;
    /**
     * Last page requested; 0 until onCreate sets it to 1 before the first fetch.
     */
    private int currpage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_passage, R.string.passage);

        currpage = page;
        initData(page,false);
        initView();
    }

    /**
     * The page parameter hides the field of the same name, so the request uses whatever number the
     * caller passes.
     */
    private void initData(int page, Boolean isLoadMore) {
        new PostHomeArticle(""+page, new AsyCallBack<List<HomeArticleBean>>() {

            @Override
            public void onSuccess(String toast, int type, List<HomeArticleBean> homeArticleBeen) throws Exception {
                super.onSuccess(toast, type, homeArticleBeen);
                if (isLoadMore){
                    // An empty page means the end: loadMoreEnd stops further requests. Example:
                    // pages 1 and 2 bring 10 rows each, page 3 brings none, so the list stops at
                    // 20 rows with currpage at 3.
                    if (homeArticleBeen.size() != 0){
                        adapter.addData(homeArticleBeen);
                        adapter.loadMoreComplete();
                    }else {
                        adapter.loadMoreEnd();
                    }
                }else {
                    // Replace mode clears and refills in place so the adapter keeps seeing the
                    // same list.
                    list.clear();
                    list.addAll(homeArticleBeen);
                    adapter.notifyDataSetChanged();
                    refreshLayout.endRefreshing();
                }
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(PassageActivity.this, toast);
                if (isLoadMore) {
                    // Undoes the increment from onLoadMoreRequested; e.g. currpage goes 2 to 3,
                    // page 3 fails, it drops back to 2, and the next scroll asks for 3 again.
                    currpage--;
                }
                // Both indicators are stopped whatever the mode, since either a pull-down or a
                // load-more may have started this request.
                refreshLayout.endRefreshing();
                adapter.loadMoreFail();
            }
        }).execute(this,false);
    }

    public boolean isLogin() {
        return !BaseApplication.BasePreferences.getUserId().equals("-1");
    }

    private void initView() {
        refreshLayout = (BGARefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setDelegate(this);

        BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, false);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);

        RecyclerView rv_passage = (RecyclerView) findViewById(R.id.rv_passage);
        rv_passage.setLayoutManager(new LinearLayoutManager(PassageActivity.this));

        adapter = new PassageAdapter(R.layout.item_passage_list, list);
        rv_passage.setAdapter(adapter);
        // Reaching the list end calls onLoadMoreRequested on this activity.
        adapter.setOnLoadMoreListener(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Signed-in users get the whole bean serialized under the key "haha", which
                // PassageDetailActivity reads back under the same key.
                if (isLogin()) {
                    HomeArticleBean bean = list.get(position);
                    Intent intent = new Intent();
                    intent.setClass(PassageActivity.this, PassageDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("haha", bean);
                    intent.putExtras(bundle);
                    startActivity(intent);

                } else {
                    startVerifyActivity(LoginActivity.class);
                }

            }
        });

    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Resetting to page one means the next load-more asks for page two again.
        currpage = page;
        initData(page, false);
    }


    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request so that onFail can step it back if the page fails.
        currpage++;
        initData(currpage,true);
    }

    public class PassageAdapter extends BaseQuickAdapter<HomeArticleBean, BaseViewHolder> {

        public PassageAdapter(int layoutResId, List<HomeArticleBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HomeArticleBean item) {
            ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) helper.convertView);
            helper.setText(R.id.tv_title, item.getTitle());
            helper.setText(R.id.tv_date, item.getCreate_time());
            // Concatenating with "" means a null avatar is passed to Glide as the string "null"
            // rather than as null.
            Glide.with(mContext).load("" + item.getAvatar()).into((BorderImageView) helper.getView(R.id.iv_image));
        }
    }
}
