/*
 * Lists the newest content in a pull-to-refresh list whose rows can open a detail screen or start
 * a booking. onCreate and each pull-down both call initData, which fetches for the stored user id
 * and replaces the shared list's contents with the reply. The pull-down indicator is ended on both
 * success and failure. Row taps and child-view taps first check login through the stored user id
 * and send signed-out users to the login screen. Load-more is switched off, so only the single
 * fetched set is ever shown.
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
import com.lc.tgxm.adapter.NewestAdapter;
import com.lc.tgxm.conn.PostNewContent;
import com.lc.tgxm.model.RecommendBean;
import com.lc.tgxm.util.Log;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 最新上线
 */

public class NewestActivity extends BaseVideoActivity implements BGARefreshLayout.BGARefreshLayoutDelegate,
        BaseQuickAdapter.OnItemClickListener {

    /**
     * Shared with the adapter, which was built on this instance; refreshes change its contents in
     * place.
     */
    private List<RecommendBean> list = new ArrayList<>();
    private RecyclerView rvNewest;
    private NewestAdapter adapter;
    private BGARefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_newest, R.string.newest_online);
        initView();
        initData();
    }

    private void initData() {
        String user_id = BaseApplication.BasePreferences.getUserId();

        new PostNewContent(user_id, new AsyCallBack<List<RecommendBean>>() {
            @Override
            public void onSuccess(String toast, int type, List<RecommendBean> recommendBeen) throws Exception {
                super.onSuccess(toast, type, recommendBeen);
                Log.i("NewOnSuccess", ""+recommendBeen.toString());

                // Clearing before adding makes each refresh replace the rows rather than pile a
                // second copy under the first.
                if (list != null) {
                    list.clear();
                }
                list.addAll(recommendBeen);
                adapter.notifyDataSetChanged();

                // Ending the refresh here and in onFail keeps the pull-down spinner from staying
                // on screen after either outcome.
                refreshLayout.endRefreshing();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                refreshLayout.endRefreshing();
            }
        }).execute(this, true);
    }

    private void initView() {
        refreshLayout = (BGARefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setDelegate(this);

        // 设置下拉刷新和上拉加载更多的风格     参数1：应用程序上下文，参数2：是否具有上拉加载更多功能
        BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, false);

        refreshLayout.setRefreshViewHolder(refreshViewHolder);


        rvNewest = (RecyclerView) findViewById(R.id.rv_newest);
        rvNewest.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NewestAdapter(list);
        rvNewest.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Signed-out users are sent to login before anything is read from the row.
                if (isLogin()) {
                    String recommend_id = list.get(position).getId();
                    String subscribe = list.get(position).getSubscribe();
                    String kname = list.get(position).getName();

                    // subscribe is a string flag: "1" means a booking was already requested and
                    // only shows a toast; "0" opens the booking screen with the row id as
                    // course_id, type "course" and the row name; any other value does nothing.
                    if (subscribe.equals("1")) {
                        UtilToast.show(NewestActivity.this, "预约已经申请");
                    } else if (subscribe.equals("0")) {
                        startVerifyActivity(SubscribeActivity.class, new Intent().putExtra("course_id", recommend_id).putExtra("type", "course").putExtra("name", kname));
                    }
                } else {
                    startVerifyActivity(LoginActivity.class);
                }
                return false;
            }
        });
    }

    /**
     * A stored user id of "-1" stands for no signed-in user; any other id counts as logged in.
     */
    public boolean isLogin() {
        return !BaseApplication.BasePreferences.getUserId().equals("-1");
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-down reuses the same full reload that onCreate performs.
        initData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false declines the layout's load-more request, so it never enters a
        // loading-more state.
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (isLogin()) {
            if (list != null) {
                String id = list.get(position).getId();
                // Both cases send the same id, only under different keys: type 1 as institute_id
                // to institute detail, type 2 as course_id to course detail. Other types are
                // ignored.
                switch (list.get(position).getType()) {
                    case 1:
                        startVerifyActivity(InstituteDetailActivity.class, new Intent().putExtra("institute_id", id));
                        break;
                    case 2:
                        startVerifyActivity(CourseDetailActivity.class, new Intent().putExtra("course_id", id));
                        break;
                }
            }
        } else {
            startVerifyActivity(LoginActivity.class);
        }

    }
}
