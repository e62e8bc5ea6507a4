/*
 * Student profile screen: reads a student id from the launching intent, fetches the details with
 * PostStudentDetails and fills the avatar, text fields and a picture list. initView builds the
 * picture RecyclerView with a centered text header before any data arrives. onSuccess then appends
 * the returned picture URLs to the adapter's list. It also keeps the institute and teacher ids
 * from the reply in fields so the two buttons can open the matching detail screens.
 */
package com.lc.tgxm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.tgxm.R;
import com.lc.tgxm.adapter.StudentDetailAdapter;
import com.lc.tgxm.conn.PostStudentDetails;
import com.lc.tgxm.model.StudentDetailBean;
import com.lc.tgxm.widget.BorderImageView;
import com.lc.tgxm.widget.SpaceItemDecoration;
import com.zcx.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

public class StudentActivity extends BaseActivity implements View.OnClickListener {

    private BorderImageView iv_stu;
    private TextView tv_name;
    private TextView tv_age;
    private TextView tv_qualifications;
    private TextView tv_course;
    private TextView tv_institute;
    private TextView tv_teacher;
    private Button btn_institute;
    private Button btn_teacher;
    private StudentDetailAdapter adapter;
    /**
     * Backing list shared with the adapter; onSuccess appends to it in place.
     */
    private List<String> list = new ArrayList<>();
    /**
     * institutions_id and teacher_id are set only in onSuccess and stay null until the details
     * arrive.
     */
    private String institutions_id;
    private String teacher_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_student_detail, R.string.good_student);
        initView();

        initData();
    }

    private void initView() {
        iv_stu = (BorderImageView) findViewById(R.id.iv_stu);
        tv_name = (TextView) findViewById(R.id.tv_sname);
        tv_age = (TextView) findViewById(R.id.tv_age);
        tv_qualifications = (TextView) findViewById(R.id.tv_qualifications);
        tv_course = (TextView) findViewById(R.id.tv_course);
        tv_institute = (TextView) findViewById(R.id.tv_institute);
        tv_teacher = (TextView) findViewById(R.id.tv_teacher);
        btn_institute = (Button) findViewById(R.id.btn_check_institute_detail);
        btn_teacher = (Button) findViewById(R.id.btn_check_teacher);
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addItemDecoration(new SpaceItemDecoration(10));
        adapter = new StudentDetailAdapter(R.layout.item_student_detail_recycler, list);
        rv.setAdapter(adapter);

        // The header is a plain centered TextView of size 20 in scaled pixels, the default unit of
        // setTextSize. It is added as the adapter's header, so it sits above the pictures.
        TextView textView = new TextView(this);
        textView.setText("学员风采");
        textView.setTextColor(getResources().getColor(R.color.textColor));
        textView.setTextSize(20);
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adapter.addHeaderView(textView);
    }

    private void initData() {
        String student_id = getIntent().getStringExtra("student_id");
        new PostStudentDetails(student_id, new AsyCallBack<StudentDetailBean>() {
            @Override
            public void onSuccess(String toast, int type, StudentDetailBean studentDetailBean) throws Exception {
                super.onSuccess(toast, type, studentDetailBean);
                // Button listeners are attached only after a successful reply, so taps before that
                // do nothing. By the time a click can be handled, the id fields below are already
                // set.
                btn_institute.setOnClickListener(StudentActivity.this);
                btn_teacher.setOnClickListener(StudentActivity.this);

                institutions_id = studentDetailBean.getInstitutions_id();
                teacher_id = studentDetailBean.getTeacher_id();
                // Concatenating with "" turns a null avatar into the text "null" rather than
                // passing a null model.
                Glide.with(StudentActivity.this).load("" + studentDetailBean.getAvatar()).into(iv_stu);
                tv_name.setText(studentDetailBean.getName());
                tv_age.setText(studentDetailBean.getAge() + "岁");
                tv_qualifications.setText(studentDetailBean.getEducation());
                tv_course.setText(studentDetailBean.getCourse());
                tv_institute.setText(studentDetailBean.getInstitutions());
                tv_teacher.setText(studentDetailBean.getTeacher());

                List<String> picurl = studentDetailBean.getPicurl();
                // Pictures are appended without clearing, so the list grows by the reply's count
                // each time this runs.
                list.addAll(picurl);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                // A failed request only runs the base handler; the views keep their layout
                // defaults and both buttons stay without listeners.
                super.onFail(toast, type);
            }
        }).execute(this, true);
    }

    @Override
    public void onClick(View view) {
        // Each button forwards the id saved from the reply, under the key institute_id or
        // teacher_id, to the matching detail screen.
        switch (view.getId()) {
            case R.id.btn_check_institute_detail:
                Intent intent = new Intent();
                intent.putExtra("institute_id", institutions_id);
                startVerifyActivity(InstituteDetailActivity.class, intent);
                break;
            case R.id.btn_check_teacher:
                Intent intent1 = new Intent();
                intent1.putExtra("teacher_id", teacher_id);
                startVerifyActivity(TeacherDetailActivity.class, intent1);
                break;
        }
    }
}
