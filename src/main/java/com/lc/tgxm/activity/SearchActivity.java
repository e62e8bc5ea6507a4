/*
 * Shows paged search results for the name and id passed in the intent. Page 1 loads on open, and
 * the next page loads each time the adapter asks for more. currpage holds the last requested page;
 * a failed request steps it back so that the same page is asked for again. Tapping a result needs
 * a logged-in user and opens a detail screen chosen by the result's item type.
 */
package com.lc.tgxm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lc.tgxm.BaseApplication;
import com.lc.tgxm.R;
import com.lc.tgxm.adapter.SearchAdapter;
import com.lc.tgxm.conn.PostSearch;
import com.lc.tgxm.model.HomeArticleBean;
import com.lc.tgxm.model.SearchBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果
 */
public class SearchActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    private List<SearchBean> list = new ArrayList<>();
    private SearchAdapter adapter;
    /**
     * Last page requested. It starts at 1 and is incremented before each load-more.
     */
    private int currpage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_search, R.string.search_result);
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchAdapter(list);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnLoadMoreListener(this);
        initData(currpage);
    }

    private void initData(final int page) {
        String name = getIntent().getStringExtra("name");
        String id = getIntent().getStringExtra("id");
        new PostSearch(name, id, page + "", new AsyCallBack<List<SearchBean>>() {
            @Override
            public void onSuccess(String toast, int type, List<SearchBean> searchBeans) throws Exception {
                super.onSuccess(toast, type, searchBeans);
                // A non-empty page is appended. An empty page stops further load-more, and on page
                // 1 it also tells the user that nothing was found.
                if (searchBeans.size() != 0) {
                    adapter.addData(searchBeans);
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                    if (page == 1) {
                        UtilToast.show(SearchActivity.this, "没有搜索到相关内容");
                    }
                }
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(SearchActivity.this, toast);
                // Steps back so the next load-more retries the same page: if page 3 fails,
                // currpage becomes 2, and the next request raises it back to 3.
                currpage = page - 1;
                adapter.loadMoreFail();
            }
        }).execute(this, page == 1);
    }

    @Override
    public void onLoadMoreRequested() {
        currpage++;
        initData(currpage);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A user id of "-1" is treated as not logged in, so the tap opens login instead of a
        // detail page.
        if (BaseApplication.BasePreferences.getUserId().equals("-1")) {
            startVerifyActivity(LoginActivity.class);
            return;
        }
        // position indexes list, the list handed to the adapter when it was built.
        SearchBean bean = list.get(position);
        // Item types 1 to 4 open the institute, course, teacher and article pages; any other type
        // does nothing.
        switch (bean.getItemType()) {
            case 1:
                startVerifyActivity(InstituteDetailActivity.class, new Intent().putExtra("institute_id", bean.getId()));
                break;
            case 2:
                startVerifyActivity(CourseDetailActivity.class, new Intent().putExtra("course_id", bean.getId()));
                break;
            case 3:
                startVerifyActivity(TeacherDetailActivity.class, new Intent().putExtra("teacher_id", bean.getId()));
                break;
            case 4:
                // Articles are rebuilt as a HomeArticleBean from the search fields; the id must
                // parse as an int, or parseInt throws NumberFormatException.
                HomeArticleBean article = new HomeArticleBean(Integer.parseInt(bean.getId()), bean.getAvatar(),
                        bean.getTitle(), bean.getCreate_time());
                startVerifyActivity(PassageDetailActivity.class, new Intent().putExtra("haha", article));
                break;
        }
    }
}
