/*
 * Lists the user's collected entries fetched with type "3" as HomeArticleBean items. A tap opens a
 * detail screen and a long press offers removal. initData runs in onCreate and each onResume,
 * clearing and refilling the list that pAdapter wraps; its response handler needs initView to have
 * built pAdapter. Confirming the removal dialog calls cancel, which on success shows a toast,
 * dismisses the dialog and calls initData again to refetch.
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
import com.lc.tgxm.activity.PassageDetailActivity;
import com.lc.tgxm.adapter.MyCollectPAdapter;
import com.lc.tgxm.conn.PostCancelCollect;
import com.lc.tgxm.conn.PostMyCollectP;
import com.lc.tgxm.dialog.FinishDialog;
import com.lc.tgxm.manager.RecyclerViewLayoutManager;
import com.lc.tgxm.model.HomeArticleBean;
import com.lc.tgxm.widget.SpaceItemDecoration;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class CollectPFragment extends BaseFragment{
    private RecyclerView rv_collect;
    private MyCollectPAdapter pAdapter;
    /**
     * Shared with pAdapter; updated in place so the adapter keeps the same reference.
     */
    private List<HomeArticleBean> list = new ArrayList<>();
    private FinishDialog dialog;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        initData();
    }

    private void initData() {

        String userId = BaseApplication.BasePreferences.getUserId();
        new PostMyCollectP(userId,3 + "", new AsyCallBack<List<HomeArticleBean>>() {
            @Override
            public void onSuccess(String toast, int type, List<HomeArticleBean> homeArticleBeen) throws Exception {
                super.onSuccess(toast, type, homeArticleBeen);
                // The field is initialized at declaration and never reassigned, so clear always
                // runs and each fetch replaces the contents rather than appending.
                if (list != null) {
                    list.clear();
                }
                list.addAll(homeArticleBeen);
                pAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
            }
        }).execute(getActivity(),true);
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
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(3);
        rv_collect.addItemDecoration(spaceItemDecoration);
        pAdapter = new MyCollectPAdapter(R.layout.item_passage_recycler, list);
        rv_collect.setAdapter(pAdapter);

        pAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

                dialog(position);
                // Returning true consumes the long press, so the item click does not also fire.
                return true;
            }
        });
        //点击事件
        pAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The whole bean is sent, serialized under the key "haha", instead of only an id,
                // so HomeArticleBean must be Serializable for putSerializable to accept it.
                HomeArticleBean bean = list.get(position);
                Intent intent = new Intent(getActivity(), PassageDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("haha", bean);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void dialog(int position) {

        dialog = new FinishDialog(getActivity());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setClicklistener(new FinishDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                // The position is the one captured at long press, and it is read from list only
                // when the user confirms.
                cancel(position);
            }
        });
        dialog.show();
        dialog.setTitle("确定取消收藏？");
    }

    private void cancel(final int position) {

        // Here getId() returns an int, unlike the String id in CollectCFragment, so it is
        // concatenated with "" to fill the third argument while the first two stay empty.
        int article_id = list.get(position).getId();
        String userId = BaseApplication.BasePreferences.getUserId();
        new PostCancelCollect("", "", article_id + "", userId, new AsyCallBack(){
            @Override
            public void onSuccess(String toast, int type, Object o) throws Exception {
                super.onSuccess(toast, type, o);
                UtilToast.show(getActivity(), "取消收藏成功");
                // Dismissal happens only on success; on failure the dialog stays open after the
                // failure toast.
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
        // With the onCreate call, the first display fetches twice; clearing before adding keeps
        // the list from doubling.
        initData();
    }
}
