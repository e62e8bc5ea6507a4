/*
 * Exercises the home tab and the screens it leads to against the in-process server: newest, all
 * courses with its map, recommendations, videos, articles, search and article detail. The tests
 * drive location with tgxm.* system properties that they set and clear. They switch tgxm.server to
 * an unreachable address so that later requests fail. home opens the main screen and drains the
 * intents it starts while loading. row, loadRow and toEnd scroll a RecyclerView until a row or the
 * load-more footer shows the wanted text, polling the main looper through waitFor. openThenOffline
 * holds the server's lock so the first page answers only after the address has been switched,
 * which gives retryFailedPage a failed page to retry.
 */
package com.lc.tgxm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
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
import com.lc.tgxm.adapter.HomeAdapter;
import com.lc.tgxm.model.HomeArticleBean;
import com.lc.tgxm.model.RecommendBean;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.sun.net.httpserver.HttpServer;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;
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
        // With these properties set, the home screen is expected to get this position, city and
        // address. They are cleared in finally, so the second home() below and later tests get no
        // location.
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
        // The location toast joins the city and the address.
        assertEquals("哈尔滨市南岗区西大直街1号", ShadowToast.getTextOfLatestToast());
        assertEquals("45.75", BaseApplication.BasePreferences.getUserLatitude());
        // The banner's first child is its ViewPager, whose adapter must hold 3 pages.
        assertEquals(3, ((ViewPager) ((ViewGroup) m.findViewById(R.id.banner)).getChildAt(0)).getAdapter().getCount());
        RecyclerView rv = list(m, R.id.home_rv);
        // Row 1 is an institution and row 4 is a course; row 8 holds the nested list of videos.
        assertEquals("小蜜蜂艺术培训中心", text(row(rv, 1), R.id.tv_title));
        assertEquals("少儿钢琴启蒙", text(row(rv, 4), R.id.tv_title));
        RecyclerView videos = (RecyclerView) row(rv, 8).findViewById(R.id.rv_home_itunes);
        assertEquals(4, videos.getAdapter().getItemCount());
        // Paging the home list to its end adds one video to the nested list, taking it from 4 to
        // 5.
        toEnd(rv);
        assertEquals(5, videos.getAdapter().getItemCount());

        ShadowToast.reset();
        MainNavigationActivity lost = home();
        // No location properties are set now. Idling the looper for seven seconds must give
        // exactly one failure toast and leave the city label empty.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        assertEquals("定位失败", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("", text(lost, R.id.tv_local));
    }

    @Test
    public void locationStopsWhenTheHomeScreenIsDestroyed() throws Exception {
        // The screen is destroyed before the coordinates appear, so the latitude in preferences
        // staying empty shows that locating stopped with the activity.
        ActivityController<MainNavigationActivity> c = Robolectric.buildActivity(MainNavigationActivity.class).setup();
        c.pause().stop().destroy();
        System.setProperty("tgxm.latitude", "45.75");
        System.setProperty("tgxm.longitude", "126.63");
        try {
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        } finally {
            System.clearProperty("tgxm.latitude");
            System.clearProperty("tgxm.longitude");
        }
        assertEquals("", BaseApplication.BasePreferences.getUserLatitude());
    }

    @Test
    public void failedRefreshAndLoadMoreEndTheirSpinnersAndRetryLoadsTheMissedPage() throws Exception {
        MainNavigationActivity m = home();
        RecyclerView rv = list(m, R.id.home_rv);
        RecyclerView videos = (RecyclerView) row(rv, 8).findViewById(R.id.rv_home_itunes);
        // failedRefreshEnds leaves tgxm.server at the unreachable address, so the next page
        // request fails and the footer shows the retry text.
        failedRefreshEnds(m);
        View retry = loadRow(rv, "加载失败，点击重试");
        // The address is restored before retry is clicked, so the missed page loads and paging
        // still reaches 5 videos.
        System.setProperty("tgxm.server", server.url());
        retry.performClick();
        toEnd(rv);
        assertEquals(5, videos.getAdapter().getItemCount());
    }

    @Test
    public void refreshAfterPagingToTheEndLetsThePagesLoadAgain() throws Exception {
        MainNavigationActivity m = home();
        RecyclerView rv = list(m, R.id.home_rv);
        RecyclerView videos = (RecyclerView) row(rv, 8).findViewById(R.id.rv_home_itunes);
        toEnd(rv);
        // After the list has reached its end, a refresh must let paging run again and reach the
        // same 5 videos.
        refresh(m);
        toEnd(rv);
        assertEquals(5, videos.getAdapter().getItemCount());
    }

    @Test
    public void bannerOpensTheInstitutionOrTheWebPage() throws Exception {
        MainNavigationActivity m = home();
        ViewGroup pager = (ViewGroup) ((ViewGroup) m.findViewById(R.id.banner)).getChildAt(0);
        // Banner page 0 opens institution 1; page 1 opens web banner 2, whose page is then fetched
        // from the server to check its content.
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
            // The search is retried on every poll until the started intent carries an id; each try
            // takes one intent from the queue through next.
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
        // Search results mix courses and articles: row 0 opens a course detail, and row 1 opens an
        // article detail with a HomeArticleBean under the "haha" extra.
        assertEquals("少儿钢琴启蒙", text(row(rv, 0), R.id.tv_title));
        assertEquals("学钢琴的最佳年龄是几岁", text(row(rv, 1), R.id.tv_title));
        row(rv, 0).performClick();
        assertEquals("1", started(s, CourseDetailActivity.class).getStringExtra("course_id"));
        row(rv, 1).performClick();
        assertEquals(2, ((HomeArticleBean) started(s, PassageDetailActivity.class).getSerializableExtra("haha")).getId());

        // The server goes offline after the first page, so page two fails at row 4. The retry
        // loads it, leaving 5 results plus the footer row.
        RecyclerView more = list(openThenOffline(SearchActivity.class, new Intent().putExtra("name", "学").putExtra("id", "0")), R.id.rv);
        retryFailedPage(more, 4);
        toEnd(more);
        assertEquals(5 + 1, more.getAdapter().getItemCount());
        assertEquals("开学前的学习习惯养成", text(row(more, 4), R.id.tv_title));
    }

    @Test
    public void chosenSearchCategoryStaysAfterRefreshAndLoadMore() throws Exception {
        MainNavigationActivity m = home();
        EditText et = (EditText) m.findViewById(R.id.et_search);
        et.setText("钢琴");
        waitFor(() -> {
            et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            return next(m).getStringExtra("id") != null;
        });
        m.findViewById(R.id.tv_select).performClick();
        View popu = shadowOf(m.getApplication()).getLatestPopupWindow().getContentView();
        // Row 2 of the category popup is chosen; the search intent must still carry id "2" after a
        // refresh and a load-more.
        row((RecyclerView) popu.findViewById(R.id.rv_popu), 2).performClick();
        assertEquals("课程", text(m, R.id.tv_select));
        refresh(m);
        toEnd(list(m, R.id.home_rv));
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("2", next(m).getStringExtra("id"));
    }

    @Test
    public void newestListsInstitutionsCoursesAndVideos() throws Exception {
        login();
        NewestActivity a = open(NewestActivity.class);
        RecyclerView rv = list(a, R.id.rv_newest);
        // The list is polled until all 9 rows have arrived.
        waitFor(() -> rv.getAdapter().getItemCount() == 9);
        assertEquals("未来之星围棋社", text(row(rv, 0), R.id.tv_title));
        assertEquals("朵朵", text(row(rv, 2), R.id.tv_cover_name));
        row(rv, 0).performClick();
        assertEquals("6", started(a, InstituteDetailActivity.class).getStringExtra("institute_id"));
        row(rv, 1).performClick();
        assertEquals("8", started(a, CourseDetailActivity.class).getStringExtra("course_id"));
        // The booking button inside a course row starts SubscribeActivity, separately from the
        // row's own click.
        row(rv, 1).findViewById(R.id.bt_subscribe).performClick();
        assertEquals("8", started(a, SubscribeActivity.class).getStringExtra("course_id"));
        failedRefreshEnds(a);
    }

    @Test
    public void allCoursesListedWithOneMarkerEachAndSearchedByName() throws Exception {
        ActivityController<AllCourseActivity> screen = Robolectric.buildActivity(AllCourseActivity.class).setup();
        AllCourseActivity a = screen.get();
        // Opening the screen must request location, phone state and storage permissions in one
        // request.
        assertTrue(Arrays.asList(shadowOf(a).getLastRequestedPermission().requestedPermissions).containsAll(
                Arrays.asList(ACCESS_FINE_LOCATION, READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE)));
        RecyclerView rv = list(a, R.id.rv);
        AMap map = ((MapView) a.findViewById(R.id.map)).getMap();
        // The list and the map markers are polled together until both hold all 8 courses.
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
        // Destroying the screen must remove every marker.
        screen.pause().stop().destroy();
        assertTrue(map.markers.isEmpty());
    }

    @Test
    public void allCoursesAddsTheMarkersOnTheMainThreadAndSkipsOnlyACourseWithBadCoordinates() throws Exception {
        // AsyncTasks are queued instead of run, so the test chooses the thread that runs the
        // marker task.
        List<Runnable> background = new CopyOnWriteArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        // Template for one course: %1$d reuses the id for the name, the cate id and the cate name,
        // and %s sets the latitude.
        String course = "{\"id\":%d,\"name\":\"课程%1$d\",\"longitude\":\"126.63\",\"latitude\":\"%s\","
                + "\"cate\":{\"id\":\"%1$d\",\"cate_name\":\"机构%1$d\",\"cate_icon\":\"\"}}";
        // Course 1 gets the latitude "45,75", which contains a comma; courses 2 and 3 get valid
        // latitudes.
        HttpServer fake = answering(new TreeMap<>(), new String[1], "{\"code\":200,\"message\":\"成功\",\"data\":["
                + String.format(course, 1, "45,75") + "," + String.format(course, 2, "45.75") + "," + String.format(course, 3, "45.76") + "]}");
        try {
            AllCourseActivity a = open(AllCourseActivity.class);
            AMap map = ((MapView) a.findViewById(R.id.map)).getMap();
            // Exactly one background task is expected once the course list has answered.
            waitFor(() -> background.size() == 1);
            Thread task = new Thread(background.get(0));
            task.start();
            task.join();
            // Running the task on a plain thread adds no markers yet; they appear only when the
            // main looper runs what the task posted.
            assertEquals(0, map.markers.size());
            shadowOf(Looper.getMainLooper()).idle();
            // Two markers, for courses 2 and 3 in that order: the course with the bad latitude is
            // skipped and the others are still added.
            assertEquals(2, map.markers.size());
            assertEquals("机构2", map.markers.get(0).getTitle());
            assertEquals("机构3", map.markers.get(1).getTitle());
        } finally {
            // The fake server is stopped in finally; answering had also moved tgxm.server, which
            // pointAppAtServer sets back before the next test.
            fake.stop(0);
        }
    }

    @Test
    public void recommendListPagesToTheEndAndRefreshReloadsTheFirstPage() throws Exception {
        RecommendRegionActivity a = open(RecommendRegionActivity.class);
        RecyclerView rv = list(a, R.id.rv);
        toEnd(rv);
        // After paging to the end the list holds 7 items plus the footer; a refresh brings back
        // the first page's 4 plus the footer.
        assertEquals(7 + 1, rv.getAdapter().getItemCount());
        ((BGARefreshLayout) a.findViewById(R.id.refresh_layout)).beginRefreshing();
        waitFor(() -> rv.getAdapter().getItemCount() == 4 + 1);
        // Row 3 is a course and row 0 is an institution.
        row(rv, 3).performClick();
        assertEquals("1", started(a, CourseDetailActivity.class).getStringExtra("course_id"));
        row(rv, 0).performClick();
        assertEquals("1", started(a, InstituteDetailActivity.class).getStringExtra("institute_id"));
        failedRefreshEnds(a);
    }

    @Test
    public void videoListShowsAllVideos() throws Exception {
        RecyclerView rv = list(openThenOffline(VideoRegionActivity.class, new Intent()), R.id.rv);
        retryFailedPage(rv, 4);
        toEnd(rv);
        assertEquals(5 + 1, rv.getAdapter().getItemCount());
        assertEquals("豆豆妈妈", text(row(rv, 0), R.id.tv_cover_name));
        assertEquals("我的第一幅水彩画", text(row(rv, 4), R.id.tv_title));
    }

    @Test
    public void aTappedVideoCoverShowsAgainWhenItsRowIsReusedForAnotherVideo() throws Exception {
        login();
        // In the video list, row 0 is tapped and then rebound to item 1; in the newest list, the
        // video at row 2 is rebound to item 5.
        coverShowsAgain(list(open(VideoRegionActivity.class), R.id.rv), 0, 1);
        RecyclerView newest = list(open(NewestActivity.class), R.id.rv_newest);
        waitFor(() -> newest.getAdapter().getItemCount() == 9);
        coverShowsAgain(newest, 2, 5);
    }

    /** taps the video cover in this row, then binds the row's view to the other video, as scrolling does */
    private static void coverShowsAgain(RecyclerView rv, int tapped, int other) throws Exception {
        View row = row(rv, tapped);
        JCVideoPlayer player = (JCVideoPlayer) row.findViewById(R.id.player);
        row.findViewById(R.id.rl_cover).performClick();
        assertEquals(View.GONE, row.findViewById(R.id.rl_cover).getVisibility());
        String tappedUrl = player.url;
        // Binding the same holder to another position imitates recycling. The cover must show
        // again, the player URL must change and the player must be in its normal state.
        rv.getAdapter().bindViewHolder(rv.findViewHolderForAdapterPosition(tapped), other);
        assertEquals(View.VISIBLE, row.findViewById(R.id.rl_cover).getVisibility());
        assertNotEquals(tappedUrl, player.url);
        assertEquals(JCVideoPlayer.CURRENT_STATE_NORMAL, player.currentState);
    }

    @Test
    public void aHeadViewAddedToTheHomeAdapterShowsAboveItsItems() {
        Context c = RuntimeEnvironment.getApplication();
        // One institution bean is enough to check that the head view is placed above it.
        List<RecommendBean> items = new ArrayList<>(Arrays.asList(new RecommendBean(1, "6", "", "未来之星围棋社", "", "", "5", "0", "")));
        HomeAdapter adapter = new HomeAdapter(items, c);
        RecyclerView rv = new RecyclerView(c);
        rv.setLayoutManager(new LinearLayoutManager(c));
        rv.setAdapter(adapter);
        layout(rv);
        View head = new TextView(c);
        adapter.addHeadView(head);
        // A second layout pass after addHeadView must show two children, with the head first.
        layout(rv);
        assertEquals(2, rv.getChildCount());
        assertSame(head, rv.getChildAt(0));
        assertEquals("未来之星围棋社", text(rv.getChildAt(1), R.id.tv_title));
        // Adding a head view to an empty adapter must not throw.
        new HomeAdapter(new ArrayList<>(), c).addHeadView(new TextView(c));
    }

    private static void layout(View v) {
        // The view is measured exactly at 720x1280 and laid out, so the RecyclerView creates its
        // children without a window.
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 1280);
    }

    @Test
    public void articlesPageToTheEndAndOpenTheDetail() throws Exception {
        login();
        PassageActivity a = openThenOffline(PassageActivity.class, new Intent());
        RecyclerView rv = list(a, R.id.rv_passage);
        retryFailedPage(rv, 4);
        toEnd(rv);
        assertEquals(5 + 1, rv.getAdapter().getItemCount());
        assertEquals("开学前的学习习惯养成", text(row(rv, 4), R.id.tv_title));
        row(rv, 4).performClick();
        assertEquals(5, ((HomeArticleBean) started(a, PassageDetailActivity.class).getSerializableExtra("haha")).getId());
        failedRefreshEnds(a);
    }

    @Test
    public void articleStarCollectsThenUncollects() throws Exception {
        String user = login();
        PassageDetailActivity a = open(PassageDetailActivity.class,
                new Intent().putExtra("haha", new HomeArticleBean(3, "", "", "")));
        // The bean passed in has empty text, so the title is polled until the detail request fills
        // it.
        waitFor(() -> text(a, R.id.tv_title).equals("夏季游泳安全须知"));
        assertEquals(server.url() + "page/article?id=3", shadowOf((WebView) a.findViewById(R.id.web)).getLastLoadedUrl());
        ImageView star = (ImageView) a.findViewById(R.id.iv_right);
        // The star starts as top_sc and changes to top_sc1 after collecting, then back after
        // uncollecting; each step is confirmed by the server's collect flag.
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
    public void loggedInHomeShowsABookedCourseAsBooked() throws Exception {
        // Course 1 is booked directly for a fresh user; the course at home-list row 4 must then
        // hide its booking button.
        post("info/subscribe", "user_id", login(), "course_id", "1", "name", "李明", "phone", newPhone());
        View course = row(list(home(), R.id.home_rv), 4);
        assertEquals("少儿钢琴启蒙", text(course, R.id.tv_title));
        assertEquals(View.GONE, course.findViewById(R.id.bt_subscribe).getVisibility());
    }

    @Test
    public void clicksThatNeedLoginOpenLoginWhenLoggedOut() throws Exception {
        MainNavigationActivity m = home();
        // Each pair is a home-list row and a view id inside it, where 0 means the row itself.
        // targets is parallel and names the screen each click opens once logged in.
        int[][] clicks = {{0, R.id.ll_newest}, {0, R.id.ll_all_course}, {0, R.id.ll_passage}, {0, R.id.tv_recommend_more},
                {1, 0}, {4, 0}, {4, R.id.bt_subscribe}, {8, R.id.tv_video_more}};
        Class<?>[] targets = {NewestActivity.class, AllCourseActivity.class, PassageActivity.class, RecommendRegionActivity.class,
                InstituteDetailActivity.class, CourseDetailActivity.class, SubscribeActivity.class, VideoRegionActivity.class};
        // While logged out, every click starts LoginActivity; started consumes each intent, so
        // each check sees only its own.
        for (int[] c : clicks) {
            click(m, c);
            started(m, LoginActivity.class);
        }
        // The same login guard must hold on the article list, the newest list and the search
        // results.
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
        // The home list turns visible once the home data has loaded.
        waitFor(() -> m.findViewById(R.id.home_rv).getVisibility() == View.VISIBLE);
        while (next(m) != null) ;
        return m;
    }

    private static RecyclerView list(Activity a, int id) {
        return (RecyclerView) a.findViewById(id);
    }

    /** opens the screen while the server (whose handle() is synchronized) holds back the first answer; later requests fail */
    private static <T extends Activity> T openThenOffline(Class<T> cls, Intent intent) {
        T a;
        // The test holds the server's monitor, so the first request waits. The address is switched
        // before the monitor is released, so the first page answers and the requests after it
        // fail.
        synchronized (server) {
            a = open(cls, intent);
        }
        System.setProperty("tgxm.server", "http://127.0.0.1:1/");
        return a;
    }

    /** waits for the load-more row at this position to show the failure, then taps it with the server back */
    private static void retryFailedPage(RecyclerView rv, int position) throws Exception {
        // row scrolls as well, so the footer is brought into view on every poll.
        waitFor(() -> "加载失败，点击重试".equals(((TextView) row(rv, position)).getText().toString()));
        System.setProperty("tgxm.server", server.url());
        row(rv, position).performClick();
    }

    /** a pull-to-refresh whose request fails stops refreshing */
    private static void failedRefreshEnds(Activity a) throws Exception {
        System.setProperty("tgxm.server", "http://127.0.0.1:1/");
        refresh(a);
    }

    /** pulls to refresh and waits until refreshing has ended */
    private static void refresh(Activity a) throws Exception {
        BGARefreshLayout layout = (BGARefreshLayout) a.findViewById(R.id.refresh_layout);
        layout.beginRefreshing();
        // The status returns to IDLE whether the refresh request succeeded or failed.
        waitFor(() -> layout.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.IDLE);
    }

    private static String text(Object parent, int id) {
        // parent must be an Activity or a View; anything else fails with a ClassCastException.
        View v = parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((View) parent).findViewById(id);
        return ((TextView) v).getText().toString();
    }


    /** keeps the load-more row in view until it shows this text, and returns it */
    private static View loadRow(RecyclerView rv, String text) throws Exception {
        View[] row = new View[1];
        waitFor(() -> {
            // The footer is the last adapter position, recomputed on every poll because each
            // loaded page makes the list longer.
            int last = rv.getAdapter().getItemCount() - 1;
            rv.scrollToPosition(last);
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(last);
            row[0] = h == null ? null : h.itemView;
            // Only a TextView footer can match; a position that is not yet laid out gives null,
            // and polling goes on.
            return row[0] instanceof TextView && text.equals(((TextView) row[0]).getText().toString());
        });
        return row[0];
    }

    /** keeps the load-more row in view until it shows the end of the paging */
    private static void toEnd(RecyclerView rv) throws Exception {
        loadRow(rv, "没有更多数据了");
    }

}
