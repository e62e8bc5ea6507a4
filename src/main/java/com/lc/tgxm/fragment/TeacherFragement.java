/*
 * Shows a pull-to-refresh, paged list of teachers that can be narrowed by one of three filters:
 * distance, title or subject. onCreate starts three requests that fill the label lists and the
 * matching bean lists for those filters, and onCreateView binds the views and loads page one with
 * no filter. Tapping a tab highlights it, records the filter kind in the static TYPE and opens a
 * dropdown of labels; picking one stores that filter's id, blanks the other two and reloads from
 * page one. initData posts the request and either replaces or appends to teachers depending on
 * isClear, while the refresh callbacks reset or advance page within totalPage.
 */
package com.lc.tgxm.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lc.tgxm.BaseApplication;
import com.lc.tgxm.R;
import com.lc.tgxm.adapter.InstituteSelectAdapter;
import com.lc.tgxm.adapter.TeacherListAdapter;
import com.lc.tgxm.conn.PostInstiCate;
import com.lc.tgxm.conn.PostInstiDis;
import com.lc.tgxm.conn.PostTeacherList;
import com.lc.tgxm.conn.PostTeacherTitle;
import com.lc.tgxm.model.ByCategoryBean;
import com.lc.tgxm.model.ByDistanceBean;
import com.lc.tgxm.model.ByTitleBean;
import com.lc.tgxm.model.TeacherBaseBean;
import com.lc.tgxm.widget.ViewTitle;
import com.zcx.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 教员Fragment
 */

