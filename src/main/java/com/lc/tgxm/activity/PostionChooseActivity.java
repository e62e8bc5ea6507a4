/*
 * Lets the user pick a place on an AMap map and returns it to the calling screen. A single
 * location fix fills the header row's address and starts a nearby POI search within 1000 m, while
 * pressing search on the keyboard runs a keyword search instead. Both searches end in
 * onPoiSearched, which replaces poiBeanList and redraws the list. Tapping the header row or a POI
 * row sets the shared address, latitude and longitude fields and moves the check mark, and the
 * title-bar confirm button saves the coordinates to preferences and returns all three as strings
 * with result code 1. The activity forwards its lifecycle calls to the MapView.
 */
package com.lc.tgxm.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.lc.tgxm.BaseApplication;
import com.lc.tgxm.R;
import com.lc.tgxm.adapter.PositionAdapter;
import com.lc.tgxm.model.PoiBean;
import com.lc.tgxm.util.UtilPermission;
import com.lc.tgxm.widget.ViewTitle;

import java.util.ArrayList;
import java.util.List;

public class PostionChooseActivity extends BaseActivity implements View.OnClickListener,PoiSearch.OnPoiSearchListener,BGARefreshLayout.BGARefreshLayoutDelegate, AMapLocationListener {

    private BGARefreshLayout layout;
    /**
     * Nothing in this code changes page, so both searches ask for the first page of 20 results.
     */
    private int page = 0;
    private MapView mapView;
    private AMap aMap;
    private AMapLocationClient mLocationClient;
    private Marker marker;

    private List<PoiBean> poiBeanList = new ArrayList<>();
    private PositionAdapter adapter;

