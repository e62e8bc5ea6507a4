/*
 * Shows an institution's teachers as a vertical list and opens a teacher's detail screen when a
 * row is tapped. onCreate starts a PostInstiChildTeacher request with the stored user id, the
 * "institute_id" argument and the fixed value "2". onCreateView later builds the RecyclerView and
 * its adapter over the same teachers list. On success the returned beans are appended to that
 * shared list and the adapter is told to redraw, and the click handler reads from that list by
 * position.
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
import com.lc.tgxm.activity.TeacherDetailActivity;
import com.lc.tgxm.adapter.TeacherPowerAdapter;
import com.lc.tgxm.conn.PostInstiChildTeacher;
import com.lc.tgxm.model.TeacherBean;
import com.lc.tgxm.widget.SpaceItemDecoration;
import com.zcx.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

public class TeacherPowerFragment extends BaseFragment {
    private RecyclerView rv;
    /**
     * The adapter is built over this same list, so adding to it and calling notifyDataSetChanged
     * is how new rows appear.
     */
    private List<TeacherBean>teachers=new ArrayList<TeacherBean>();
    private TeacherPowerAdapter adapter;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    private void initData() {
        String user_id = BaseApplication.BasePreferences.getUserId();
        // The fragment must be given an arguments Bundle holding "institute_id"; without one,
        // getArguments() returns null and this line throws.
        String institutions_id = getArguments().getString("institute_id");
        new PostInstiChildTeacher(user_id, institutions_id, "2", new AsyCallBack<List<TeacherBean>>() {
            @Override
            public void onSuccess(String toast, int type, List<TeacherBean> beans) throws Exception {
                super.onSuccess(toast, type, beans);
               // Appends to whatever the list already holds rather than replacing it.
               teachers.addAll(beans);
               adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
            }
        }).execute(getActivity(),true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.fragment_institute_detail,null);
        initView();
        return rootView;
    }

    private void initView() {
        rv = rootView.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));

        rv.addItemDecoration(new SpaceItemDecoration(3));

        adapter = new TeacherPowerAdapter(R.layout.item_teacher_recycler_item, teachers);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position maps straight into teachers because the adapter shows exactly this
                // list.
                String teacher_id = teachers.get(position).getId();
                startVerifyActivity(TeacherDetailActivity.class,new Intent().putExtra("teacher_id",teacher_id));
            }
        });
    }
}
