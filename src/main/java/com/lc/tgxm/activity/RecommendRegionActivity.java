/*
 * Shows a pull-to-refresh, endlessly scrolling list of recommended entries fetched page by page
 * through PostRecommendRegion. onCreate builds the views and requests page 1. A pull-down refresh
 * requests page 1 again and replaces the shared list, while the adapter's load-more callback
 * advances currpage and appends the next page. The adapter wraps the same list instance the
 * activity clears and refills, so notifyDataSetChanged is enough after a full reload. Tapping a
 * row opens the institute or course detail screen with that row's id.
 */
package com.lc.tgxm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lc.tgxm.BaseApplication;
import com.lc.tgxm.R;
import com.lc.tgxm.adapter.HomePageAdapter;
import com.lc.tgxm.conn.PostRecommendRegion;
import com.lc.tgxm.model.HomeRecommendBean;
import com.zcx.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

public class RecommendRegionActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    private HomePageAdapter adapter;
    private List<HomeRecommendBean> list = new ArrayList<>();
    private BGARefreshLayout refreshLayout;
    /**
     * page stays 1 and is the page every refresh reloads; currpage is the last page asked for by
     * load-more.
     */
    private int page = 1;
    private int currpage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_recommend_region, R.string.recommend_region);
        initView();

        initData(page, false);
    }

    /**
     * With loadMore false the reply replaces list and stops the pull-down spinner; with loadMore
     * true it is appended, and an empty page tells the adapter there is nothing more. Example:
     * after pages 1 and 2, scrolling to the end asks for page 3, and an empty reply calls
     * loadMoreEnd.
     */
    private void initData(int page, final boolean loadMore) {
        String userid = BaseApplication.BasePreferences.getUserId();
        new PostRecommendRegion(userid, "1", page + "", new AsyCallBack<List<HomeRecommendBean>>() {
            @Override
            public void onSuccess(String toast, int type, List<HomeRecommendBean> homeRecommendBeen) throws Exception {
                super.onSuccess(toast, type, homeRecommendBeen);
                if (loadMore) {
                    if (homeRecommendBeen.size() != 0) {
                        adapter.addData(homeRecommendBeen);
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreEnd();
                    }
                } else {
                    if (list != null) {
                        list.clear();
                    }
                    list.addAll(homeRecommendBeen);
                    adapter.notifyDataSetChanged();
                    refreshLayout.endRefreshing();
                }
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                if (loadMore) {
                    // A failed load-more rolls currpage back so the next scroll retries the same
                    // page: page 3 fails, currpage returns to 2, and the next request asks for 3
                    // again.
                    currpage--;
                }
                // Both the refresh spinner and the load-more footer are reset on any failure,
                // whichever kind of load it was.
                refreshLayout.endRefreshing();
                adapter.loadMoreFail();
            }
        }).execute(this, true);
    }

    private void initView() {
        refreshLayout = (BGARefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setDelegate(this);
        BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, false);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds this same list object, which initData later clears and refills in
        // place.
        adapter = new HomePageAdapter(list);
        rv.setAdapter(adapter);

        adapter.setOnItemClickListener(this);
        adapter.setOnLoadMoreListener(this);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // a refresh reloads the first page, so paging starts over
        currpage = page;
        initData(page, false);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false leaves paging to the adapter's own load-more listener instead of the
        // refresh layout.
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The switch is on the clicked view's id, and both cases read the id of the entry at the
        // tapped position.
        switch (view.getId()) {
            case R.id.institute_layout:
                String institute_id = list.get(position).getId();
                startVerifyActivity(InstituteDetailActivity.class, new Intent().putExtra("institute_id", institute_id));
                break;
            case R.id.course_layout:
                String course_id = list.get(position).getId();
                startVerifyActivity(CourseDetailActivity.class, new Intent().putExtra("course_id", course_id));
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // currpage is raised before the request is sent; onFail lowers it again if that page
        // cannot be fetched.
        currpage++;
        initData(currpage, true);
    }
}