public class TeacherFragement extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @InjectView(R.id.tv_by_distance)
    TextView tvByDistance;
    @InjectView(R.id.iv_by_distance)
    ImageView ivByDistance;
    @InjectView(R.id.rl_by_distance)
    RelativeLayout rlByDistance;
    @InjectView(R.id.tv_by_title)
    TextView tvByTitle;
    @InjectView(R.id.iv_by_title)
    ImageView ivByTitle;
    @InjectView(R.id.rl_by_title)
    RelativeLayout rlByTitle;
    @InjectView(R.id.tv_by_subject)
    TextView tvBySubject;
    @InjectView(R.id.iv_by_subject)
    ImageView ivBySubject;
    @InjectView(R.id.rl_by_subject)
    RelativeLayout rlBySubject;
    @InjectView(R.id.rv)
    ListView rv;
    @InjectView(R.id.titlebar)
    ViewTitle titlebar;

    private TeacherListAdapter adapter;

    /**
     * teachers is handed to TeacherListAdapter, so the callbacks change it in place and then call
     * notifyDataSetChanged rather than assigning a new list.
     */
    private List<TeacherBaseBean> teachers=new ArrayList<>();
    private BGARefreshLayout refreshLayout;
    @InjectView(R.id.ll_tab)
    LinearLayout llTab;

    /**
     * Label lists shown in the dropdown; each is filled in the same order as its bean list below,
     * so one dropdown position indexes both.
     */
    private List<String> distances=new ArrayList<>();
    private List<String> titles=new ArrayList<>();
    private List<String> subjects=new ArrayList<>();
    private PopupWindow popu;
    public static final int BY_DISTANCE=1;
    public static final int BY_TITLE=2;
    public static final int BY_SUBJECT=3;
    /**
     * Static, so the chosen filter kind is shared by every instance of the fragment; 0 is the
     * default order in initData's order codes.
     */
    public static int TYPE=0;
    private List<ByDistanceBean> byDistances=new ArrayList<>();
    private List<ByTitleBean> byTitles=new ArrayList<>();
    private List<ByCategoryBean> byCategorys=new ArrayList<>();
    /**
     * Ids of the current filter, resent on refresh and load-more; they stay null until the first
     * dropdown pick, and after a pick only the picked one is non-empty.
     */
    private String distance_id;
    private String title_id;
    private String cate_id;
    /**
     * page is the page number sent next; totalPage comes from the first item of the last non-empty
     * response and caps load-more.
     */
    private int page=1;
    private int totalPage;
    /**
     * When true the next successful response replaces teachers; when false it is appended.
     */
    private boolean isClear=false;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists, so these callbacks only fill lists and never touch views.
        initTabs();
    }

    /**
     * 初始化选择条件
     */
    private void initTabs() {
        //地域
        new PostInstiDis(new AsyCallBack<List<ByDistanceBean>>() {
            @Override
            public void onSuccess(String toast, int type, List<ByDistanceBean> byDistanceBeen) throws Exception {
                super.onSuccess(toast, type, byDistanceBeen);
                // The first distance name is used as it is and every later one gets a km suffix;
                // e.g. names ["A", "1", "3"] become ["A", "1km", "3km"].
                for (int i=0;i<byDistanceBeen.size();i++){
                    if (distances!=null){
                        if (i!=0) {
                            distances.add(byDistanceBeen.get(i).getName()+"km");
                        }else if (i==0){
                            distances.add(byDistanceBeen.get(i).getName());
                        }
                    }
                }
                if (byDistances!=null){
                    byDistances.clear();
                }
                // byDistances keeps the raw beans so onItemClick can map a dropdown position to a
                // distance id.
                byDistances.addAll(byDistanceBeen);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);

            }
        }).execute(getActivity(),false);

        //职称 title
        new PostTeacherTitle(new AsyCallBack<List<ByTitleBean>>() {
            @Override
            public void onSuccess(String toast, int type, List<ByTitleBean> byTitleBeen) throws Exception {
                super.onSuccess(toast, type, byTitleBeen);
                for (int i=0;i<byTitleBeen.size();i++){
                    if (titles!=null){
                        titles.add(byTitleBeen.get(i).getName());
                    }
                }
                if (byTitles!=null){
                    byTitles.clear();
                }
                byTitles.addAll(byTitleBeen);

            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);

            }
        }).execute(getActivity(),false);

        // Same pattern for the subject tab: labels go to subjects and beans to byCategorys.
        new PostInstiCate(new AsyCallBack<List<ByCategoryBean>>() {
            @Override
            public void onSuccess(String toast, int type, List<ByCategoryBean> byCategoryBeen) throws Exception {
                super.onSuccess(toast, type, byCategoryBeen);
                for (int i=0;i<byCategoryBeen.size();i++){
                    if (subjects!=null){
                        subjects.add(byCategoryBeen.get(i).getName());
                    }
                }
                if (byCategorys!=null){
                    byCategorys.clear();
                }
                byCategorys.addAll(byCategoryBeen);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);

            }
        }).execute(getActivity(),false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_teacher,null);
        ButterKnife.inject(this, view);
        initView(view);
        // Makes the first page replace whatever teachers already holds, e.g. when the view is
        // recreated while the list is still filled.
        isClear=true;
        // Order 0 with empty area, title and category ids asks for the unfiltered first page.
        initData(0,"","","","1");
        return view;
    }

    /**
     * 请求数据
     * 排序检索( 0 默认, 1 地域, 2 职称 ,3 科类)
     */
    private void initData(int order_t,String area_id,String title_id,String category_id,String page) {
        String longitude = BaseApplication.BasePreferences.getUserLongitude();
        String latitude = BaseApplication.BasePreferences.getUserLatitude();
        String user_id = BaseApplication.BasePreferences.getUserId();
        Log.v("sly","页数"+page);
        // Missing coordinates are sent as "0", so the request always carries both values.
        if (TextUtils.isEmpty(longitude)){
            longitude="0";
        }
        if (TextUtils.isEmpty(latitude)){
            latitude="0";
        }
        // Argument order differs from initData's: category_id is passed before title_id to
        // PostTeacherList.
        new PostTeacherList(""+order_t,area_id,category_id,title_id,longitude,latitude,user_id,page, new AsyCallBack<List<TeacherBaseBean>>() {
            @Override
            public void onSuccess(String toast, int type, List<TeacherBaseBean> teacherBaseBeen) throws Exception {
                super.onSuccess(toast, type, teacherBaseBeen);
                // An empty result on a replacing load clears the list. An empty result while
                // appending matches neither branch and leaves the list and the refresh indicators
                // as they are.
                if (teacherBaseBeen!=null&&teacherBaseBeen.size()==0&&isClear){
                    if (teachers!=null){
                        teachers.clear();
                    }
                    adapter.notifyDataSetChanged();
                }else if (teacherBaseBeen.size()!=0) {
                    // getTotal on the first item is used as the page count; e.g. a total of 3 lets
                    // load-more request pages 2 and 3.
                    totalPage = teacherBaseBeen.get(0).getTotal();
                    if (isClear && teachers != null) {
                        teachers.clear();
                    }
                    teachers.addAll(teacherBaseBeen);
                    adapter.notifyDataSetChanged();
                    refreshLayout.endRefreshing();
                    refreshLayout.endLoadingMore();
                }

            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                // With totalPage at 0, the next load-more skips the page check and resends the
                // current page.
                totalPage = 0;
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
            }
        }).execute(getActivity(),true);
    }

    private void initView(View view) {
        ViewTitle title = view.findViewById(R.id.titlebar);
        title.setTitleName(R.string.tab2);
        // The adapter wraps the teachers list itself, which is why the callbacks must change that
        // same list.
        adapter=new TeacherListAdapter(getActivity(),teachers);
        rv.setAdapter(adapter);
        refreshLayout = view.findViewById(R.id.rga_refresh);
        refreshLayout.setDelegate(this);

        // The true argument turns on the load-more footer, so onBGARefreshLayoutBeginLoadingMore
        // gets called.
        BGARefreshViewHolder refreshViewHolder=new BGANormalRefreshViewHolder(getContext(),true);

        refreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets paging so that the next refresh or load-more starts over at page one; no request
        // is sent here.
        isClear=true;
        page=1;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected view fields through the view injector's reset; refreshLayout and
        // adapter are not cleared.
        ButterKnife.reset(this);
    }

    @OnClick({R.id.rl_by_distance, R.id.rl_by_title, R.id.rl_by_subject})
    public void onViewClicked(View view) {
        // Each case shows its own tab text in blue with its indicator visible, greys out the other
        // two, records TYPE and toggles the dropdown with that tab's labels.
        switch (view.getId()) {
            case R.id.rl_by_distance:
                tvByDistance.setTextColor(getResources().getColor(R.color.blue));
                ivByDistance.setVisibility(View.VISIBLE);
                tvByTitle.setTextColor(getResources().getColor(R.color.textColor));
                ivByTitle.setVisibility(View.GONE);
                tvBySubject.setTextColor(getResources().getColor(R.color.textColor));
                ivBySubject.setVisibility(View.GONE);
                // TYPE must be set before showPopu, because the dropdown's item click reads it to
                // choose the bean list and the filter id.
                TYPE=BY_DISTANCE;
                showPopu(distances);
                break;
            case R.id.rl_by_title:
                tvByDistance.setTextColor(getResources().getColor(R.color.textColor));
                ivByDistance.setVisibility(View.GONE);
                tvByTitle.setTextColor(getResources().getColor(R.color.blue));
                ivByTitle.setVisibility(View.VISIBLE);
                tvBySubject.setTextColor(getResources().getColor(R.color.textColor));
                ivBySubject.setVisibility(View.GONE);
                TYPE=BY_TITLE;
                showPopu(titles);
                break;
            case R.id.rl_by_subject:
                tvByDistance.setTextColor(getResources().getColor(R.color.textColor));
                ivByDistance.setVisibility(View.GONE);
                tvByTitle.setTextColor(getResources().getColor(R.color.textColor));
                ivByTitle.setVisibility(View.GONE);
                tvBySubject.setTextColor(getResources().getColor(R.color.blue));
                ivBySubject.setVisibility(View.VISIBLE);
                TYPE=BY_SUBJECT;
                showPopu(subjects);
                break;
        }

    }

    public boolean isLogin() {
        // Counts as logged in when the stored user id is anything other than "-1".
        return !BaseApplication.BasePreferences.getUserId().equals("-1");
    }

    /**
     * 下拉框
     */
    private void showPopu(List<String> strs) {
        // Works as a toggle: tapping a tab while the dropdown is open only closes it, and each
        // opening builds a new popup and adapter.
        if (popu != null && popu.isShowing()) {
            popu.dismiss();
        } else {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.popu_edu_select_list, null);
            RecyclerView rv = view.findViewById(R.id.rv_select_institute);
            rv.setLayoutManager(new LinearLayoutManager(getActivity()));
            InstituteSelectAdapter adapter = new InstituteSelectAdapter(R.layout.item_edu_select_list, strs);
            rv.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // position indexes the bean list for the current TYPE, which lines up with the
                    // labels that were shown.
                    switch (TYPE) {
                        case BY_DISTANCE:
                            distance_id = "" + byDistances.get(position).getId();
                            // Blanking the other ids keeps only one filter active, and page 1 with
                            // isClear replaces the current results.
                            title_id = cate_id = "";
                            page=1;
                            isClear=true;
                            initData(TYPE, distance_id, "", "",""+page);
                            popu.dismiss();
                            break;
                        case BY_TITLE:
                            page=1;
                            isClear=true;
                           title_id = byTitles.get(position).getId();
                            distance_id = cate_id = "";
                            initData(TYPE, "", title_id, "",""+page);
                            popu.dismiss();
                            break;

                        case BY_SUBJECT:
                            isClear=true;
                            page=1;
                          cate_id = ""+byCategorys.get(position).getId();
                            distance_id = title_id = "";
                            initData(TYPE, "", "", cate_id,""+page);
                            popu.dismiss();
                            break;
                    }
                }
            });
            // The width matches the tab bar, so the dropdown spans it and opens directly below it.
            popu = new PopupWindow(view, llTab.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            popu.setAnimationStyle(R.style.PopupAnimation);
            popu.update();
            popu.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popu.setTouchable(true);
            // Outside touch and focus let a tap outside close the popup; the interceptor below
            // also dismisses it on ACTION_OUTSIDE and consumes that event.
            popu.setOutsideTouchable(true);
            popu.setFocusable(true);
            popu.showAsDropDown(llTab, 0, 0);
            ColorDrawable dw = new ColorDrawable(0x80000000);
            popu.setBackgroundDrawable(dw);
            popu.setTouchInterceptor(new View.OnTouchListener() {
                                         @Override
                                         public boolean onTouch(View v, MotionEvent event) {
                                             if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                                                 popu.dismiss();
                                                 return true;
                                             }
                                             return false;
                                         }
                                     }
            );


        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        isClear=true;
        page=1;
        // Reloads page one with the current filters; endRefreshing right after sending stops the
        // indicator at once, and the callbacks call it again.
        initData(TYPE, distance_id, title_id, cate_id, String.valueOf(page));
        refreshLayout.endRefreshing();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Trace with totalPage 3: page 1 becomes 2 and that page is appended, and at page 3 the
        // method returns with no request. With totalPage 0 (no data yet or after a failure) page
        // is not advanced, and at page 1 isClear is set, so page one reloads and replaces the
        // list.
        isClear=false;
        if (totalPage != 0) {
            if (page < totalPage) {
                page++;
            } else {
                return false;
            }
        }
        if (page==1){
            isClear=true;
        }
        initData(TYPE, distance_id, title_id, cate_id,""+page);
        refreshLayout.endLoadingMore();
        return false;
    }


}
