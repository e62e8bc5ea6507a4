/*
 * Shows one teacher's pictures and videos as a vertical video list whose header holds a horizontal
 * strip of pictures. onCreateView builds both lists. Every onResume requests the teacher named by
 * the teacher_id argument, then refills both lists in place and notifies their adapters.
 * onDestroyView releases every video player.
 */
package com.lc.tgxm.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lc.tgxm.R;
import com.lc.tgxm.adapter.MienHeadAdapter;
import com.lc.tgxm.adapter.TeacherMienAdapter;
import com.lc.tgxm.conn.PostTeacher;
import com.lc.tgxm.model.TeacherMieanBean;
import com.zcx.helper.http.AsyCallBack;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 教师风采
 */

public class TeacherMienFragment extends BaseFragment {
    private RecyclerView rv;
    private TeacherMienAdapter adapter;
    /**
     * Both lists belong to this fragment and are handed to the adapters, so responses clear and
     * refill them rather than replace them.
     */
    private List<TeacherMieanBean.MienVideo> list=new ArrayList<>();
    private MienHeadAdapter headAdapter;
    private List<TeacherMieanBean.MienPic> heads=new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 初始化教师风采数据
     */
    private void initData() {
        Bundle arguments = getArguments();
        // Needs arguments that carry teacher_id; the request asks for page "1" only.
        String teacher_id = arguments.getString("teacher_id");
        new PostTeacher(teacher_id,"1", new AsyCallBack<TeacherMieanBean>() {
            @Override
            public void onSuccess(String toast, int type, TeacherMieanBean teacherMieanBeen) throws Exception {
                super.onSuccess(toast, type, teacherMieanBeen);
                List<TeacherMieanBean.MienPic> pics = teacherMieanBeen.getPics();
                List<TeacherMieanBean.MienVideo> videos = teacherMieanBeen.getVideos();
                if (heads!=null){
                    heads.clear();
                }
                // Pictures feed the header strip and videos the main list; each list is cleared
                // first, so repeated resumes do not duplicate items.
                heads.addAll(pics);
                headAdapter.notifyDataSetChanged();

                if (list!=null){
                    list.clear();
                }
                list.addAll(videos);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
            }
        }).execute(getActivity(),false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_teacher_mian, null);
        // rootView must be set before initView, which finds its views through it.
        rootView = view;
        initView();
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen fetches and redraws both lists again.
        initData();
    }

    private void initView() {
        rv = rootView.findViewById(R.id.rv_teacher_mien);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter=new TeacherMienAdapter(R.layout.item_item_teacher_details_recycler,list);
        rv.setAdapter(adapter);

        View head= LayoutInflater.from(getActivity()).inflate(R.layout.head_teacher_mien_list,null);
        RecyclerView head_rv= head.findViewById(R.id.rv_head_teacher_mien);
        LinearLayoutManager manager=new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        head_rv.setLayoutManager(manager);
        headAdapter=new MienHeadAdapter(R.layout.item_teacher_mien_head,heads);
        head_rv.setAdapter(headAdapter);
        // The header scrolls with the video list, and its inner RecyclerView needs its own layout
        // manager set to HORIZONTAL.
        adapter.addHeaderView(head);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases every video player when the view goes away, so playback does not go on after
        // the screen is gone.
        JCVideoPlayer.releaseAllVideos();
    }
}
