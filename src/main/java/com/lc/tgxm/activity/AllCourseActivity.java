/*
 * Shows a course list and a map of course locations side by side, both filled from one server
 * request. initData posts the user id, page number and an optional name filter. On success it
 * replaces the shared list that the RecyclerView adapter reads, clears the map, and starts a
 * background task that loads each course's category icon and adds a marker on the main thread.
 * Marker titles map to ids through idMap, which the info-window click uses to open the detail
 * screen. The response handler uses aMap, adapter and refreshLayout, so initMap and initView must
 * have run by the time it arrives.
 */
package com.lc.tgxm.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lc.tgxm.BaseApplication;
import com.lc.tgxm.R;
import com.lc.tgxm.adapter.AllCourseAdapter;
import com.lc.tgxm.conn.PostHomeCourse;
import com.lc.tgxm.model.CursonBean;
import com.lc.tgxm.util.Log;
import com.lc.tgxm.util.UtilPermission;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 全部课程
 */

public class AllCourseActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, BaseQuickAdapter.RequestLoadMoreListener{
    /**
     * The adapter is given this same list instance in initView, so clearing it, refilling it and
     * calling notifyDataSetChanged is what updates the RecyclerView; assigning a new list here
     * would detach it from the adapter.
     */
    private List<CursonBean> list = new ArrayList<>();
    private BGARefreshLayout refreshLayout;
    /**
     * Sent with each request as text, e.g. 1 becomes "1".
     */
    private int page = 1;
    private AllCourseAdapter adapter;
    /**
     * Passed as the "type" extra when a list row opens the subscribe screen.
     */
    private String TYPE = "course";
    private MapView mapView;
    private AMap aMap;

    Bundle savedBundle;
    private Bitmap bitmap;
    List<Bitmap> bitmaps = new ArrayList<Bitmap>();

    Marker currentMarker;
    /**
     * Maps a category name, which is also the marker title, to that category bean's id. It is
     * filled on the main thread as markers are added and read by the info-window click. Two
     * courses with the same category name share one entry, and the later one wins.
     */
    private HashMap<String, String> idMap = new HashMap<>();
    /**
     * Latest marker-building task; a newer server response or onDestroy cancels it so its
     * remaining markers are not drawn.
     */
    private AsyncTask<Void, Void, List<Bitmap>> markerTask;

