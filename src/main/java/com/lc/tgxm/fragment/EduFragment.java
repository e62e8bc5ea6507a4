/*
 * Lists institutes with paging, pull-to-refresh and two dropdown filters, one by distance and one
 * by category. onCreate reads the stored coordinates, fetches the filter options into parallel
 * bean and label lists, and loads page 1 unfiltered; initVew then wires the adapter and refresh
 * layout that the callbacks use. Tapping a tab sets the static TYPE and toggles a popup built from
 * that tab's labels; choosing an item resets paging and reloads with either cate_id or distance_id
 * set and the other zeroed. Refresh and load-more reuse page, totalPage, isClear and the current
 * ids, so every request path shares that state.
 */
package com.lc.tgxm.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lc.tgxm.BaseApplication;
import com.lc.tgxm.R;
import com.lc.tgxm.adapter.EduListAdapter;
import com.lc.tgxm.adapter.InstituteSelectAdapter;
import com.lc.tgxm.conn.PostInstiCate;
import com.lc.tgxm.conn.PostInstiDis;
import com.lc.tgxm.conn.PostInstitutionList;
import com.lc.tgxm.manager.RecyclerViewLayoutManager;
import com.lc.tgxm.model.ByCategoryBean;
import com.lc.tgxm.model.ByDistanceBean;
import com.lc.tgxm.model.InstitutionBean;
import com.lc.tgxm.widget.ViewTitle;
import com.zcx.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 机构
 */

