/*
 * Shows the stored user's saved teachers in a list and lets the user open a teacher, book one, or
 * remove one from the saved list. iniData posts the user id and stored coordinates, then clears
 * and refills the list field that initView handed to the adapter. It runs from onCreate, from
 * onResume and again after each successful removal. A long press opens a confirm dialog whose
 * confirm button calls cancel with the pressed position, and a successful cancel closes the dialog
 * and reloads. Both click handlers read the item at the clicked position from the same list, so
 * they see whatever the last load put there.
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
import com.lc.tgxm.activity.SubscribeActivity;
import com.lc.tgxm.activity.TeacherDetailActivity;
import com.lc.tgxm.adapter.MyCollectTAdapter;
import com.lc.tgxm.conn.PostCancelCollect;
import com.lc.tgxm.conn.PostMyCollectT;
import com.lc.tgxm.dialog.FinishDialog;
import com.lc.tgxm.manager.RecyclerViewLayoutManager;
import com.lc.tgxm.model.TCollectbean;
import com.lc.tgxm.widget.SpaceItemDecoration;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏->老师
 */

public class CollectTFragment extends BaseFragment {

    private RecyclerView rv_collect;
    private MyCollectTAdapter tAdapter;
    /**
     * Passed to tAdapter in initView; the field is only cleared and refilled in place, never
     * reassigned.
     */
    private List<TCollectbean> list = new ArrayList<>();
    /**
     * Holds the latest confirm dialog so cancel's success callback can dismiss it; each long press
     * replaces it with a new one.
     */
    private FinishDialog dialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The request starts before onCreateView, and its success callback calls tAdapter, which
        // only initView assigns.
        iniData();
    }

    private void iniData() {
        String userId = BaseApplication.BasePreferences.getUserId();
        String userLatitude = BaseApplication.BasePreferences.getUserLatitude();
        String userLongitude = BaseApplication.BasePreferences.getUserLongitude();
        new PostMyCollectT(userId, "1", userLatitude, userLongitude, new AsyCallBack<List<TCollectbean>>() {
            @Override
            public void onSuccess(String toast, int type, List<TCollectbean> tCollectbeen) throws Exception {
                super.onSuccess(toast, type, tCollectbeen);
                // Clearing before addAll makes each response replace the list, so the overlapping
                // requests from onCreate and the first onResume end with one copy rather than
                // duplicates.
                if (list != null) {
                    list.clear();
                }
                list.addAll(tCollectbeen);
                tAdapter.notifyDataSetChanged();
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
        rootView = inflater.inflate(R.layout.fragment_my_collect, null);
        initView();
        return rootView;
    }

    private void initView() {
        rv_collect = rootView.findViewById(R.id.rv_collect);
        rv_collect.setLayoutManager(new RecyclerViewLayoutManager().lvManager(getActivity()));
        rv_collect.addItemDecoration(new SpaceItemDecoration(3));
        tAdapter = new MyCollectTAdapter(R.layout.item_teacher_recycler_item, list);
        rv_collect.setAdapter(tAdapter);
        tAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                dialog(position);
                // Returning true marks the long press as handled.
                return true;
            }
        });
        tAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String teacher_id = list.get(position).getId();
                Intent intent = new Intent();
                startVerifyActivity(TeacherDetailActivity.class, intent.putExtra("teacher_id", teacher_id));
            }
        });

        tAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                String teacher_id = list.get(position).getId();
                String name = list.get(position).getName();
                startVerifyActivity(SubscribeActivity.class,
                        new Intent().putExtra("teacher_id", teacher_id).putExtra("type", "teacher").putExtra("name", name));
                return false;
            }
        });
    }

    //删除
    private void dialog(final int position) {
        // position is captured when the dialog opens and is read from list only when the user
        // confirms.
        dialog = new FinishDialog(getActivity());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setClicklistener(new FinishDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                cancel(position);
            }
        });
        dialog.show();
        dialog.setTitle("确定取消收藏？");
    }

    private void cancel(int position) {
        // Sends the teacher id and user id with two empty strings; on success it toasts, closes
        // the dialog and reloads via iniData, while on failure it only toasts and the dialog stays
        // open.
        String teacher_id = list.get(position).getId();
        String userId = BaseApplication.BasePreferences.getUserId();
        new PostCancelCollect(teacher_id, "", "", userId, new AsyCallBack() {
            @Override
            public void onSuccess(String toast, int type, Object o) throws Exception {
                super.onSuccess(toast, type, o);
                UtilToast.show(getActivity(), "取消收藏成功");
                dialog.dismiss();
                iniData();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(getActivity(), "取消收藏失败");
            }
        }).execute(getActivity(), false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is re-fetched each time the user returns to this screen.
        iniData();
    }
}
