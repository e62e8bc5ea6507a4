/*
 * Lists the video course picks page by page, with pull-to-refresh and load-more. A refresh reloads
 * page 1 and replaces the contents of list in place. Load-more increments currpage and appends the
 * results. page stays 1 and is used as the refresh start, while currpage holds the last page
 * loaded and is stepped back after a failed load-more so that page is retried.
 */
package com.lc.tgxm.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lc.tgxm.BaseApplication;
import com.lc.tgxm.R;
import com.lc.tgxm.adapter.HomeFootAdapter;
import com.lc.tgxm.conn.PostVideoRegion;
import com.lc.tgxm.model.ItunesBean;
import com.zcx.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程精选(视频)更多
 */
public class VideoRegionActivity extends BaseVideoActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, BaseQuickAdapter.RequestLoadMoreListener {

    private HomeFootAdapter adapter;
    private List<ItunesBean> list = new ArrayList<>();
    private BGARefreshLayout refreshLayout;
    /**
     * Never changed; it is the first page number, used by onCreate and by refresh.
     */
    private int page = 1;
    /**
     * Last page requested through load-more, or reset to page by a refresh.
     */
    private int currpage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_video_region, R.string.video_region);
        initView();

        initData(page, false);
    }

    /**
     * loadMore chooses between appending and replacing. The parameter page hides the field of the
     * same name.
     */
    private void initData(int page, final boolean loadMore) {
        String userid = BaseApplication.BasePreferences.getUserId();
        new PostVideoRegion(userid, "2", page + "", new AsyCallBack<List<ItunesBean>>() {
            @Override
            public void onSuccess(String toast, int type, List<ItunesBean> itunesBeans) throws Exception {
                super.onSuccess(toast, type, itunesBeans);
                if (loadMore) {
                    // An empty page stops further load-more requests.
                    if (itunesBeans.size() != 0) {
                        adapter.addData(itunesBeans);
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreEnd();
                    }
                } else {
                    // Refills the same list object the adapter holds, so notifyDataSetChanged
                    // shows the new data without building a new adapter.
                    list.clear();
                    list.addAll(itunesBeans);
                    adapter.notifyDataSetChanged();
                    refreshLayout.endRefreshing();
                }
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                if (loadMore) {
                    // Only a failed load-more rolls currpage back; a failed refresh leaves it as
                    // it was.
                    currpage--;
                }
                // Both indicators are stopped on any failure, because either a refresh or a
                // load-more may be running.
                refreshLayout.endRefreshing();
                adapter.loadMoreFail();
            }
        }).execute(this, true);
    }

    private void initView() {
        refreshLayout = (BGARefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setDelegate(this);
        refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, false));
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HomeFootAdapter(R.layout.item_item_home_recommend_video, list);
        rv.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Resets currpage so the next load-more asks for page 2.
        currpage = page;
        initData(page, false);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false leaves the refresh layout's own load-more unused; the adapter's
        // load-more handles paging.
        return false;
    }

    @Override
    public void onLoadMoreRequested() {
        currpage++;
        initData(currpage, true);
    }
}