public class EduFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private RelativeLayout rlByDistance;
    private RelativeLayout rlByCategory;
    private TextView tvByDistance;
    private TextView tvByCategory;
    private ImageView ivByDistance;
    private ImageView ivByCategory;
    private LinearLayout llTab;
    private ListView rvEdu;
    private BGARefreshLayout refreshLayout;
    private PopupWindow popu;

    /**
     * Popup labels, built in the same order as disBeans and cateBeans so a popup position indexes
     * the matching bean.
     */
    private List<String> mDistance = new ArrayList<>();
    private List<String> mCategory = new ArrayList<>();

    /**
     * Last page requested; reset to 1 by refresh and by a filter choice, raised by load-more.
     */
    private int page = 1;
    public static final int BY_CATEGORY = 0; //类型
    public static final int BY_DISTANCE = 1; //距离
    /**
     * Current filter mode, -1 until a tab is tapped; being static, it is shared by every instance
     * and outlives this fragment.
     */
    public static int TYPE = -1;
    private EduListAdapter adapter;
    /**
     * Page count read from the first item of the last non-empty response; 0 before that or after a
     * failed request, which makes load-more repeat the current page instead of advancing.
     */
    private int totalPage;
    private String userLatitude;
    private String userLongitude;
    private List<ByCategoryBean> cateBeans = new ArrayList<>();
    private List<ByDistanceBean> disBeans = new ArrayList<>();
    private List<InstitutionBean> mList = new ArrayList<>();
    /**
     * cate_id and distance_id hold the chosen filter ids; picking one filter sets the other to 0.
     */
    private int cate_id;
    private int distance_id;
    /**
     * When true the next response replaces mList, emptying it if the page is empty; when false a
     * non-empty response is appended and an empty one changes nothing.
     */
    private boolean isClear = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLocation();
        initPopuData();
        // isClear is set before the first request so its response replaces rather than appends;
        // the callback also uses adapter and refreshLayout, which initVew assigns later in
        // onCreateView.
        isClear = true;
        initData(1, 0, 0, 0, "");

    }

    private void getLocation() {
        userLatitude = BaseApplication.BasePreferences.getUserLatitude();
        userLongitude = BaseApplication.BasePreferences.getUserLongitude();
        // Missing coordinates fall back to "0" so the list request still gets numeric strings.
        if (TextUtils.isEmpty(userLatitude)) {
            userLatitude = "0";
        }
        if (TextUtils.isEmpty(userLongitude)) {
            userLongitude = "0";
        }
    }

    private void initData(int page, int cate_id, int distance_id, int TYPE, String type) {
        // Sends the stored coordinates with page, cate_id, distance_id and the type string; the
        // filter paths send "1" for category and "2" for distance.
        new PostInstitutionList(userLongitude, userLatitude, page, cate_id, distance_id, type, new AsyCallBack<List<InstitutionBean>>() {
            @Override
            public void onSuccess(String toast, int type, List<InstitutionBean> institutionBeen) throws Exception {
                super.onSuccess(toast, type, institutionBeen);
                Log.i("size", institutionBeen.size() + "");
                // Three cases: an empty page on a fresh load empties the list; a non-empty page
                // updates totalPage and replaces or appends according to isClear; an empty page
                // during load-more leaves everything unchanged. Example: a first page of 10 items
                // whose first getPage() is 3 sets totalPage to 3.
                if (institutionBeen != null && institutionBeen.size() == 0 && isClear) {
                    if (mList != null) {
                        mList.clear();
                    }
                    adapter.notifyDataSetChanged();
                } else if (institutionBeen.size() != 0) {
                    totalPage = institutionBeen.get(0).getPage();
                    if (isClear) {
                        if (mList != null) {
                            mList.clear();
                        }
                    }
                    mList.addAll(institutionBeen);
                    adapter.notifyDataSetChanged();
                    refreshLayout.endRefreshing();
                    refreshLayout.endLoadingMore();
                }

            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                // Zeroing totalPage means the next load-more neither advances nor stops but
                // re-requests the same page.
                totalPage = 0;
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
            }
        }).execute(getActivity(), false);
    }


    private void initPopuData() {
        //获取信息->根据距离
        new PostInstiDis(new AsyCallBack<List<ByDistanceBean>>() {
            @Override
            public void onSuccess(String toast, int type, List<ByDistanceBean> byDistanceBeen) throws Exception {
                super.onSuccess(toast, type, byDistanceBeen);
                if (disBeans != null) {
                    disBeans.clear();
                }
                disBeans.addAll(byDistanceBeen);
                // The first distance name is shown unchanged and the rest get a "km" suffix, e.g.
                // names X, "1", "5" become X, "1km", "5km".
                for (int i = 0; i < byDistanceBeen.size(); i++) {
                    String distance = byDistanceBeen.get(i).getName();
                    if (i == 0) {
                        mDistance.add(distance);
                    } else {
                        mDistance.add(distance + "km");
                    }
                }
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
            }
        }).execute(getActivity(), false);

        //获取信息->根据类型
        new PostInstiCate(new AsyCallBack<List<ByCategoryBean>>() {
            @Override
            public void onSuccess(String toast, int type, List<ByCategoryBean> byCategoryBeen) throws Exception {
                super.onSuccess(toast, type, byCategoryBeen);
                if (cateBeans != null) {
                    cateBeans.clear();
                }
                cateBeans.addAll(byCategoryBeen);
                for (int i = 0; i < byCategoryBeen.size(); i++) {
                    String cate_name = byCategoryBeen.get(i).getName();
                    // Category labels are the names as returned, in bean order.
                    mCategory.add(cate_name);
                }
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
            }
        }).execute(getActivity(), false);


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_institute, null);
        initVew(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        // No reload happens here, so returning to the screen keeps the current filter, page and
        // items.
        super.onResume();

    }

    private void initVew(View rootView) {
        ViewTitle title = rootView.findViewById(R.id.titlebar);
        title.setTitleName(R.string.tab3);

        tvByDistance = rootView.findViewById(R.id.tv_by_distance);
        tvByCategory = rootView.findViewById(R.id.tv_by_category);

        rlByDistance = rootView.findViewById(R.id.rl_by_distance);
        rlByCategory = rootView.findViewById(R.id.rl_by_category);

        ivByDistance = rootView.findViewById(R.id.iv_by_distance);
        ivByCategory = rootView.findViewById(R.id.iv_by_category);

        llTab = rootView.findViewById(R.id.ll_tab);
        // The fragment itself is the listener; onClick below dispatches by view id after calling
        // the base class handler.
        rlByDistance.setOnClickListener(this);
        rlByCategory.setOnClickListener(this);

        rvEdu = rootView.findViewById(R.id.rv_edu);
        adapter = new EduListAdapter(getContext(), mList);
        rvEdu.setAdapter(adapter);

        refreshLayout = rootView.findViewById(R.id.bga_refresh);
        refreshLayout.setDelegate(this);
        BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getContext(), true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rl_by_distance:
                tvByDistance.setTextColor(getResources().getColor(R.color.blue));
                ivByDistance.setVisibility(View.VISIBLE);
                tvByCategory.setTextColor(getResources().getColor(R.color.textColor));
                ivByCategory.setVisibility(View.GONE);
                // TYPE is assigned after the popup opens; the popup item handler reads it only on
                // a later tap, so it sees the value set here.
                showPopu(mDistance);
                TYPE = BY_DISTANCE;
                break;
            case R.id.rl_by_category:
                tvByCategory.setTextColor(getResources().getColor(R.color.blue));
                ivByCategory.setVisibility(View.VISIBLE);
                tvByDistance.setTextColor(getResources().getColor(R.color.textColor));
                ivByDistance.setVisibility(View.GONE);
                showPopu(mCategory);
                TYPE = BY_CATEGORY;
                break;
        }
    }

    /**
     * 显示popuwindow
     *
     * @param list
     */
    private void showPopu(List<String> list) {
        // Acts as a toggle: a showing popup is just dismissed, otherwise a new one is built from
        // the given labels.
        if (popu != null && popu.isShowing()) {
            popu.dismiss();
        } else {
            View layout = LayoutInflater.from(getActivity()).inflate(R.layout.popu_edu_select_list, null);
            RecyclerView rv = layout.findViewById(R.id.rv_select_institute);
            rv.setLayoutManager(new RecyclerViewLayoutManager().lvManager(getActivity()));
            InstituteSelectAdapter adapter = new InstituteSelectAdapter(R.layout.item_edu_select_list, list);
            rv.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    popu.dismiss();
                    // The toggle check treats null and a hidden popup the same way, so the next
                    // tab tap builds a new popup.
                    popu = null;
                    switch (TYPE) {
                        case BY_CATEGORY:
                            isClear = true;
                            page = 1;
                            // position indexes cateBeans directly, which relies on mCategory
                            // having been built from the same list in the same order.
                            cate_id = cateBeans.get(position).getId();
                            distance_id = 0;
                            initData(page, cate_id, 0, 0, "1");
                            break;
                        case BY_DISTANCE:
                            // Selecting a distance clears cate_id, so the two filters never apply
                            // together.
                            distance_id = disBeans.get(position).getId();
                            cate_id = 0;

                            isClear = true;
                            page = 1;
                            initData(page, 0, distance_id, 1, "2");
                            break;
                    }
                }
            });

            // The popup matches the tab bar's width and drops below it; llTab must already be laid
            // out, since getWidth() is 0 before layout.
            popu = new PopupWindow(layout, llTab.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            popu.setAnimationStyle(R.style.PopupAnimation);
            popu.update();
            popu.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popu.setTouchable(true);
            popu.setOutsideTouchable(true);
            popu.setFocusable(true);
            popu.showAsDropDown(llTab, 0, 0);
            ColorDrawable dw = new ColorDrawable(0x80000000);
            popu.setBackgroundDrawable(dw);
            // Touches outside the popup dismiss it and are consumed; all others pass through.
            popu.setTouchInterceptor(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {

                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        popu.dismiss();
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    public void backgroundAlpha(float bgAlpha)  //取值范围0.0f~1.0f
    {
        // Changes the alpha of the whole host activity window, not just this fragment's views.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);

    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        isClear = true;
        page = 1;
        // With no tab tapped yet (TYPE -1), refresh falls back to the distance request with type
        // "2".
        if (TYPE == BY_CATEGORY) {
            initData(page, cate_id, distance_id, TYPE, "1");
        } else if (TYPE == BY_DISTANCE) {
            initData(page, cate_id, distance_id, TYPE, "2");
        } else {
            initData(page, cate_id, distance_id, BY_DISTANCE, "2");
        }
        // The indicator is ended right after the request is sent; the callback ends it again when
        // a non-empty page arrives.
        refreshLayout.endRefreshing();

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        isClear = false;
        // Example: with totalPage 3, page 1 or 2 advances to 2 or 3, and at page 3 it returns
        // false without a request. With totalPage 0 the page stays put, and at page 1 isClear is
        // set again so the repeated first page replaces the list instead of appending.
        if (totalPage != 0 && page < totalPage) {
            page++;
        } else if (totalPage != 0) {
            return false;
        }
        if (page == 1) {
            isClear = true;
        }
        if (TYPE == BY_CATEGORY) {
            initData(page, cate_id, distance_id, TYPE, "1");
        } else if (TYPE == BY_DISTANCE) {
            initData(page, cate_id, distance_id, TYPE, "2");
        } else {
            initData(page, cate_id, distance_id, BY_DISTANCE, "2");
        }
        // The loading-more indicator is ended as soon as the request is sent.
        refreshLayout.endLoadingMore();
        return false;
    }
}
