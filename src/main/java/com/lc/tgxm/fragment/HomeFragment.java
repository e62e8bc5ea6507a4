/*
 * Drives the app's home screen: a pull-to-refresh list whose header holds an image carousel and
 * shortcut tiles and whose footer holds a nested video list, plus a city label fed by AMap
 * location and a category picker for search. Every refresh or page request goes through initData,
 * which posts the home-index request and then the category request. Its callbacks rewrite, in
 * place, the shared lists that back the adapters and the banner, then notify them. Page state
 * lives in currpage: a refresh resets it, a load-more raises it and a failed load-more lowers it
 * again. Most navigation checks isLogin first and sends guests to LoginActivity.
 */
package com.lc.tgxm.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.LocationSource;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lc.tgxm.BaseApplication;
import com.lc.tgxm.R;
import com.lc.tgxm.activity.AllCourseActivity;
import com.lc.tgxm.activity.CourseDetailActivity;
import com.lc.tgxm.activity.InstituteDetailActivity;
import com.lc.tgxm.activity.LoginActivity;
import com.lc.tgxm.activity.NewestActivity;
import com.lc.tgxm.activity.PassageActivity;
import com.lc.tgxm.activity.RecommendRegionActivity;
import com.lc.tgxm.activity.SearchActivity;
import com.lc.tgxm.activity.SubscribeActivity;
import com.lc.tgxm.activity.VideoRegionActivity;
import com.lc.tgxm.activity.WebActivity;
import com.lc.tgxm.adapter.HomeFootAdapter;
import com.lc.tgxm.adapter.HomePageAdapter;
import com.lc.tgxm.adapter.HomePopuAdapter;
import com.lc.tgxm.conn.PostHomeSearchHome;
import com.lc.tgxm.conn.PostHomeIndex;
import com.lc.tgxm.model.BannerBean;
import com.lc.tgxm.model.HomeCateBean;
import com.lc.tgxm.model.HomeDataBean;
import com.lc.tgxm.model.HomeRecommendBean;
import com.lc.tgxm.model.ItunesBean;
import com.lc.tgxm.util.GlideImageLoader;
import com.lc.tgxm.util.Log;
import com.lc.tgxm.util.UtilPermission;
import com.lc.tgxm.widget.SpaceItemDecoration;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilToast;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The fragment serves as its own refresh delegate, AMap location listener, location source and
 * load-more listener for the main adapter, so every callback below works through these shared
 * fields.
 */
