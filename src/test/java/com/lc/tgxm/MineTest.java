/*
 * Robolectric tests of the 我的 tab and the screens it leads to: profile, avatar, account name,
 * password, bookings, address, collections, about, contact, settings and feedback, all run against
 * the test server, plus static helpers that IdentityTest also uses. Tests either seed state with
 * post and check the UI, or act in the UI and check the result with post. mine() builds a fresh
 * main screen into the shared static main and waits for the profile; pick() drives the photo
 * sheet's album choice and returns a file; photo() writes small images; get() downloads server
 * files.
 */
package com.lc.tgxm;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.*;

import com.lc.tgxm.activity.*;
import com.lc.tgxm.fragment.CollectFragment;
import com.lc.tgxm.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MineTest extends AppTest {

    /**
     * One client is shared by every get call.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();

    @Test
    public void profileShowsNameStatusAndCertificateRowOnlyForTeachers() throws Exception {
        // The name is set on the server before the tab is built, so the loaded profile must show
        // it.
        post("info/edit_name", "user_id", login(), "name", "李明");
        View student = mine().getView();
        assertEquals("李明", text(student, R.id.tv_name));
        assertEquals("未实名", text(student, R.id.tv_sm));
        assertEquals(View.GONE, student.findViewById(R.id.rl_certificate).getVisibility());

        // The account from login("2") must see the certificate row that the first account does
        // not.
        login("2");
        assertEquals(View.VISIBLE, mine().getView().findViewById(R.id.rl_certificate).getVisibility());
    }

    @Test
    public void realNameRowDoesNothingWhileTheProfileIsNotLoaded() throws Exception {
        login();
        // An unreachable port makes the profile request fail, producing the network-error toast.
        System.setProperty("tgxm.server", "http://127.0.0.1:1/");
        MainNavigationActivity m = open(MainNavigationActivity.class);
        m.findViewById(R.id.nav_mine).performClick();
        waitForToast("网络异常");
        while (next(m) != null) ;
        m.findViewById(R.id.rl_identify_name).performClick();
        assertNull(next(m));
    }

    @Test
    public void avatarPickedFromTheAlbumIsUploadedAndServedAsTheNewAvatar() throws Exception {
        String id = login();
        MineFragment mine = mine();
        File photo = photo("avatar");
        pick(mine.getActivity(), mine.getView().findViewById(R.id.rl_change_tou), photo);
        waitForToast("上传成功");
        // The avatar URL from the profile is downloaded and must equal the uploaded file's bytes.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), get(post("info/my", "user_id", id).getString("avatar")));
    }

    @Test
    public void accountNameNeedsTwoCharactersThenIsSaved() throws Exception {
        String id = login();
        // The screen starts with an empty name; a one-character name must be refused with the
        // length toast.
        AccountActivity account = open(AccountActivity.class, new Intent().putExtra("name", ""));
        EditText name = (EditText) account.findViewById(R.id.et_name);
        name.setText("李");
        account.findViewById(R.id.tv_right).performClick();
        assertEquals("账户名称长度必须在2~6位之间", ShadowToast.getTextOfLatestToast());
        name.setText("张小红");
        account.findViewById(R.id.tv_right).performClick();
        // The screen finishing marks that the save completed.
        waitFor(account::isFinishing);
        assertEquals("张小红", post("info/my", "user_id", id).getString("name"));
    }

    @Test
    public void passwordChecksThenTheNewPasswordLogsIn() throws Exception {
        String login = post("info/my", "user_id", login()).getString("login");
        PwdUpdateActivity screen = open(PwdUpdateActivity.class);
        // Each case is old, new and confirm password plus the expected toast; order matters, since
        // only the last case succeeds and finishes the screen, which the assertFalse at the top of
        // each pass guards.
        String[][] cases = {{"", "", "", "密码不能为空"}, {"12345", "", "", "密码不能小于6位"},
                {"123456", "", "", "新密码不能为空"}, {"123456", "abc12", "", "新密码不能小于6位"},
                {"123456", "abc123", "", "确认密码不能为空"}, {"123456", "abc123", "abc12", "确认密码不能小于6位"},
                {"123456", "abc123", "abc124", "确认密码与新密码不一致"}, {"12345!", "abc123", "abc123", "密码含有非法字符"},
                {"123456", "abc 12!", "abc 12!", "密码含有非法字符"}, {"654321", "abc123", "abc123", "原密码错误"},
                {"123456", "abc123", "abc123", "修改成功"}};
        int[] ids = {R.id.et_nature_pwd, R.id.et_new_pwd, R.id.et_ensure_pwd};
        for (String[] c : cases) {
            assertFalse(screen.isFinishing());
            for (int i = 0; i < 3; i++) {
                ((TextView) screen.findViewById(ids[i])).setText(c[i]);
            }
            ShadowToast.reset();
            screen.findViewById(R.id.bt_ensure).performClick();
            waitForToast(c[3]);
        }
        assertTrue(screen.isFinishing());
        // Afterwards the new password logs in with code 200 and the old one gets 400.
        assertEquals(200, post("auth/login", "login", login, "password", "abc123").getInt("code"));
        assertEquals(400, post("auth/login", "login", login, "password", "123456").getInt("code"));
    }

    @Test
    public void myBookingsListTheServersBookingAndOpenIt() throws Exception {
        // Books course 1 on the server so the list has exactly one entry.
        post("info/subscribe", "user_id", login(), "course_id", "1", "name", "李明", "phone", newPhone());
        MySubscribeActivity screen = open(MySubscribeActivity.class);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rv_my_subscribe);
        waitFor(() -> list.getChildCount() == 1);
        assertNotNull(withText(list, "少儿钢琴启蒙"));
        list.getChildAt(0).performClick();
        Intent detail = next(screen);
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Tapping the booking opens the course detail screen for course 1.
        assertEquals("1", detail.getStringExtra("course_id"));
    }

    @Test
    public void addressChosenOnThePositionScreenIsSaved() throws Exception {
        String id = login(), here = "哈尔滨市南岗区学府路1号";
        // Key-value pairs set as system properties for the position screen; the finally block
        // clears them so later tests start without them.
        String[] position = {"tgxm.latitude", "45.75", "tgxm.longitude", "126.63", "tgxm.address", here};
        for (int i = 0; i < position.length; i += 2) {
            System.setProperty(position[i], position[i + 1]);
        }
        try {
            MyAddressActivity screen = open(MyAddressActivity.class);
            screen.findViewById(R.id.rl_city_local).performClick();
            Intent choose = next(screen);
            PostionChooseActivity map = open(PostionChooseActivity.class, choose);
            TextView head = (TextView) map.findViewById(R.id.tv_address);
            waitFor(() -> here.equals(head.getText().toString()));
            ((View) head.getParent().getParent()).performClick();
            map.findViewById(R.id.tv_right).performClick();
            // The position screen returns result code 1, which is handed back to the address
            // screen unchanged.
            assertEquals(1, shadowOf(map).getResultCode());
            shadowOf(screen).receiveResult(choose, 1, shadowOf(map).getResultIntent());
            assertEquals(here, text(screen.getWindow().getDecorView(), R.id.tv_address_content));
            screen.findViewById(R.id.tv_right).performClick();
            waitForToast("保存成功");
            assertEquals(here, post("info/my", "user_id", id).getString("address"));
        } finally {
            for (int i = 0; i < position.length; i += 2) {
                System.clearProperty(position[i]);
            }
        }
    }

    @Test
    public void positionScreenWithoutALocationFixOrASearchResultStaysUp() throws Exception {
        PostionChooseActivity map = open(PostionChooseActivity.class);
        // With no position properties set, the screen reports a failed location.
        waitForToast("定位失败");
        ((View) map.findViewById(R.id.tv_address).getParent().getParent()).performClick();
        // Clicking the row with no location result leaves the check mark hidden.
        assertEquals(View.GONE, map.findViewById(R.id.iv_duihao).getVisibility());
        // A null search result must not crash the screen.
        map.onPoiSearched(null, 1804);
    }

    @Test
    public void collectionsListTeacherCourseArticleAndLongPressUncollects() throws Exception {
        String id = login();
        for (String target : new String[]{"teacher_id", "course_id", "article_id"}) {
            post("home/collect_article", "user_id", id, target, "1");
        }
        MyCollectActivity screen = open(MyCollectActivity.class);
        ViewPager pager = (ViewPager) screen.findViewById(R.id.vp_collect);
        // Moving to the middle page makes the pager create both neighbouring pages as well, so all
        // three lists exist.
        pager.setCurrentItem(1);
        String[] names = {"姓名：王丽", "少儿钢琴启蒙", "如何为孩子选择合适的兴趣班"};
        RecyclerView[] lists = new RecyclerView[3];
        for (int i = 0; i < 3; i++) {
            RecyclerView list = lists[i] = (RecyclerView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView().findViewById(R.id.rv_collect);
            String name = names[i];
            waitFor(() -> withText(list, name) != null);
        }
        // Each list is long-pressed from the last to the first, none may open a screen, and the
        // dialog left is the teacher list's.
        for (int i = 2; i >= 0; i--) {
            longPress(lists[i].getChildAt(0));
            assertNull(next(screen));
        }
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        waitForToast("取消收藏成功");
        waitFor(() -> lists[0].getAdapter().getItemCount() == 0);
        // The server's type 1 collection list must now be empty.
        assertEquals(0, post("info/my_collect", "user_id", id, "type", "1").getJSONArray("data").length());
    }

    /** holds a finger on this view past the long-press time, then lifts it */
    private static void longPress(View v) {
        // Both events share the down time t, so they form one gesture.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Idling the looper past the tap and long-press timeouts lets the long-press callback run
        // while the finger is still down.
        ShadowLooper.idleMainLooper(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout(), TimeUnit.MILLISECONDS);
        v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        // Runs whatever the up event posted.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void olderCollectionTabsShowTheCollectedCourseAndArticle() throws Exception {
        String id = login();
        post("home/collect_article", "user_id", id, "course_id", "1");
        post("home/collect_article", "user_id", id, "article_id", "1");
        MyCollectActivity screen = open(MyCollectActivity.class);
        String[] names = {"少儿钢琴启蒙", "如何为孩子选择合适的兴趣班"};
        for (int i = 1; i <= 2; i++) {
            // Creates the type 1 and type 2 tabs directly and adds each to the screen's content.
            Fragment tab = CollectFragment.getInstance(i);
            screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
            RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.rv_collect);
            String name = names[i - 1];
            waitFor(() -> withText(list, name) != null);
        }
    }

    @Test
    public void aCollectedCourseLeavesTheTeacherAndArticleWithItsIdUncollected() {
        // Collections are kept per kind, so id 3 collected as a course stays uncollected as
        // teacher and article.
        BaseApplication.BasePreferences.collectCourse("3");
        assertTrue(BaseApplication.BasePreferences.isCollectCourse("3"));
        assertFalse(BaseApplication.BasePreferences.isCollectTeacher("3"));
        assertFalse(BaseApplication.BasePreferences.isCollectArticle(3));
    }

    @Test
    public void aboutContactSettingsVersionAndFeedback() throws Exception {
        login();
        WebView about = (WebView) open(AboutUsActivity.class).findViewById(R.id.web);
        // The about page is loaded from the server's info/about URL.
        assertEquals(server.url() + "info/about", shadowOf(about).getLastLoadedUrl());

        ContactActivity contact = open(ContactActivity.class);
        waitFor(() -> "示例学苑客服：400-045-1234".equals(text(contact.getWindow().getDecorView(), R.id.tv_tel)));
        ((ShadowApplicationPackageManager) shadowOf(contact.getPackageManager())).setShouldShowRequestPermissionRationale(CALL_PHONE, true);
        contact.findViewById(R.id.btn_call).performClick();
        assertArrayEquals(new String[]{CALL_PHONE}, shadowOf(contact).getLastRequestedPermission().requestedPermissions);

        SettingActivity settings = open(SettingActivity.class);
        assertEquals("1.0", text(settings.getWindow().getDecorView(), R.id.tv_version));
        settings.findViewById(R.id.rl_version).performClick();
        VersionActivity version = open(VersionActivity.class, next(settings));
        View v = version.getWindow().getDecorView();
        assertEquals("当前版本：1.0", text(v, R.id.tv_version));
        // The update label must change once the version answer arrives.
        waitFor(() -> "发现新版本".equals(text(v, R.id.tv_update)));

        settings.findViewById(R.id.rl_advice).performClick();
        AdviceActivity screen = open(AdviceActivity.class, next(settings));
        ((EditText) screen.findViewById(R.id.advice_edit)).setText("希望增加更多编程课程");
        screen.findViewById(R.id.submit_btn).performClick();
        // Feedback is acknowledged with a popup, and dismissing it finishes the screen.
        waitFor(() -> shadowOf(screen.getApplication()).getLatestPopupWindow() != null);
        PopupWindow thanks = shadowOf(screen.getApplication()).getLatestPopupWindow();
        assertNotNull(withText(thanks.getContentView(), "感谢您的反馈"));
        thanks.dismiss();
        assertTrue(screen.isFinishing());
    }


    /** the main screen of the last mine() */
    static ActivityController<MainNavigationActivity> main;

    /** the 我的 tab of a new main screen, once info/my has answered */
    static MineFragment mine() throws Exception {
        // The main screen is created, started and resumed here, before switching to the 我的 tab.
        main = Robolectric.buildActivity(MainNavigationActivity.class).setup();
        main.get().findViewById(R.id.nav_mine).performClick();
        MineFragment[] mine = new MineFragment[1];
        // Keeps the last MineFragment found among the screen's fragments and waits until its
        // status text is non-empty, meaning the profile has been shown.
        waitFor(() -> {
            for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
                mine[0] = f instanceof MineFragment ? (MineFragment) f : mine[0];
            }
            return mine[0] != null && text(mine[0].getView(), R.id.tv_sm).length() > 0;
        });
        return mine[0];
    }

    /** picks the file in the album of the trigger's photo sheet */
    static void pick(Activity host, View trigger, File file) {
        // Permissions are granted first so the click opens the photo sheet.
        shadowOf(host.getApplication()).grantPermissions(READ_PHONE_STATE, READ_EXTERNAL_STORAGE, CAMERA, WRITE_EXTERNAL_STORAGE);
        trigger.performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从手机相册中选择").performClick();
        // Returns the file's URI as the result of the album intent that the choice started.
        shadowOf(host).receiveResult(next(host), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /**
     * IdentityTest checks that the displayed picture has this width.
     */
    static final int PHOTO_WIDTH = 37;

    /** a real picture, one pixel high, of its own colour */
    static File photo(String name) throws Exception {
        BufferedImage image = new BufferedImage(PHOTO_WIDTH, 1, BufferedImage.TYPE_INT_RGB);
        // The first pixel gets a time-based colour so two photos, even with the same name, have
        // different bytes and uploads can be told apart.
        image.setRGB(0, 0, (int) System.nanoTime());
        File file = Files.createTempFile(name, ".jpg").toFile();
        ImageIO.write(image, "png", file);
        return file;
    }

    /** a GET's body, null unless 200 */
    static byte[] get(String url) throws Exception {
        try (Response r = HTTP.newCall(new Request.Builder().url(url).build()).execute()) {
            // Any unsuccessful status gives null, which is what lets upload() probe several paths.
            return r.isSuccessful() ? r.body().bytes() : null;
        }
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

}
