/*
 * Shows one tab of the user's collected items, chosen by the "position" argument that getInstance
 * stores. onCreate reads that argument and starts the matching request. initView builds all three
 * adapters but attaches only the one for that tab, and the request callback later appends results
 * into the list behind that adapter. Position 1 loads PostMyCollectC with type 2 into clist, and
 * position 2 loads PostMyCollectP with type 3 into plist. Any other value attaches tAdapter over
 * tlist without issuing a request.
 */
package com.lc.tgxm.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.lc.tgxm.BaseApplication;
import com.lc.tgxm.R;
import com.lc.tgxm.adapter.MyCollectCAdapter;
import com.lc.tgxm.adapter.MyCollectPAdapter;
import com.lc.tgxm.adapter.MyCollectTAdapter;
import com.lc.tgxm.conn.PostMyCollectC;
import com.lc.tgxm.conn.PostMyCollectP;
import com.lc.tgxm.manager.RecyclerViewLayoutManager;
import com.lc.tgxm.model.CCollectBean;
import com.lc.tgxm.model.HomeArticleBean;
import com.lc.tgxm.model.TCollectbean;
import com.lc.tgxm.widget.SpaceItemDecoration;
import com.zcx.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

public class CollectFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate{
    private RecyclerView rv_collect;
    /**
     * Tab index from the arguments; it decides both which request onCreate sends and which adapter
     * initView attaches.
     */
    private int position;
    private MyCollectTAdapter tAdapter;
    private MyCollectCAdapter cAdapter;
    private MyCollectPAdapter pAdapter;
    private List<TCollectbean> tlist = new ArrayList<>();
    private List<CCollectBean> clist = new ArrayList<>();
    private List<HomeArticleBean> plist = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // getArguments() is non-null only when the fragment was made through getInstance or was
        // otherwise given arguments.
        position = getArguments().getInt("position");
        String userId = BaseApplication.BasePreferences.getUserId();
        switch (position){
            case 1:
                // The int type is concatenated into a string by the helper methods, so 2 becomes
                // "2".
                initCourse(userId,2);
                break;
            case 2:
                initPassage(userId,3);
                break;
            default:
                break;
        }
    }

    private void initPassage(String userId,int collectType) {

        new PostMyCollectP(userId, collectType+"", new AsyCallBack<List<HomeArticleBean>>() {
            @Override
            public void onSuccess(String toast, int type, List<HomeArticleBean> pCollectBeen) throws Exception {
                super.onSuccess(toast, type, pCollectBeen);
                // Appends without clearing, and needs pAdapter, which initView creates, to exist
                // when the response arrives.
                plist.addAll(pCollectBeen);
                pAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
            }
        }).execute(getActivity(),true);
    }

    private void initCourse(String userId,int collectType) {

        new PostMyCollectC(userId, collectType+"", new AsyCallBack<List<CCollectBean>>() {
            @Override
            public void onSuccess(String toast, int type, List<CCollectBean> cCollectBeen) throws Exception {
                super.onSuccess(toast, type, cCollectBeen);
                clist.addAll(cCollectBeen);
                cAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
            }
        }).execute(getActivity(),true);
    }

    /**
     * Factory that stores position in the arguments Bundle, so the value survives the system
     * recreating the fragment.
     */
    public static Fragment getInstance(int position) {

        Fragment f = new CollectFragment();
        Bundle b = new Bundle();
        b.putInt("position", position);
        f.setArguments(b);
        return f;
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
        //投稿
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(3);
        // The spacing decoration is added for every tab, not only the one that uses pAdapter.
        rv_collect.addItemDecoration(spaceItemDecoration);
        pAdapter = new MyCollectPAdapter(R.layout.item_passage_recycler, plist);
        if (position == 2) {
            rv_collect.setAdapter(pAdapter);
        }
        // notifyDataSetChanged is called on every adapter, attached or not; the lists are still
        // empty here unless a response has already arrived.
        pAdapter.notifyDataSetChanged();
        //课程
        cAdapter = new MyCollectCAdapter(R.layout.item_course_recycler, clist);
        if (position == 1) {
            rv_collect.setAdapter(cAdapter);
        }
        cAdapter.notifyDataSetChanged();
        //老师
        tAdapter = new MyCollectTAdapter(R.layout.item_teacher_recycler_item, tlist);
        // Any position other than 1 or 2, for example 0, falls back to tAdapter.
        if (position != 1 && position != 2) {
            rv_collect.setAdapter(tAdapter);
        }
        tAdapter.notifyDataSetChanged();

        //下拉刷新
        BGARefreshViewHolder refreshViewHolder;
        BGARefreshLayout refreshLayout = rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setDelegate(this);
        // The false argument to BGANormalRefreshViewHolder turns off its load-more footer.
        refreshViewHolder = new BGANormalRefreshViewHolder(getContext(), false);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);

    }



    /**
     * Starting a refresh does nothing here; no request is issued on pull.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {

        // Returning false tells the layout there is no more data to load.
        return false;
    }
}
