package com.lc.tgxm.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lc.tgxm.BaseApplication;
import com.lc.tgxm.R;
import com.lc.tgxm.adapter.InstiSummeryVideoAdapter;
import com.lc.tgxm.conn.PostInstiSummery;
import com.lc.tgxm.manager.FullyLinearLayoutManager;
import com.lc.tgxm.model.InstituteSummeryBean;
import com.lc.tgxm.model.InstituteVideoBean;
import com.lc.tgxm.widget.SpaceItemDecoration;
import com.zcx.helper.http.AsyCallBack;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class InstiSummeryFragment extends BaseFragment {
    private WebView webView;
    private RecyclerView rv;
    /**
     * The adapter gets this exact list in initView, so it must only ever be cleared and refilled,
     * never reassigned, or the adapter would keep showing the old list.
     */
    private List<InstituteVideoBean> videoBeens = new ArrayList<>();
    private InstiSummeryVideoAdapter adapter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initData() {
        Bundle bundle = getArguments();
        // The fragment expects its creator to put "institute_id" into the arguments bundle.
        String institute_id = bundle.getString("institute_id");
        String userId = BaseApplication.BasePreferences.getUserId();
        new PostInstiSummery(userId, institute_id, "1", new AsyCallBack<InstituteSummeryBean>() {
            @Override
            public void onSuccess(String toast, int type, InstituteSummeryBean instituteSummeryBean) throws Exception {
                super.onSuccess(toast, type, instituteSummeryBean);
                // The brief field is passed to loadUrl, so the response carries it as a URL rather
                // than as HTML text.
                webView.loadUrl(instituteSummeryBean.getBrief());
                List<InstituteVideoBean> list = instituteSummeryBean.getVideo();
                // Clearing before addAll replaces the previous contents, so repeated resumes do
                // not stack duplicate videos.
                if (videoBeens != null) {
                    videoBeens.clear();
                }
                videoBeens.addAll(list);
                // The list was changed in place, so the adapter must be told to redraw.
                adapter.notifyDataSetChanged();
            }
            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
            }
        }).execute(getActivity(), false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The data is requested on every resume, not once, so returning to this screen refetches
        // the summary.
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_institute_summery, null);
        initView();
        return rootView;
    }
    private void initView() {
        webView = rootView.findViewById(R.id.web);
        rv = rootView.findViewById(R.id.rv);
        rv.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
        rv.addItemDecoration(new SpaceItemDecoration(3));
        // The adapter shares videoBeens by reference; initData fills it later.
        adapter = new InstiSummeryVideoAdapter(R.layout.item_institute_summery_recycler_sp,
                videoBeens,
                getActivity());
        rv.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This stops any video that is still playing once the list views holding the players are
        // gone.
        JCVideoPlayer.releaseAllVideos();
    }
}
