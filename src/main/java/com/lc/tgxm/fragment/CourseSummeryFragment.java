/*
 * Lists the courses of one institute and opens a course's detail page or its booking screen.
 * initData reads institute_id from the fragment arguments and the user id from preferences, posts
 * them, and on success clears and refills courseBeens, the list initView passed to the adapter. It
 * runs in onCreate and again in every onResume, and its callback uses adapter, which is only
 * assigned in onCreateView.
 */
package com.lc.tgxm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lc.tgxm.BaseApplication;
import com.lc.tgxm.R;
import com.lc.tgxm.activity.CourseDetailActivity;
import com.lc.tgxm.activity.SubscribeActivity;
import com.lc.tgxm.adapter.CourseSummeryAdapter;
import com.lc.tgxm.conn.PostInstiChild;
import com.lc.tgxm.model.CourseBean;
import com.zcx.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 机构详情->课程简介
 */

public class CourseSummeryFragment extends BaseFragment {

    private CourseSummeryAdapter adapter;
    private List<CourseBean> courseBeens = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();
    }

    @Override
    public void onResume() {
        super.onResume();

        initData();
    }

    private void initData() {
        String userId = BaseApplication.BasePreferences.getUserId();
        // getArguments() must hold an institute_id entry; if the fragment was created without
        // arguments this call throws a NullPointerException.
        String institute_id = getArguments().getString("institute_id");

        new PostInstiChild(userId, institute_id, "1", new AsyCallBack<List<CourseBean>>() {
            @Override
            public void onSuccess(String toast, int type, List<CourseBean> courseBeen) throws Exception {
                super.onSuccess(toast, type, courseBeen);

                // Clear-then-add makes each response replace the list, so the requests from
                // onCreate and the first onResume end with one copy.
                if (courseBeens != null) {
                    courseBeens.clear();
                }
                courseBeens.addAll(courseBeen);
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
            }
        }).execute(getActivity(), true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params are not resolved against a
        // container.
        rootView = inflater.inflate(R.layout.fragment_institute_detail, null);
        initView();
        return rootView;
    }

    private void initView() {
        RecyclerView rv = rootView.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CourseSummeryAdapter(R.layout.item_course_recycler, courseBeens);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String id = courseBeens.get(position).getId();
                startVerifyActivity(CourseDetailActivity.class, new Intent().putExtra("course_id", id));
            }
        });

        // Clicks on a child view inside a row, as opposed to the whole row, open SubscribeActivity
        // with type "course", the course id and its name.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                String id = courseBeens.get(position).getId();
                String name = courseBeens.get(position).getName();
                Intent intent = new Intent();
                intent.putExtra("type", "course");
                intent.putExtra("course_id", id);
                intent.putExtra("name", name);
                startVerifyActivity(SubscribeActivity.class, intent);
                return false;
            }
        });

    }
}
