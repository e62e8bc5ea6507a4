/*
 * Lists the current user's collected items fetched with type "2" in a RecyclerView, and lets the
 * user open, book or remove each one. initData runs in onCreate and again on every onResume. Each
 * time it replaces the contents of the shared list and refreshes cAdapter, which initView binds to
 * that same list. A long press opens a confirmation dialog whose confirm action calls cancel. On
 * success, cancel dismisses the dialog and reloads through initData.
 */
package com.lc.tgxm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lc.tgxm.BaseApplication;
import com.lc.tgxm.R;
import com.lc.tgxm.activity.CourseDetailActivity;
import com.lc.tgxm.activity.SubscribeActivity;
import com.lc.tgxm.adapter.MyCollectCAdapter;
import com.lc.tgxm.conn.PostCancelCollect;
import com.lc.tgxm.conn.PostMyCollectC;
import com.lc.tgxm.dialog.FinishDialog;
import com.lc.tgxm.manager.RecyclerViewLayoutManager;
import com.lc.tgxm.model.CCollectBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class CollectCFragment extends BaseFragment{
    private RecyclerView rv_collect;
    private MyCollectCAdapter cAdapter;
    /**
     * Backs cAdapter directly; it is cleared and refilled in place so the adapter keeps pointing
     * at the same object.
     */
    private List<CCollectBean> list = new ArrayList<>();
    private FinishDialog dialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    private void initData() {
        String userId = BaseApplication.BasePreferences.getUserId();
        new PostMyCollectC(userId, "2", new AsyCallBack<List<CCollectBean>>() {
            // Runs asynchronously after the request and relies on initView having created cAdapter
            // by the time the response arrives.
            @Override
            public void onSuccess(String toast, int type, List<CCollectBean> cCollectBeen) throws Exception {
                super.onSuccess(toast, type, cCollectBeen);
                if (list != null) {
                    list.clear();
                }
                list.addAll(cCollectBeen);
                cAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
            }
        }).execute(getActivity(), true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_collect, null);
        rootView = view;
        initView();

        return view;
    }

    private void initView() {

        rv_collect = rootView.findViewById(R.id.rv_collect);
        rv_collect.setLayoutManager(new RecyclerViewLayoutManager().lvManager(getActivity()));
        cAdapter = new MyCollectCAdapter(R.layout.item_course_recycler, list);
        rv_collect.setAdapter(cAdapter);

        cAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

                // Returning true after showing the dialog consumes the long press, so it does not
                // also trigger the item click.
                dialog(position);
                return true;
            }
        });
        cAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The position indexes list directly because the adapter was built on that same
                // list.
                String course_id = list.get(position).getId();
                startVerifyActivity(CourseDetailActivity.class, new Intent().putExtra("course_id", course_id));
            }
        });
        //预约
        cAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                String course_id = list.get(position).getId();
                String name = list.get(position).getName();

                // The extra "type" is the literal "course", sent alongside the item's id and name.
                startVerifyActivity(SubscribeActivity.class,new Intent().putExtra("type","course")
                        .putExtra("course_id",course_id).putExtra("name",name));
                return false;
            }
        });
    }

    private void dialog(int position) {

        dialog = new FinishDialog(getActivity());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setClicklistener(new FinishDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                // The position captured at long-press time is reused, so cancel reads whatever
                // item sits there when the user confirms.
                cancel(position);
            }
        });
        dialog.show();
        dialog.setTitle("确定取消收藏？");
    }

    private void cancel(int position) {

        String course_id = list.get(position).getId();
        String userId = BaseApplication.BasePreferences.getUserId();
        // The id goes in the second argument and the other id slots stay empty; CollectPFragment
        // instead fills the third slot with its article id.
        new PostCancelCollect("", course_id, "", userId, new AsyCallBack(){
            @Override
            public void onSuccess(String toast, int type, Object o) throws Exception {
                super.onSuccess(toast, type, o);
                UtilToast.show(getActivity(), "取消收藏成功");
                // After a successful removal the dialog closes and initData refetches, so the list
                // reflects the server rather than a local removal.
                dialog.dismiss();
                initData();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(getActivity(), "取消收藏失败");
            }
        }).execute(getActivity(),false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Together with the call in onCreate, the first display triggers two fetches; each one
        // clears and refills list, so the result is one copy of the data rather than duplicates.
        initData();
    }
}
