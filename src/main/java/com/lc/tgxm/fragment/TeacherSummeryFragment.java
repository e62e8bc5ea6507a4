/*
 * Shows a teacher's summary page in a WebView. onCreateView inflates the layout, finds the
 * WebView, then requests PostTeacherWeb with the "teacher_id" argument and the value "2". The
 * string returned on success is loaded into the WebView as a URL.
 */
package com.lc.tgxm.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lc.tgxm.R;
import com.lc.tgxm.conn.PostTeacherWeb;
import com.zcx.helper.http.AsyCallBack;

public class TeacherSummeryFragment extends BaseFragment {
    private WebView web;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.fragment_teacher_summery,null);
        // initView must run before initData so that web is already assigned when the success
        // callback uses it.
        initView();
        initData();
        return rootView;
    }

    private void initData() {
        String teacher_id = getArguments().getString("teacher_id");
        new PostTeacherWeb(teacher_id, "2", new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, String result) throws Exception {
                super.onSuccess(toast, type, result);
                // The whole response string is treated as the address to load.
                web.loadUrl(result);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
            }
        }).execute(getActivity(),false);
    }

    private void initView() {
        web = rootView.findViewById(R.id.web);
    }
}