    private ImageView iv_wz_head;
    private TextView tv_title_head;
    private TextView tv_address_head;
    private ImageView iv_duihao_head;
    /**
     * Current selection, written by a header or row tap and read only by onClick; if nothing was
     * tapped, address is null and both coordinates are 0.0.
     */
    private String address;
    private double latitude;
    private double longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_position_choose,R.string.position_choose);
        initPermission();
        startLocation();
        initView(savedInstanceState);
    }

    private void initPermission() {
        // Runtime permission requests exist only from API 23 on; older devices get permissions at
        // install time.
        if(Build.VERSION.SDK_INT>=23){
            String[] permission=new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            };
            UtilPermission.Permission(PostionChooseActivity.this,permission);
        }
    }

    //开启定位
    private void startLocation() {
        // With once-location set below, this client reports a single fix to onLocationChanged
        // rather than a stream.
        mLocationClient = new AMapLocationClient(this);
        mLocationClient.setLocationListener(this);
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位模式为低功耗模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(true);
        //设置是否强制刷新WIFI，默认为强制刷新
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置,默认为false，不允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒,默认为2000ms
        mLocationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    private void initView(Bundle savedInstanceState) {
        layout = (BGARefreshLayout) findViewById(R.id.refresh_layout);
        TextView textView = (TextView) viewTitle.activateView(ViewTitle.TitleType.RTEXT);
        textView.setText("确定");
        textView.setOnClickListener(this);
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        // The map comes from the MapView created just above, so mapView.onCreate must run before
        // getMap.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        //初始化定位蓝点样式类
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        //设置连续定位模式下的定位间隔，单位为毫秒
        myLocationStyle.interval(2000);
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        // Zoom level 12 is reused after every row tap, so the map scale stays consistent.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
        aMap.getUiSettings().setLogoBottomMargin(-50);
        ListView rv = (ListView) findViewById(R.id.rv);
        adapter = new PositionAdapter(poiBeanList, this);
        rv.setAdapter(adapter);
        addHead(rv);

        rv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selecting a row unchecks the header and every other row, so at most one entry
                // shows as chosen.
                if (poiBeanList != null) {
                    iv_duihao_head.setVisibility(View.GONE);
                    for (int i = 0; i < poiBeanList.size(); i++) {
                        poiBeanList.get(i).setSelect(false);
                    }
                    // 列表带有头部，位置需减一
                    poiBeanList.get(position - 1).setSelect(true);
                    adapter.notifyDataSetChanged();
                    address = poiBeanList.get(position - 1).getAddress();
                    latitude = poiBeanList.get(position - 1).getLatitude();
                    Log.i("la", "" + latitude);
                    longitude = poiBeanList.get(position - 1).getLongitude();

                    // Clearing first leaves only the new marker; without it, markers from earlier
                    // taps would pile up.
                    aMap.clear();
                    LatLng latLng = new LatLng(latitude, longitude);
                    marker = aMap.addMarker(new MarkerOptions().position(latLng));

                    //设置移动的地图中心点
                    CameraUpdate cameraUpdate = CameraUpdateFactory.changeLatLng(latLng);
                    aMap.moveCamera(cameraUpdate);
                    // Centering keeps the current zoom, so the zoom is set back to 12 after the
                    // move.
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
                }
            }
        });
        final EditText et_search = (EditText) findViewById(R.id.et_search);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action triggers a query, and an empty keyword is
                // ignored.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyWord = et_search.getText().toString();
                    if (keyWord != null && keyWord.length() > 0) {
                        // City code 0451 with city limit on keeps keyword results inside that
                        // city; results replace the list through onPoiSearched.
                        PoiSearch.Query query = new PoiSearch.Query(keyWord, "", "0451");
                        query.setPageSize(20);
                        query.setPageNum(page);
                        query.setCityLimit(true);
                        PoiSearch poiSearch = new PoiSearch(PostionChooseActivity.this, query);
                        poiSearch.setOnPoiSearchListener(PostionChooseActivity.this);
                        poiSearch.searchPOIAsyn();
                        hideKeyboard(et_search);
                    }
                }
                // Returning false lets the editor continue its default handling of the action.
                return false;
            }
        });
    }

    protected void hideKeyboard(View v) {
        InputMethodManager imm =
                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * The header reuses the POI row layout with a fixed title; its address line is filled later by
     * onLocationChanged.
     */
    private void addHead(ListView rv) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_choose_address_recycler,null);
        iv_wz_head = view.findViewById(R.id.iv_wz);
        iv_wz_head.setImageResource(R.mipmap.wz1);
        tv_title_head = view.findViewById(R.id.tv_title);
        tv_title_head.setText("[当前位置]");
        tv_title_head.setTextColor(getResources().getColor(R.color.blue));
        tv_address_head = view.findViewById(R.id.tv_address);
        iv_duihao_head = view.findViewById(R.id.iv_duihao);
        rv.addHeaderView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the client's last known fix instead of the shown text; with no fix or an
                // error code the tap does nothing.
                AMapLocation aMapLocation = mLocationClient.getLastKnownLocation();
                if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
                    return;
                }
                address = aMapLocation.getAddress();
                latitude = aMapLocation.getLatitude();
                longitude = aMapLocation.getLongitude();
                // The fields above are refreshed on every tap, but rows are unchecked only when
                // the header was not already checked.
                if (iv_duihao_head.getVisibility() != View.VISIBLE) {
                    iv_duihao_head.setVisibility(View.VISIBLE);
                    if (poiBeanList != null) {
                        for (int i = 0; i < poiBeanList.size(); i++) {
                            poiBeanList.get(i).setSelect(false);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
        if (mapView != null)
            mapView.onDestroy();
        if (mLocationClient != null) {
            // Location is stopped before the client is destroyed so no callback reaches a finished
            // activity.
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume()，重新绘制加载地图
        if (mapView != null)
            mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause()，暂停地图的绘制
        if (mapView != null)
            mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (mapView != null)
            //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
            mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        // Coordinates become strings by concatenation, for example 45.75 becomes "45.75"; the
        // caller receives result code 1 rather than RESULT_OK.
        BaseApplication.BasePreferences.putUserLatitude(latitude + "");
        BaseApplication.BasePreferences.putUserLongitude(longitude + "");
        Intent intent = new Intent();
        intent.putExtra("address", address);
        intent.putExtra("latitude", latitude+"");
        intent.putExtra("longitude", longitude+"");
        setResult(1, intent);
        finish();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // Any code other than 1000 leaves the current list unchanged.
        if (rCode != 1000) {
            return;
        }
        List<PoiItem> poiItems = poiResult.getPois();

        if (poiBeanList != null) {
            // Earlier results and their selection are dropped; new rows all start unselected, but
            // the header's check mark is not touched.
            poiBeanList.clear();
        }

        for (int i = 0; i < poiItems.size(); i++) {
            String title = poiItems.get(i).getTitle();
            String content = poiItems.get(i).getSnippet();
            LatLonPoint latLonPoint = poiItems.get(i).getLatLonPoint();
            double lat = latLonPoint.getLatitude();
            double lng = latLonPoint.getLongitude();
            // The snippet is passed as the first constructor argument and the title as the second.
            poiBeanList.add(new PoiBean(content, title, lat, lng, false));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null location is ignored; on error the code is logged and a toast is shown, leaving
        // the header address empty.
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                // 定位成功回调信息，设置相关消息
                String addr = aMapLocation.getAddress();
                tv_address_head.setText(addr);
                double lat = aMapLocation.getLatitude();
                double lng = aMapLocation.getLongitude();
                // An empty keyword with the bound below asks for any POI near the fix in city
                // 0451.
                PoiSearch.Query query = new PoiSearch.Query("", "", "0451");
                query.setPageSize(20);
                query.setPageNum(page);
                query.setCityLimit(true);
                PoiSearch poiSearch = new PoiSearch(this, query);
                poiSearch.setOnPoiSearchListener(this);
                // The radius is 1000 meters around the fix just received.
                poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(lat, lng), 1000));
                poiSearch.searchPOIAsyn();
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息
                com.lc.tgxm.util.Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
                Toast.makeText(PostionChooseActivity.this, "定位失败", Toast.LENGTH_LONG).show();
            }
        }

    }
}