public class HomeFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate, LocationSource, AMapLocationListener, BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView home_rv;
    private Banner banner;
    private BGARefreshLayout refreshLayout;
    private TextView tv_local;
    private RelativeLayout rl_search;
    private ImageView iv_sanjiao;
    private TextView tv_select;
    private PopupWindow popu;

    /**
     * Backs footAdapter by reference, so updates clear or append to this same list and then
     * notify, rather than assigning a new list.
     */
    private List<ItunesBean> itunesList = new ArrayList<>();
    private HomeFootAdapter footAdapter;
    /**
     * Recommendation rows shown by adapter; it follows the same in-place rule as itunesList, and
     * the click handlers index into it by position.
     */
    private List<HomeRecommendBean> list = new ArrayList<>();
    private HomePageAdapter adapter;
    /**
     * banners and adList are kept parallel: adList holds each carousel item's picture URL in the
     * same order, so a click position on the banner indexes banners directly.
     */
    private List<BannerBean> banners = new ArrayList<>();
    private List<String> adList = new ArrayList<>();

    private AMapLocationClient mLocationClient;
    /**
     * Stays true until the first successful fix, which shows the address toast and stops location
     * updates.
     */
    private boolean isFirstLoc = true;
    private LocationSource.OnLocationChangedListener mListener = null;
    /**
     * Set after the first failure toast, so repeated failed fixes every 2 seconds toast only once
     * per fragment instance.
     */
    private boolean isShowToast;
    private String mCityName;
    /**
     * Id of the selected search category; null until the user picks one or the category request
     * fills in the first entry. It is sent with searches as the "id" extra.
     */
    private String id;

    /**
     * Shared with the popup adapter and the search box, and refilled in place by every initData
     * call.
     */
    private List<HomeCateBean> cates = new ArrayList<>();
    /**
     * page is the first page number and is never reassigned; currpage tracks the last page
     * requested, e.g. after two load-mores it is 3.
     */
    private int page = 1;
    private int currpage = page;
    /**
     * Sent as the "type" extra when opening SubscribeActivity.
     */
    private String TYPE = "course";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the first load before any views exist; its callbacks use home_rv, adapter,
        // footAdapter and banner, which initView builds. Guests send an empty user id.
        initData(isLogin() ? BaseApplication.BasePreferences.getUserId() : "", page, false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must be set before initView, which looks up every view from it.
        rootView = inflater.inflate(R.layout.fragment_home, null);
        initPermission();
        // initView creates the adapter before adding the header and footer, and hides the list
        // until the first response succeeds.
        initView();
        startLocation();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        JCVideoPlayer.releaseAllVideos();
        // Stops the client created in startLocation, so no fixes arrive while the views are gone.
        mLocationClient.stopLocation();
    }

    /**
     * Fetches one page of home data and, on every call, the category list. With loadMore false the
     * response replaces the carousel, recommendations and video list; with true only the footer's
     * video list grows and the main adapter's load-more state is updated.
     */
    private void initData(String user_id, int page, Boolean loadMore) {
        new PostHomeIndex(user_id, page + "", new AsyCallBack<HomeDataBean>() {
            @Override
            public void onStart(int type) throws Exception {
                super.onStart(type);
            }

            @Override
            public void onSuccess(String toast, int type, HomeDataBean homeDataBean) throws Exception {
                super.onSuccess(toast, type, homeDataBean);
                // The first success reveals the list that initView hid.
                home_rv.setVisibility(View.VISIBLE);
                if (loadMore) {
                    //加载更多
                    List<ItunesBean> itunes = homeDataBean.getItunes();
                    // New pages go to the footer's videos, not the recommendation rows. An empty
                    // page marks the end so the adapter stops asking; otherwise the videos are
                    // appended and the loader is released for the next page.
                    if (itunes.size() != 0) {
                        footAdapter.addData(itunes);
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreEnd();
                    }
                } else {
                    //下拉刷新
                    if (itunesList != null)
                        itunesList.clear();
                    // Replaces the footer's videos in place, then notifies, because footAdapter
                    // holds this same list.
                    itunesList.addAll(homeDataBean.getItunes());
                    footAdapter.notifyDataSetChanged();

                    List<BannerBean> trolls = homeDataBean.getTroll();
                    if (banners != null)
                        banners.clear();
                    if (adList != null)
                        adList.clear();
                    // Collects the URLs in carousel order; concatenating with "" always yields a
                    // String, turning a null URL into the text "null".
                    for (int i = 0; i < trolls.size(); i++) {
                        String url = trolls.get(i).getPicurl() + "";
                        adList.add(url);
                    }
                    //调用Banner类下的update(List<T> images)方法,传入图片路径集合
                    banner.update(adList);
                    //保存轮播数据，与图片集合保持同步
                    banners.addAll(trolls);

                    // Recommendations replace the old rows; a null list leaves them empty.
                    List<HomeRecommendBean> recommends = homeDataBean.getList();
                    if (list != null) {
                        list.clear();
                    }
                    if (recommends != null) {
                        list.addAll(recommends);

                    }
                    refreshLayout.endRefreshing();
                    adapter.notifyDataSetChanged();
                    // Resets the adapter's load-more state, so after a refresh paging can run
                    // again even if an earlier page had ended it.
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                if (loadMore) {
                    // Undoes the increment from onLoadMoreRequested so the retry asks for the same
                    // page: if page 4 fails, currpage goes back to 3 and the next load-more
                    // requests 4 again.
                    currpage--;
                    adapter.loadMoreFail();
                } else {
                    // A failed refresh only stops the spinner; the lists keep their previous
                    // content.
                    refreshLayout.endRefreshing();
                }
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
            }
        }).execute(getActivity(), true);

        //请求课程分类
        new PostHomeSearchHome(new AsyCallBack<List<HomeCateBean>>() {
            @Override
            public void onSuccess(String toast, int type, List<HomeCateBean> list) throws Exception {
                super.onSuccess(toast, type, list);
                // Cleared and refilled in place because the popup adapter and the search box read
                // this same list.
                if (cates != null) {
                    cates.clear();
                }
                cates.addAll(list);
                // Fills in a default category only when none is chosen, so the user's pick
                // survives later refreshes and page loads.
                if (id == null) id = cates.get(0).getId();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
            }
        }).execute(getActivity(), false);
    }

    /**
     * @Description: 开始定位
     */
    private void startLocation() {
        // Needs a context, so this runs from onCreateView. The client is kept for the stopLocation
        // calls in onDestroyView and onLocationChanged.
        mLocationClient = new AMapLocationClient(getContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(this);

        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Battery_Saving，低功耗模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // Address lookup is needed because onLocationChanged shows the city and builds an address
        // string from the fix.
        mLocationOption.setNeedAddress(true);
        //持续定位
        mLocationOption.setOnceLocation(false);

        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setMockEnable(false);
        // Asks for fixes every 2000 ms. The first successful fix stops the client, but after
        // errors further fixes keep arriving at this interval.
        mLocationOption.setInterval(2000);

        mLocationClient.setLocationOption(mLocationOption);

        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * @Description: 申请权限
     */
    private void initPermission() {
        // Runtime permission requests only apply from Android 6.0 (API 23) upward; earlier
        // versions grant manifest permissions at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permission = new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
            UtilPermission.Permission(getActivity(), permission);
        }
    }

    private void initView() {
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setDelegate(this);
        // The false argument turns off the holder's own load-more view; paging is driven by the
        // adapter's load-more listener instead.
        BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getContext(), false);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);

        tv_local = rootView.findViewById(R.id.tv_local);
        rl_search = rootView.findViewById(R.id.rl_search);
        iv_sanjiao = rootView.findViewById(R.id.iv_sanjiao);
        tv_select = rootView.findViewById(R.id.tv_select);
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //显示全部，机构，课程
                showSelectPopu();
            }
        });
        EditText et_search = rootView.findViewById(R.id.et_search);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. A blank query shows a toast
                // instead of opening SearchActivity, and the category id sent along can still be
                // null before categories load.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String name = et_search.getText().toString().trim();
                    if (name != null && name.length() > 0) {
                        startVerifyActivity(SearchActivity.class, new Intent()
                                .putExtra("name", name)
                                .putExtra("id", id));
                    } else {
                        UtilToast.show(getActivity(), "请输入搜索内容");
                    }
                }
                // Returning false leaves the event unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });

        home_rv = rootView.findViewById(R.id.home_rv);
        home_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter wraps list itself, which is why initData updates that list in place.
        adapter = new HomePageAdapter(list);
        home_rv.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this); //加载更多
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked row's view id picks the target: course rows open course detail and
                // institute rows open institute detail, each with the id of the list entry at
                // position. Guests go to login.
                switch (view.getId()) {
                    case R.id.course_layout:
                        //点击的课程
                        if (isLogin()) {
                            String course_id = list.get(position).getId();
                            startVerifyActivity(CourseDetailActivity.class, new Intent().putExtra("course_id", course_id));
                        } else {
                            startVerifyActivity(LoginActivity.class);
                        }
                        break;
                    case R.id.institute_layout:
                        if (isLogin()) {
                            String institute_id = list.get(position).getId();
                            startVerifyActivity(InstituteDetailActivity.class, new Intent().putExtra("institute_id", institute_id));
                        } else {
                            startVerifyActivity(LoginActivity.class);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A child click opens the subscribe screen only when the entry's subscribe value
                // is "0"; any other value does nothing.
                if (isLogin()) {
                    String recommend_id = list.get(position).getId();
                    String subscribe = list.get(position).getSubscribe();
                    String name = list.get(position).getName();
                    if (subscribe.equals("0")) {
                        startVerifyActivity(SubscribeActivity.class, new Intent()
                                .putExtra("course_id", recommend_id)
                                .putExtra("type", TYPE)
                                .putExtra("name", name));
                    }
                } else {
                    startVerifyActivity(LoginActivity.class);
                }
                return false;
            }
        });
        // Both calls need adapter, so they must follow its creation; addHeadView also builds the
        // banner that initData later updates.
        addHeadView();
        addFootView();
        home_rv.setVisibility(View.GONE);
    }

    /**
     * The footer hosts a second RecyclerView of videos backed by itunesList, and its "more" link
     * is routed through onClick.
     */
    private void addFootView() {
        View footView = LayoutInflater.from(getActivity()).inflate(R.layout.foot_home_layout, null);
        RecyclerView rv_foot = footView.findViewById(R.id.rv_home_itunes);
        rv_foot.setLayoutManager(new LinearLayoutManager(getActivity()));
        footAdapter = new HomeFootAdapter(R.layout.item_item_home_recommend_video, itunesList);
        rv_foot.setAdapter(footAdapter);
        TextView tv_video_more = footView.findViewById(R.id.tv_video_more);
        tv_video_more.setOnClickListener(this);
        adapter.addFooterView(footView);
    }


    /**
     * @Description: 选择全部，机构，课程
     */
    private void showSelectPopu() {
        // Tapping the selector toggles the popup; each opening builds a fresh window and adapter
        // over the current cates.
        if (popu != null && popu.isShowing()) {
            popu.dismiss();
        } else {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.popu_search_select_list, null);
            RecyclerView rv_popu = view.findViewById(R.id.rv_popu);
            rv_popu.setLayoutManager(new LinearLayoutManager(getContext()));
            SpaceItemDecoration decoration = new SpaceItemDecoration(3);
            rv_popu.addItemDecoration(decoration);
            HomePopuAdapter adapter = new HomePopuAdapter(R.layout.item_home_select_popu, cates);
            rv_popu.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Choosing a category updates the label and the id used by the next search.
                    popu.dismiss();
                    tv_select.setText(cates.get(position).getName());
                    id = cates.get(position).getId();
                }
            });
            // 创建PopupWindow实例
            int screenWith = getActivity().getWindowManager().getDefaultDisplay().getWidth();
            // Width is five twelfths of the screen width, e.g. 450 px on a 1080 px wide display.
            popu = new PopupWindow(view, screenWith * 5 / 12, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 动画效果
            popu.setAnimationStyle(R.style.PopupAnimation);
            popu.setOutsideTouchable(true);
            popu.setFocusable(true);
            //设置popu显示的坐标
            int paddingRight = (int) ScaleScreenHelperFactory.getInstance().getSize(123);
            int yoff = (int) ScaleScreenHelperFactory.getInstance().getSize(22);
            popu.showAsDropDown(iv_sanjiao, -paddingRight, yoff);
            popu.setBackgroundDrawable(new ColorDrawable(0));

            //设置popu外部点击popu消失
            popu.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // An outside touch dismisses the window and drops the reference, so the next
                    // tap on the selector builds a new popup instead of toggling.
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        if (popu.isShowing() && popu != null) {
                            popu.dismiss();
                            popu = null;
                            return true;
                        }
                    }
                    return false;
                }

            });
            popu.isShowing();
        }
    }

    /**
     * Builds the header with the carousel, a "more" link and three shortcut tiles. It must run
     * after adapter exists because it adds the header to it.
     */
    private void addHeadView() {
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.head_home_layout, null);
        ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) headView);
        banner = headView.findViewById(R.id.banner);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        banner.setIndicatorGravity(BannerConfig.CENTER);
        //设置banner样式(显示圆形指示器)
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置轮播效果
        banner.setBannerAnimation(Transformer.Default);
        //start
        banner.start();
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Carousel clicks branch on the stored item's type: 2 opens WebActivity with the
                // item's id, and 1 opens InstituteDetailActivity with its institution id as a
                // String. Other types do nothing, and neither target checks login.
                int type = banners.get(position).getType();
                if (type == 2) {
                    //网页
                    int troll_id = banners.get(position).getId();
                    startVerifyActivity(WebActivity.class, new Intent().putExtra("troll_id", troll_id));
                } else if (type == 1) {
                    //机构
                    int institutions_id = banners.get(position).getInstitutions_id();
                    String institute_id = String.valueOf(institutions_id);
                    startVerifyActivity(InstituteDetailActivity.class, new Intent().putExtra("institute_id", institute_id));
                }
            }
        });
        TextView tv_recommend_more = headView.findViewById(R.id.tv_recommend_more);
        tv_recommend_more.setOnClickListener(this);
        adapter.addHeaderView(headView);

        LinearLayout ll_newest = headView.findViewById(R.id.ll_newest);
        LinearLayout ll_all_course = headView.findViewById(R.id.ll_all_course);
        LinearLayout ll_passage = headView.findViewById(R.id.ll_passage);

        ll_newest.setOnClickListener(this);
        ll_all_course.setOnClickListener(this);
        ll_passage.setOnClickListener(this);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A refresh goes back to page 1 and reloads everything; guests send an empty user id.
        currpage = page;
        if (isLogin()) {
            String userId = BaseApplication.BasePreferences.getUserId();
            initData(userId, page, false);
        } else {
            initData("", page, false);
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false declines the layout's own load-more; paging comes from
        // onLoadMoreRequested instead.
        return false;
    }

    @Override
    public void onClick(View v) {
        // Handles clicks registered with setOnClickListener(this) in the header and footer. Every
        // target requires a logged-in user, and guests are sent to LoginActivity.
        switch (v.getId()) {
            case R.id.tv_video_more:
                //课程精选更多按钮
                if (isLogin()) {
                    startVerifyActivity(VideoRegionActivity.class);
                } else {
                    startVerifyActivity(LoginActivity.class);
                }
                break;
            case R.id.ll_newest:
                //最新视频
                if (isLogin()) {
                    startVerifyActivity(NewestActivity.class);
                } else {
                    startVerifyActivity(LoginActivity.class);
                }
                break;
            case R.id.ll_all_course:
                //全部课程
                if (isLogin()) {
                    startVerifyActivity(AllCourseActivity.class);
                } else {
                    startVerifyActivity(LoginActivity.class);
                }
                break;
            case R.id.ll_passage:
                //专业阅读
                if (isLogin()) {
                    startVerifyActivity(PassageActivity.class);
                } else {
                    startVerifyActivity(LoginActivity.class);
                }

                break;
            case R.id.tv_recommend_more:
                //推荐更多按钮
                if (isLogin()) {
                    startVerifyActivity(RecommendRegionActivity.class);
                } else {
                    startVerifyActivity(LoginActivity.class);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // An error code of 0 is a successful fix; any other code is logged and toasted at most
            // once.
            if (amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                amapLocation.getLocationType();//获取当前定位结果来源
                isSaveLocation(amapLocation);
                amapLocation.getAccuracy();//获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(amapLocation.getTime());
                df.format(date);//定位时间
                // The city label is updated on every successful fix.
                mCityName = amapLocation.getCity();
                tv_local.setText(mCityName);
                //仅在首次定位成功时提示地址并停止定位
                if (isFirstLoc) {
                    // Only the first fix is forwarded to an activated map listener and shown as an
                    // address toast, joining country, province, city, district, street and number
                    // without separators. Stopping the client afterwards makes it the last fix.
                    if (mListener != null) mListener.onLocationChanged(amapLocation);
                    StringBuffer buffer = new StringBuffer();
                    buffer.append(amapLocation.getCountry() + "" + amapLocation.getProvince() + "" + amapLocation.getCity() + "" +
                            amapLocation.getDistrict() + "" + amapLocation.getStreet() + "" + amapLocation.getStreetNum());
                    Toast.makeText(getContext().getApplicationContext(), buffer.toString(), Toast.LENGTH_LONG).show();

                    isFirstLoc = false;
                    mLocationClient.stopLocation();
                }
            } else {
                //记录错误信息，ErrCode是错误码，errInfo是错误信息
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
                if (!isShowToast) {
                    Toast.makeText(getContext().getApplicationContext(), "定位失败", Toast.LENGTH_LONG).show();
                    isShowToast = true;
                }
            }
        }
    }

    /**
     * A stored user id of "-1" marks a guest; any other value counts as logged in.
     */
    public boolean isLogin() {
        return !BaseApplication.BasePreferences.getUserId().equals("-1");
    }

    /**
     * Stores the coordinates only once: after the flag is set, later fixes never overwrite them.
     */
    private void isSaveLocation(AMapLocation amapLocation) {
        double latitude = amapLocation.getLatitude();
        double longitude = amapLocation.getLongitude();
        boolean isLocate = BaseApplication.BasePreferences.getIsLocate();
        if (!isLocate) {
            //没有保存过
            BaseApplication.BasePreferences.putUserLatitude(latitude + "");
            BaseApplication.BasePreferences.putUserLongitude(longitude + "");
            BaseApplication.BasePreferences.putLocate(true);
        }
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
    }

    @Override
    public void deactivate() {
        mListener = null;
    }

    @Override
    public void onLoadMoreRequested() {
        // Increments before requesting, so currpage names the page in flight; onFail rolls it
        // back.
        currpage++;
        if (isLogin()) {
            String userId = BaseApplication.BasePreferences.getUserId();
            initData(userId, currpage, true);
        } else {
            initData("", currpage, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
