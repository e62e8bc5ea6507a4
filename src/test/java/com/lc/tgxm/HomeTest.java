package com.lc.tgxm;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.lc.tgxm.activity.*;
import com.lc.tgxm.model.HomeArticleBean;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {

    @Test
    public void homeShowsBannerRecommendationsVideosAndCityOrLocationFailure() throws Exception {
        System.setProperty("tgxm.latitude", "45.75");
        System.setProperty("tgxm.longitude", "126.63");
        System.setProperty("tgxm.city", "哈尔滨市");
        System.setProperty("tgxm.address", "南岗区西大直街1号");
        MainNavigationActivity m;
        try {
            m = home();
        } finally {
            for (String k : new String[]{"latitude", "longitude", "city", "address"}) System.clearProperty("tgxm." + k);
        }
        assertEquals("哈尔滨市", text(m, R.id.tv_local));
        assertEquals("哈尔滨市南岗区西大直街1号", ShadowToast.getTextOfLatestToast());
        assertEquals("45.75", BaseApplication.BasePreferences.getUserLatitude());
        assertEquals(3, ((ViewPager) ((ViewGroup) m.findViewById(R.id.banner)).getChildAt(0)).getAdapter().getCount());
        RecyclerView rv = list(m, R.id.home_rv);
        assertEquals("小蜜蜂艺术培训中心", text(row(rv, 1), R.id.tv_title));
        assertEquals("少儿钢琴启蒙", text(row(rv, 4), R.id.tv_title));
        RecyclerView videos = (RecyclerView) row(rv, 8).findViewById(R.id.rv_home_itunes);
        assertEquals(4, videos.getAdapter().getItemCount());
        toEnd(rv);
        assertEquals(5, videos.getAdapter().getItemCount());

        ShadowToast.reset();
        MainNavigationActivity lost = home();
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        assertEquals("定位失败", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("", text(lost, R.id.tv_local));
    }

    @Test
    public void bannerOpensTheInstitutionOrTheWebPage() throws Exception {
        MainNavigationActivity m = home();
        ViewGroup pager = (ViewGroup) ((ViewGroup) m.findViewById(R.id.banner)).getChildAt(0);
        pager.getChildAt(0).performClick();
        assertEquals("1", started(m, InstituteDetailActivity.class).getStringExtra("institute_id"));
        pager.getChildAt(1).performClick();
        Intent web = started(m, WebActivity.class);
        assertEquals(2, web.getIntExtra("troll_id", 0));
        String url = shadowOf((WebView) open(WebActivity.class, web).findViewById(R.id.web)).getLastLoadedUrl();
        assertEquals(server.url() + "home/troll?troll_id=2", url);
        String page = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        assertTrue(page.contains("宝贝学堂上线啦"));
    }

    @Test
    public void searchOpensResultsWhoseRowsOpenTheirDetails() throws Exception {
        login();
        MainNavigationActivity m = home();
        EditText et = (EditText) m.findViewById(R.id.et_search);
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertNull(next(m));
        et.setText("钢琴");
        Intent[] search = new Intent[1];
        // the default category id comes with home/search_home, which answers after the screen opens
        waitFor(() -> {
            et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            search[0] = next(m);
            return search[0].getStringExtra("id") != null;
        });
        assertEquals(SearchActivity.class.getName(), search[0].getComponent().getClassName());
        assertEquals("钢琴", search[0].getStringExtra("name"));
        assertEquals("0", search[0].getStringExtra("id"));

        SearchActivity s = open(SearchActivity.class, search[0]);
        RecyclerView rv = list(s, R.id.rv);
        waitFor(() -> rv.getAdapter().getItemCount() >= 2);
        assertEquals("少儿钢琴启蒙", text(row(rv, 0), R.id.tv_title));
        assertEquals("学钢琴的最佳年龄是几岁", text(row(rv, 1), R.id.tv_title));
        row(rv, 0).performClick();
        assertEquals("1", started(s, CourseDetailActivity.class).getStringExtra("course_id"));
        row(rv, 1).performClick();
        assertEquals(2, ((HomeArticleBean) started(s, PassageDetailActivity.class).getSerializableExtra("haha")).getId());
    }

    @Test
    public void newestListsInstitutionsCoursesAndVideos() throws Exception {
        login();
        NewestActivity a = open(NewestActivity.class);
        RecyclerView rv = list(a, R.id.rv_newest);
        waitFor(() -> rv.getAdapter().getItemCount() == 9);
        assertEquals("未来之星围棋社", text(row(rv, 0), R.id.tv_title));
        assertEquals("朵朵", text(row(rv, 2), R.id.tv_cover_name));
        row(rv, 0).performClick();
        assertEquals("6", started(a, InstituteDetailActivity.class).getStringExtra("institute_id"));
        row(rv, 1).performClick();
        assertEquals("8", started(a, CourseDetailActivity.class).getStringExtra("course_id"));
        row(rv, 1).findViewById(R.id.bt_subscribe).performClick();
        assertEquals("8", started(a, SubscribeActivity.class).getStringExtra("course_id"));
    }

    @Test
    public void allCoursesListedWithOneMarkerEachAndSearchedByName() throws Exception {
        ActivityController<AllCourseActivity> screen = Robolectric.buildActivity(AllCourseActivity.class).setup();
        AllCourseActivity a = screen.get();
        assertTrue(Arrays.asList(shadowOf(a).getLastRequestedPermission().requestedPermissions).containsAll(
                Arrays.asList(ACCESS_FINE_LOCATION, READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE)));
        RecyclerView rv = list(a, R.id.rv);
        AMap map = ((MapView) a.findViewById(R.id.map)).getMap();
        waitFor(() -> rv.getAdapter().getItemCount() == 8 && map.markers.size() == 8);
        assertEquals("小蜜蜂艺术培训中心", map.markers.get(0).getTitle());
        map.onInfoWindowClickListener.onInfoWindowClick(map.markers.get(0));
        assertEquals("1", started(a, InstituteDetailActivity.class).getStringExtra("institute_id"));
        EditText et = (EditText) a.findViewById(R.id.et_search);
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        et.setText("游泳");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rv.getAdapter().getItemCount() == 1 && map.markers.size() == 1);
        assertEquals("游泳初级班", text(row(rv, 0), R.id.tv_title));
        assertEquals("冠军少儿体育馆", map.markers.get(0).getTitle());
        row(rv, 0).performClick();
        assertEquals("3", started(a, CourseDetailActivity.class).getStringExtra("course_id"));
        screen.pause().stop().destroy();
        assertTrue(map.markers.isEmpty());
    }

    @Test
    public void allCoursesAddsTheMarkersOnTheMainThreadAndSkipsOnlyACourseWithBadCoordinates() throws Exception {
        List<Runnable> background = new CopyOnWriteArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        String course = "{\"id\":%d,\"name\":\"课程%1$d\",\"longitude\":\"126.63\",\"latitude\":\"%s\","
                + "\"cate\":{\"id\":\"%1$d\",\"cate_name\":\"机构%1$d\",\"cate_icon\":\"\"}}";
        HttpServer fake = answering("{\"code\":200,\"message\":\"成功\",\"data\":[" + String.format(course, 1, "45,75") + ","
                + String.format(course, 2, "45.75") + "," + String.format(course, 3, "45.76") + "]}");
        try {
            AllCourseActivity a = open(AllCourseActivity.class);
            AMap map = ((MapView) a.findViewById(R.id.map)).getMap();
            waitFor(() -> background.size() == 1);
            Thread task = new Thread(background.get(0));
            task.start();
            task.join();
            assertEquals(0, map.markers.size());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, map.markers.size());
            assertEquals("机构2", map.markers.get(0).getTitle());
            assertEquals("机构3", map.markers.get(1).getTitle());
        } finally {
            fake.stop(0);
        }
    }

    /** a server that answers every request with this reply; the app is pointed at it */
    private static HttpServer answering(String reply) throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        http.start();
        System.setProperty("tgxm.server", "http://127.0.0.1:" + http.getAddress().getPort() + "/index.php/interfaces/");
        return http;
    }

    @Test
    public void recommendListPagesToTheEndAndRefreshReloadsTheFirstPage() throws Exception {
        RecommendRegionActivity a = open(RecommendRegionActivity.class);
        RecyclerView rv = list(a, R.id.rv);
        toEnd(rv);
        assertEquals(7 + 1, rv.getAdapter().getItemCount());
        ((BGARefreshLayout) a.findViewById(R.id.refresh_layout)).beginRefreshing();
        waitFor(() -> rv.getAdapter().getItemCount() == 4 + 1);
        row(rv, 3).performClick();
        assertEquals("1", started(a, CourseDetailActivity.class).getStringExtra("course_id"));
        row(rv, 0).performClick();
        assertEquals("1", started(a, InstituteDetailActivity.class).getStringExtra("institute_id"));
    }

    @Test
    public void videoListShowsAllVideos() throws Exception {
        RecyclerView rv = list(open(VideoRegionActivity.class), R.id.rv);
        toEnd(rv);
        assertEquals(5 + 1, rv.getAdapter().getItemCount());
        assertEquals("豆豆妈妈", text(row(rv, 0), R.id.tv_cover_name));
        assertEquals("我的第一幅水彩画", text(row(rv, 4), R.id.tv_title));
    }

    @Test
    public void articlesPageToTheEndAndOpenTheDetail() throws Exception {
        login();
        PassageActivity a = open(PassageActivity.class);
        RecyclerView rv = list(a, R.id.rv_passage);
        toEnd(rv);
        assertEquals(5 + 1, rv.getAdapter().getItemCount());
        assertEquals("开学前的学习习惯养成", text(row(rv, 4), R.id.tv_title));
        row(rv, 4).performClick();
        assertEquals(5, ((HomeArticleBean) started(a, PassageDetailActivity.class).getSerializableExtra("haha")).getId());
    }

    @Test
    public void articleStarCollectsThenUncollects() throws Exception {
        String user = login();
        PassageDetailActivity a = open(PassageDetailActivity.class,
                new Intent().putExtra("haha", new HomeArticleBean(3, "", "", "")));
        waitFor(() -> text(a, R.id.tv_title).equals("夏季游泳安全须知"));
        assertEquals(server.url() + "page/article?id=3", shadowOf((WebView) a.findViewById(R.id.web)).getLastLoadedUrl());
        ImageView star = (ImageView) a.findViewById(R.id.iv_right);
        assertEquals(R.mipmap.top_sc, shadowOf(star.getDrawable()).getCreatedFromResId());
        star.performClick();
        waitForToast("收藏成功");
        waitFor(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.mipmap.top_sc1);
        assertEquals(1, post("home/article_details", "article_id", "3", "user_id", user).getJSONObject("data").getInt("collect"));
        star.performClick();
        waitForToast("取消收藏成功");
        waitFor(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.mipmap.top_sc);
        assertEquals(0, post("home/article_details", "article_id", "3", "user_id", user).getJSONObject("data").getInt("collect"));
    }

    @Test
    public void clicksThatNeedLoginOpenLoginWhenLoggedOut() throws Exception {
        MainNavigationActivity m = home();
        int[][] clicks = {{0, R.id.ll_newest}, {0, R.id.ll_all_course}, {0, R.id.ll_passage}, {0, R.id.tv_recommend_more},
                {1, 0}, {4, 0}, {4, R.id.bt_subscribe}, {8, R.id.tv_video_more}};
        Class<?>[] targets = {NewestActivity.class, AllCourseActivity.class, PassageActivity.class, RecommendRegionActivity.class,
                InstituteDetailActivity.class, CourseDetailActivity.class, SubscribeActivity.class, VideoRegionActivity.class};
        for (int[] c : clicks) {
            click(m, c);
            started(m, LoginActivity.class);
        }
        PassageActivity p = open(PassageActivity.class);
        row(list(p, R.id.rv_passage), 0).performClick();
        started(p, LoginActivity.class);
        NewestActivity n = open(NewestActivity.class);
        row(list(n, R.id.rv_newest), 1).findViewById(R.id.bt_subscribe).performClick();
        started(n, LoginActivity.class);
        SearchActivity s = open(SearchActivity.class, new Intent().putExtra("name", "钢琴").putExtra("id", "0"));
        row(list(s, R.id.rv), 0).performClick();
        started(s, LoginActivity.class);

        login();
        for (int i = 0; i < clicks.length; i++) {
            click(m, clicks[i]);
            started(m, targets[i]);
        }
    }

    /** clicks the view with this id (0: the row itself) in the home list's row at this position */
    private static void click(MainNavigationActivity m, int[] rowAndId) throws Exception {
        View row = row(list(m, R.id.home_rv), rowAndId[0]);
        (rowAndId[1] == 0 ? row : row.findViewById(rowAndId[1])).performClick();
    }

    private static MainNavigationActivity home() throws Exception {
        MainNavigationActivity m = open(MainNavigationActivity.class);
        waitFor(() -> m.findViewById(R.id.home_rv).getVisibility() == View.VISIBLE);
        while (next(m) != null) ;
        return m;
    }

    private static RecyclerView list(Activity a, int id) {
        return (RecyclerView) a.findViewById(id);
    }

    private static String text(Object parent, int id) {
        View v = parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((View) parent).findViewById(id);
        return ((TextView) v).getText().toString();
    }


    /** keeps the load-more row in view until it shows the end of the paging */
    private static void toEnd(RecyclerView rv) throws Exception {
        waitFor(() -> {
            int last = rv.getAdapter().getItemCount() - 1;
            rv.scrollToPosition(last);
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(last);
            return h != null && h.itemView instanceof TextView && "没有更多数据了".equals(((TextView) h.itemView).getText().toString());
        });
    }

}
