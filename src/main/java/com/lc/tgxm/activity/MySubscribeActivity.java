/*
 * Shows the signed-in user's subscriptions in a vertical list and opens a detail screen for a
 * tapped entry. onCreate sets the layout, builds the list view and adapter around the shared list
 * field, then sends one request with the stored user id and coordinates. The success callback
 * appends the reply to that same list and tells the adapter to redraw. initView must run before
 * initData, because the callback uses the adapter field that initView assigns.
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
import com.lc.tgxm.adapter.MySubscribeAdapter;
import com.lc.tgxm.conn.PostMySubscribe;
import com.lc.tgxm.model.MySubscribeBean;
import com.lc.tgxm.widget.SpaceItemDecoration;
import com.zcx.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的预约
 */

public class MySubscribeActivity extends BaseActivity {

    /**
     * The adapter is built on this exact instance, so it is filled in place; assigning a new list
     * here would leave the adapter showing the old one.
     */
    private List<MySubscribeBean> list = new ArrayList<>();
    private RecyclerView rv;
    private MySubscribeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_my_subscribe, R.string.my_subscribe);
        initView();
        initData();
    }

    private void initData(){
        String userId = BaseApplication.BasePreferences.getUserId();
        String userLatitude = BaseApplication.BasePreferences.getUserLatitude();
        String userLongitude = BaseApplication.BasePreferences.getUserLongitude();

        // Arguments go as user id, longitude, latitude, the reverse of the order the two
        // coordinates are read above.
        new PostMySubscribe(userId, userLongitude,userLatitude, new AsyCallBack<List<MySubscribeBean>>() {
            @Override
            public void onSuccess(String toast, int type, List<MySubscribeBean> mySubscribeBeen) throws Exception {
                super.onSuccess(toast, type, mySubscribeBeen);
                // Results are appended, not swapped in, so calling initData twice would show each
                // entry twice; here only onCreate calls it.
                list.addAll(mySubscribeBeen);
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
            }
        }).execute(this, true);
    }

    private void initView() {
        rv = (RecyclerView) findViewById(R.id.rv_my_subscribe);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addItemDecoration(new SpaceItemDecoration(3));
        adapter = new MySubscribeAdapter(list);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Type selects the target: 1 opens course detail with the entry's course id, 2
                // opens teacher detail with its teacher id, and any other value does nothing.
                switch (list.get(position).getType()) {
                    case 1:
                        String course_id = list.get(position).getCourse_id();
                        startVerifyActivity(CourseDetailActivity.class, new Intent().putExtra("course_id", course_id));
                        break;
                    case 2:
                        String teacher_id = list.get(position).getTeacher_id();
                        startVerifyActivity(TeacherDetailActivity.class, new Intent().putExtra("teacher_id", teacher_id));
                        break;
                }
            }
        });
    }
}
