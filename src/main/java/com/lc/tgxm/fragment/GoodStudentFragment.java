/*
 * Fragment on the institute detail page that lists students. It needs an institute_id string in
 * its arguments, fetches the list every time its view is created, and opens a student page with
 * that student's id when a row is tapped. The students list is shared with the adapter and
 * refilled in place, so the adapter always shows the latest fetch.
 */
package com.lc.tgxm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lc.tgxm.R;
import com.lc.tgxm.activity.StudentActivity;
import com.lc.tgxm.adapter.GoodStudentAdapter;
import com.lc.tgxm.conn.PostInstiChildStudent;
import com.lc.tgxm.model.StudentBean;
import com.lc.tgxm.widget.SpaceItemDecoration;
import com.zcx.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 机构详情-优秀学员
 */
public class GoodStudentFragment extends BaseFragment {
    private List<StudentBean> students = new ArrayList<>();
    private GoodStudentAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreateView runs again whenever the view is recreated, which rebuilds the adapter and
        // fetches the data again.
        rootView = inflater.inflate(R.layout.fragment_institute_detail, null);
        initView();
        initData();
        return rootView;
    }

    private void initView() {
        RecyclerView rv = rootView.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Adds 3 px below each row.
        rv.addItemDecoration(new SpaceItemDecoration(3));
        adapter = new GoodStudentAdapter(R.layout.item_good_student, students);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes students, the same list the adapter was built with.
                String student_id = students.get(position).getId();
                startVerifyActivity(StudentActivity.class, new Intent().putExtra("student_id", student_id));
            }
        });
    }

    private void initData() {
        // getArguments() must be set with institute_id before the fragment is shown.
        String institutions_id = getArguments().getString("institute_id");
        new PostInstiChildStudent("3", institutions_id, new AsyCallBack<List<StudentBean>>() {
            @Override
            public void onSuccess(String toast, int type, List<StudentBean> beans) throws Exception {
                super.onSuccess(toast, type, beans);
                // Clears and refills in place rather than replacing the list, because the adapter
                // holds a reference to this list.
                students.clear();
                students.addAll(beans);
                adapter.notifyDataSetChanged();
            }
        }).execute(getActivity(), false);
    }
}