    private final int CAMERA_REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedBundle = savedInstanceState;
        initContenViewAndBack(R.layout.activity_all_course, R.string.all_course);
        if (Build.VERSION.SDK_INT < 23) {
            initMap(savedInstanceState);
        } else {
            requestPermission();
            initMap(savedInstanceState);
        }
        // Kept in the field so pull-to-refresh can repeat the same request later.
        userId = BaseApplication.BasePreferences.getUserId();
        initData(userId,"");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs the host's lifecycle calls forwarded to it; onResume, onPause, onDestroy
        // and onSaveInstanceState each pass theirs on.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel(false) does not interrupt an icon download in progress; the task stops adding
        // markers because each main-thread post checks isCancelled().
        if (markerTask != null) {
            markerTask.cancel(false);
        }
        mapView.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets mapView.onCreate(savedInstanceState) in initMap restore the map state after the
        // activity is recreated.
        mapView.onSaveInstanceState(outState);
    }

    private String userId;
    /**
     * Fetches one page of courses, filtered by course_name or unfiltered when it is empty, and on
     * success rebuilds both the list and the map markers. On failure it only stops the refresh
     * indicator, so the previous list and markers stay shown.
     */
    private void initData(String user_id,String course_name) {
        new PostHomeCourse(user_id, page + "",course_name, new AsyCallBack<List<CursonBean>>() {
            @Override
            public void onSuccess(String toast, int type, List<CursonBean> cursonBeen) throws Exception {
                super.onSuccess(toast, type, cursonBeen);
                if (list!=null) {
                    list.clear();
                }
                list.addAll(cursonBeen);

                adapter.notifyDataSetChanged();
                refreshLayout.endRefreshing();

                // Old markers are removed and any earlier marker task is cancelled before a new
                // one starts, so a slow earlier task cannot add markers on top of the new set.
                aMap.clear();
                if (markerTask != null) {
                    markerTask.cancel(false);
                }
                markerTask = new AsyncTask<Void,Void,List<Bitmap>>(){
                    @Override
                    protected List<Bitmap> doInBackground(Void... params) {
                        // Runs off the main thread because Glide's get() below blocks until the
                        // icon is downloaded and decoded at 120×120. Each course is handled inside
                        // its own try, so an exception such as a null category, bad coordinates or
                        // a failed download is logged and skips only that marker.
                        for (int i = 0; i < cursonBeen.size(); i++) {
                            try {

                                String icon = cursonBeen.get(i).getCateBean().getCate_icon();
                                Log.i(TAG,"icon",icon);

                                String longitude = cursonBeen.get(i).getLongitude();
                                String latitude = cursonBeen.get(i).getLatitude();
                                String cate_name = cursonBeen.get(i).getCateBean().getCate_name();
                                String insid = cursonBeen.get(i).getCateBean().getId();

                                // Empty coordinates default to 0.0 so parsing does not throw; e.g.
                                // latitude "" and longitude "20.25" give LatLng(0.0, 20.25).
                                // Non-numeric text still throws, and the catch skips that course.
                                if(TextUtils.isEmpty(longitude))
                                    longitude = "0.0";

                                if(TextUtils.isEmpty(latitude))
                                    latitude = "0.0";

                                double lat = Double.parseDouble(latitude);    //纬度
                                double lng = Double.parseDouble(longitude);   //经度
                                LatLng latLng = new LatLng(lat, lng);

                                MarkerOptions markerOption = new MarkerOptions();
                                markerOption.position(latLng);
                                markerOption.title(cate_name);

                                // Without an icon URL the marker keeps the map's default icon.
                                if (!TextUtils.isEmpty(icon)){
                                    bitmap = Glide.with(AllCourseActivity.this)
                                            .load(icon)
                                            .asBitmap()
                                            .into(120,120)
                                            .get();
                                    bitmaps.add(bitmap);
                                    markerOption.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
                                }
                                markerOption.setFlat(true);//设置marker平贴地图效果
                                // Markers and idMap are changed only on the main thread. The
                                // isCancelled() check stops a superseded task from drawing after
                                // aMap.clear() has run for a newer response.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isCancelled()) {
                                            idMap.put(cate_name,insid);
                                            aMap.addMarker(markerOption);
                                        }
                                    }
                                });
                            }catch (Exception e) {
                                Log.e(TAG, e.getMessage());
                            }
                        }
                        return bitmaps;
                    }

                    @Override
                    protected void onPostExecute(List<Bitmap> bitmaps) {
                        super.onPostExecute(bitmaps);
                    }
                }.execute();

                // With exactly one result that has both coordinates, the camera centres on it at
                // zoom 16; e.g. "10.5" and "20.25" move it to LatLng(10.5, 20.25). list holds the
                // same items as cursonBeen at this point, so list.get(0) is that single course.
                if(cursonBeen != null && cursonBeen.size() == 1
                        && !TextUtils.isEmpty(list.get(0).getLatitude()) && !TextUtils.isEmpty(list.get(0).getLongitude())){
                    String longitude = list.get(0).getLongitude();
                    String latitude = list.get(0).getLatitude();
                    double lat = Double.parseDouble(latitude);    //纬度
                    double lng = Double.parseDouble(longitude);   //经度
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat,lng),16));
                    // 开启定位蓝点
                    aMap.setMyLocationEnabled(true);
                    aMap.getUiSettings().setLogoBottomMargin(-50);//隐藏logo
                }
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                refreshLayout.endRefreshing();
            }
        }).execute(this, false);
    }

    /**
     * Cleared once the camera has moved to the stored user position, so that move happens at most
     * once per activity instance.
     */
    private boolean initialCameraPending = true;

    /**
     * Binds mapView and hands it the saved state. It also styles the location dot and registers
     * the info-window, marker and map click listeners. It must run before any marker or camera
     * work.
     */
    void initMap(Bundle savedInstanceState)
    {
        mapView = (MapView)findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();

        Log.i(TAG,"savedInstanceState",savedInstanceState);

        Log.i(TAG,"aMap",aMap);

        MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        // Alpha 0 makes the accuracy circle's border and fill invisible, leaving only the location
        // dot.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        myLocationStyle.interval(2000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style

        if (initialCameraPending) {

            // The camera jumps to the saved user position only when both latitude and longitude
            // are non-empty. Both must be numeric text, or parseDouble throws.
            String userLatitude = BaseApplication.BasePreferences.getUserLatitude();
            String userLongitude = BaseApplication.BasePreferences.getUserLongitude();
            if(!TextUtils.isEmpty(userLatitude)){
                if(!TextUtils.isEmpty(userLongitude)){
                    double lat = Double.parseDouble(userLatitude);    //纬度
                    double lng = Double.parseDouble(userLongitude);   //经度
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat,lng),16));
                    initialCameraPending = false;
                }
            }
        }

        // 开启定位蓝点
        aMap.setMyLocationEnabled(true);
        //隐藏logo

        aMap.getUiSettings().setLogoBottomMargin(-50);

        AMap.OnInfoWindowClickListener listener = new AMap.OnInfoWindowClickListener() {

            @Override
            public void onInfoWindowClick(Marker marker) {
                // Looks up the id by the marker's title, which is the category name set when the
                // marker was built. The id is sent as the "institute_id" extra; concatenating with
                // "" turns a missing entry into the text "null".
                Log.i(TAG,"arg0.getId()",idMap.get(marker.getTitle()));

                Intent intent = new Intent(AllCourseActivity.this,InstituteDetailActivity.class);
                intent.putExtra("institute_id", ""+idMap.get(marker.getTitle()));
                context.startActivity(intent);
            }
        };

        //绑定监听器
        aMap.setOnInfoWindowClickListener(listener);

        //设置标记点 Marker 的监听事件
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener(){// 覆写 Marker 监听事件

            @Override
            public boolean onMarkerClick(Marker marker) {
                // Remembered so that a tap on the empty map can hide this marker's info window.
                // Returning false leaves the map's own marker-click handling in place.
                currentMarker = marker;
                return false;
            }

        });

        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // 隐藏当前 Marker 的 InfoWindow 框
                if(currentMarker != null && currentMarker.isInfoWindowShown()){
                    currentMarker.hideInfoWindow();
                }
            }
        });

    }

    @TargetApi(23)
    private void requestPermission() {
        // Marshmallow+ 动态获取权限
        if (Build.VERSION.SDK_INT >= 23) {
            String permission[] = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest
                    .permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_NETWORK_STATE,
                    Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
            UtilPermission.Permission(this, permission);
        }
    }

    /**
     * 隐藏软键盘
     */
    protected void hideKeyboard(View v) {
        // Uses the given view's window token, so the view must be attached to the current window.
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Wires up the search box, the pull-to-refresh layout and the RecyclerView with its click
     * handlers. The adapter and refreshLayout created here are the ones initData's callbacks
     * update.
     */
    private void initView() {

        final EditText et_search = (EditText) findViewById(R.id.et_search);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action starts a query; a blank or all-space entry
                // shows a prompt instead. Returning false leaves the editor action unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String name = et_search.getText().toString().trim();
                    if (name!=null && name.length()>0) {
                        String userId = BaseApplication.BasePreferences.getUserId();
                        initData(userId,name);
                        hideKeyboard(et_search);
                    } else {
                        UtilToast.show(AllCourseActivity.this, "请输入搜索内容");
                    }
                }
                return false;
            }
        });
        refreshLayout = (BGARefreshLayout) findViewById(R.id.refresh_layout);
        // The true argument turns on the layout's load-more footer, which
        // onBGARefreshLayoutBeginLoadingMore answers.
        BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshLayout.setDelegate(this);
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv);
        adapter = new AllCourseAdapter(R.layout.item_item_home_recommend_course, list);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A subscribe value of 0 opens the booking screen with the course id, name and
                // type; 1 shows that a booking was already requested; any other value does
                // nothing.
                int subscribe = list.get(position).getSubscribe();
                String course_id = list.get(position).getId();
                String name = list.get(position).getName();

                if (subscribe == 0) {
                    //跳转到预约页面
                    startVerifyActivity(SubscribeActivity.class, new Intent().putExtra("course_id", course_id).putExtra("type", TYPE).putExtra("name", name));

                } else if (subscribe == 1) {
                    UtilToast.show(AllCourseActivity.this, "预约已经申请");
                }
                return false;
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // CourseDetailActivity reads this "course_id" extra to load its data.
                String id = list.get(position).getId();
                startVerifyActivity(CourseDetailActivity.class, new Intent().putExtra("course_id", id));
            }
        });
    }


    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-to-refresh repeats the request with an empty name, so it also drops any search
        // filter.
        initData(userId,"");
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the layout there is nothing more to load.
        return false;
    }
}
