/*
 * Checks the teacher and institution screens against the server the tests run with. tab logs in,
 * stores a position, opens the main screen and returns the chosen fragment's view; tests then
 * match the texts that shown joins with "|". filter and waitForReplies cope with asynchronous
 * work: the popup rows come from a request, and list loads run on threads named AsyPost whose
 * replies are posted to the main looper. Other tests bind the adapters directly to measure item
 * gaps on a reused row, and check that loading more on an empty filtered list logs no
 * IndexOutOfBoundsException. Still others follow the detail screens' buttons to the intents they
 * start.
 */
package com.lc.tgxm;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.tgxm.activity.CheckPicActivity;
import com.lc.tgxm.activity.InstituteDetailActivity;
import com.lc.tgxm.activity.MainNavigationActivity;
import com.lc.tgxm.activity.StudentActivity;
import com.lc.tgxm.activity.SubscribeActivity;
import com.lc.tgxm.activity.TeacherDetailActivity;
import com.lc.tgxm.adapter.EduInstitutionAdapter;
import com.lc.tgxm.adapter.TeacherAdapter;
import com.lc.tgxm.fragment.EduFragment;
import com.lc.tgxm.fragment.GoodStudentFragment;
import com.lc.tgxm.fragment.TeacherFragement;
import com.lc.tgxm.model.InstitutionBean;
import com.lc.tgxm.model.TeacherBaseBean;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import static android.Manifest.permission.CALL_PHONE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TeacherInstituteTest extends AppTest {

    /** the texts shown under this view, joined by "|" */
    static String shown(View v) {
        // Hidden subtrees add nothing, so text in views that are not visible never matches.
        if (v.getVisibility() != View.VISIBLE) return "";
        // A TextView ends the descent and always adds "|", so an empty text still adds a lone
        // separator; that is why expected strings contain "|" runs such as a label followed
        // directly by "|".
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        // The loop condition also stops at once for a plain View, which then yields "".
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) b.append(shown(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }




    /**
     * Reads whichever popup window the application showed last, so callers call this after the
     * click that opens the popup they want.
     */
    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static View tab(int nav, Class<? extends Fragment> cls) throws Exception {
        // The default position for the listing tests; the distances in their expected texts depend
        // on it.
        return tab(nav, cls, "126.6345", "45.7569");
    }

    /** the view of this tab of a new main screen, for a new user at this position */
    private static View tab(int nav, Class<? extends Fragment> cls, String longitude, String latitude) throws Exception {
        // Login and coordinates are stored before the main screen opens, so they are in place when
        // the tab loads.
        login();
        BaseApplication.BasePreferences.putUserLongitude(longitude);
        BaseApplication.BasePreferences.putUserLatitude(latitude);
        MainNavigationActivity main = open(MainNavigationActivity.class);
        main.findViewById(nav).performClick();
        // Fragments are added only after the navigation click, so the manager is polled until it
        // has some.
        waitFor(() -> !main.getSupportFragmentManager().getFragments().isEmpty());
        // Returns the first fragment of the wanted class; if there is none, the test fails with
        // the class as the message.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return f.getView();
        throw new AssertionError(cls);
    }

    /** opens the filter popup of this tab button and chooses a row */
    private static void filter(View root, int button, int row) throws Exception {
        root.findViewById(button).performClick();
        RecyclerView names = (RecyclerView) popup().findViewById(R.id.rv_select_institute);
        // The names arrive by request, so the list is polled until it holds more than row entries,
        // e.g. row 1 needs at least two.
        waitFor(() -> names.getAdapter().getItemCount() > row);
        // closes and reopens it, as it may have been shown before the names arrived
        root.findViewById(button).performClick();
        root.findViewById(button).performClick();
        // popup() now returns the reopened window, so the row is taken from the list that is
        // currently shown.
        row((RecyclerView) popup().findViewById(R.id.rv_select_institute), row).performClick();
    }

    /** runs the main looper until no request is out and every reply has been handed over */
    private static void waitForReplies() throws Exception {
        // Request threads are recognised by the name AsyPost; once none is alive, idling the main
        // looper runs the callbacks they posted, so counts read afterwards are final.
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("AsyPost")));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A 1600dp tall screen lets the list lay out more rows at once, so more of the listing is in
     * the view tree for shown.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    public void teacherTabListsByCategoryAndAFilterReloadsIt() throws Exception {
        View root = tab(R.id.nav_szll, TeacherFragement.class);
        waitFor(() -> shown(root).contains("体育"));
        assertTrue(shown(root).contains("|艺术|姓名：王丽|教龄：12 年|学历：硕士|职称：高级教师|0.1km|立即预约|姓名：陈静|"));
        assertTrue(shown(root).contains("|体育|姓名：李强|"));
        ListView groups = (ListView) root.findViewById(R.id.rv);
        BGARefreshLayout refresh = (BGARefreshLayout) root.findViewById(R.id.rga_refresh);
        refresh.beginLoadingMore();
        // One load more takes the list from two category groups to four. A further load must add
        // nothing, and that can only be checked after waitForReplies, since a count that stays the
        // same can't be waited for.
        waitFor(() -> groups.getCount() == 4);
        refresh.beginLoadingMore();
        waitForReplies();
        assertEquals(4, groups.getCount());
        refresh.beginRefreshing();
        // A refresh goes back to the first page, so the count falls to the first load's two
        // groups.
        waitFor(() -> groups.getCount() == 2);
        // Row 1 is the first distance choice after the leading entry; the reloaded listing must
        // lose one teacher and the whole second category.
        filter(root, R.id.rl_by_distance, 1);
        assertTrue(shown(popup()).startsWith("全部|1km|3km|"));
        waitFor(() -> !shown(root).contains("陈静"));
        assertTrue(shown(root).contains("|艺术|姓名：王丽|") && shown(root).contains("|姓名：孙悦|") && !shown(root).contains("体育"));
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void institutionTabListsByCategoryLoadsMoreAndAFilterReloadsIt() throws Exception {
        View root = tab(R.id.nav_edu, EduFragment.class);
        waitFor(() -> shown(root).contains("体育"));
        assertTrue(shown(root).contains("|艺术|小蜜蜂艺术培训中心|哈尔滨市南岗区西大直街118号|0.0km|七彩画室|"));
        BGARefreshLayout refresh = (BGARefreshLayout) root.findViewById(R.id.bga_refresh);
        refresh.beginLoadingMore();
        waitFor(() -> shown(root).contains("博学堂学科辅导"));
        // Splitting on the name gives one more part than there are matches, so a result of 1 means
        // loading more did not repeat a first-page institution.
        assertEquals(1, shown(root).split("七彩画室").length - 1);
        ListView groups = (ListView) root.findViewById(R.id.rv_edu);
        refresh.beginLoadingMore();
        waitForReplies();
        assertEquals(4, groups.getCount());
        refresh.beginRefreshing();
        // Refresh brings back the first page, which has three groups here.
        waitFor(() -> groups.getCount() == 3);
        // Row 1 of the category filter is the second category; once the first category's name is
        // gone, the listing must end with that category's single institution.
        filter(root, R.id.rl_by_category, 1);
        assertTrue(shown(popup()).startsWith("艺术|体育|语言|"));
        waitFor(() -> !shown(root).contains("艺术"));
        assertTrue(shown(root).endsWith("|体育|冠军少儿体育馆|哈尔滨市南岗区学府路52号|1.3km|"));
    }

    @Test
    public void aCategoryRowBoundAgainKeepsOneGapUnderEachOfItsItems() {
        TeacherBaseBean.TeacherModel t = new TeacherBaseBean.TeacherModel("1", "王丽", "", "12", "5", "硕士", "", "", "100", "高级教师", "0");
        // Two items in one category; a bottom gap of 3 after two binds is the single gap, so the
        // second bind must not add another decoration.
        assertEquals(3, gapAfterTwoBinds(new TeacherAdapter(0, Arrays.asList(new TeacherBaseBean("1", "艺术", Arrays.asList(t, t), 2)))));
        InstitutionBean.InstiModel i = new InstitutionBean.InstiModel("1", "七彩画室", "5", "", "100", "");
        assertEquals(3, gapAfterTwoBinds(new EduInstitutionAdapter(0, Arrays.asList(new InstitutionBean(1, "1", "艺术", Arrays.asList(i, i))))));
    }

    /** binds the first category twice to one row view, as a list does when it reuses the view; the gap under its first item */
    private static int gapAfterTwoBinds(RecyclerView.Adapter<BaseViewHolder> adapter) {
        Context c = RuntimeEnvironment.getApplication();
        // A minimal row holding only the ids tv_tag and item_rv, which is all binding needs here,
        // so no layout has to be inflated.
        LinearLayout row = new LinearLayout(c);
        TextView tag = new TextView(c);
        tag.setId(R.id.tv_tag);
        RecyclerView nested = new RecyclerView(c);
        nested.setId(R.id.item_rv);
        row.addView(tag);
        row.addView(nested);
        BaseViewHolder holder = new BaseViewHolder(row);
        // The second bind on the same holder mimics a list reusing the row; anything the first
        // bind added to the nested list is still there.
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 0);
        // Exact width and unspecified height let the nested list size itself to its items, so it
        // has a first child to query.
        nested.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        nested.layout(0, 0, 720, nested.getMeasuredHeight());
        // The bottom decoration height adds up the bottom offsets of every decoration on the list,
        // so a duplicate decoration would show as double the gap.
        return nested.getLayoutManager().getBottomDecorationHeight(nested.getChildAt(0));
    }

    @Test
    public void loadingMoreAfterAFilterThatFindsNothingRaisesNoError() throws Exception {
        // Each row holds one tab's navigation id, fragment class, list id and refresh-layout id,
        // read back with casts.
        Object[][] tabs = {{R.id.nav_edu, EduFragment.class, R.id.rv_edu, R.id.bga_refresh},
                {R.id.nav_szll, TeacherFragement.class, R.id.rv, R.id.rga_refresh}};
        for (Object[] t : tabs) {
            // A different position, for which the row-1 distance filter leaves the list empty.
            View root = tab((int) t[0], (Class<? extends Fragment>) t[1], "116.4074", "39.9042");
            ListView groups = (ListView) root.findViewById((int) t[2]);
            waitFor(() -> groups.getCount() > 0);
            filter(root, R.id.rl_by_distance, 1);
            waitFor(() -> groups.getCount() == 0);
            ((BGARefreshLayout) root.findViewById((int) t[3])).beginLoadingMore();
            waitForReplies();
        }
        // Only an IndexOutOfBoundsException logged under the AsyPost tag fails the test, and the
        // failure message shows the throwable.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AsyPost")) {
            assertFalse(String.valueOf(item.throwable), item.throwable instanceof IndexOutOfBoundsException);
        }
    }

    /**
     * Passes the id as the teacher_id extra and waits for the info block to show the expected
     * name, so callers can read the screen at once.
     */
    private static TeacherDetailActivity teacher(String id) throws Exception {
        TeacherDetailActivity a = open(TeacherDetailActivity.class, new Intent().putExtra("teacher_id", id));
        waitFor(() -> shown(a.findViewById(R.id.ll_teacher_info)).contains("王丽"));
        return a;
    }

    @Test
    public void teacherDetailShowsTheTeacherCollectsAndOpensBookingAndInstitution() throws Exception {
        String user = login();
        TeacherDetailActivity a = teacher("1");
        assertTrue(shown(a.findViewById(R.id.ll_teacher_info)).startsWith("姓名：王丽|教龄：12年|学历：硕士|职称：高级教师|所属机构：小蜜蜂艺术培训中心|"));
        ImageView star = (ImageView) a.findViewById(R.id.iv_sc);
        star.performClick();
        waitForToast("收藏成功");
        // Collecting is checked on the server too: the my_collect reply for type "1" must list id
        // "1" first.
        JSONArray mine = post("info/my_collect", "user_id", user, "type", "1").getJSONArray("data");
        assertEquals("1", mine.getJSONObject(0).getString("id"));
        // The star's drawable changes after the toast, so it is polled until it was created from
        // top_sc1.
        waitFor(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.mipmap.top_sc1);
        star.performClick();
        waitForToast("取消收藏成功");
        // A second click cancels, and the same query then returns an empty data array.
        assertEquals(0, post("info/my_collect", "user_id", user, "type", "1").getJSONArray("data").length());
        a.findViewById(R.id.btn_subscribe).performClick();
        // The booking intent carries the type "teacher" plus the id and name from the loaded
        // detail.
        Intent book = started(a, SubscribeActivity.class);
        assertEquals("teacher", book.getStringExtra("type"));
        assertEquals("1", book.getStringExtra("teacher_id"));
        assertEquals("王丽", book.getStringExtra("name"));
        a.findViewById(R.id.btn_check_institute_detail).performClick();
        assertEquals("1", started(a, InstituteDetailActivity.class).getStringExtra("institute_id"));
    }

    @Test
    public void sharingATeacherReportsTheCancelOfTheShareSdk() throws Exception {
        login();
        TeacherDetailActivity a = teacher("1");
        a.findViewById(R.id.iv_share).performClick();
        withText(popup(), "QQ").performClick();
        // Choosing QQ in the share popup must end in the cancel toast.
        waitForToast("取消分享");
    }

    @Test
    public void institutionDetailShowsBannerAndTabsFromTheServer() throws Exception {
        login();
        InstituteDetailActivity a = open(InstituteDetailActivity.class, new Intent().putExtra("institute_id", "1"));
        // The address text is filled once the detail reply arrives, so a non-empty text signals
        // that the page has loaded.
        waitFor(() -> ((TextView) a.findViewById(R.id.tv_local)).length() > 0);
        ViewPager vp = (ViewPager) a.findViewById(R.id.vp);
        // Moving to page 3 has its content load; the wait is for a name from it.
        vp.setCurrentItem(3);
        waitFor(() -> shown(vp).contains("刘一诺"));
        assertEquals("哈尔滨市南岗区西大直街118号|", shown(a.findViewById(R.id.tv_local)));
        a.findViewById(R.id.iv_call_institute).performClick();
        // The call button asks for the CALL_PHONE permission, and only that request is checked.
        assertArrayEquals(new String[]{CALL_PHONE}, shadowOf(a).getLastRequestedPermission().requestedPermissions);
        assertTrue(shown(vp).contains("少儿钢琴启蒙|￥180|"));
        assertTrue(shown(vp).contains("姓名：王丽|教龄：12年|"));
        assertTrue(shown(vp).contains("姓名：刘一诺|年龄：7岁|学历：小学一年级|学习课程：少儿钢琴启蒙|"));
        // The banner's first child is its inner pager. Clicking its first page opens the picture
        // viewer with every banner image, each as the server URL plus a media path.
        ViewPager banner = (ViewPager) ((ViewGroup) a.findViewById(R.id.banner)).getChildAt(0);
        banner.getChildAt(0).performClick();
        Intent pics = next(a);
        assertEquals(CheckPicActivity.class.getName(), pics.getComponent().getClassName());
        assertEquals(Arrays.asList(server.url() + "media/inst1_1.png", server.url() + "media/inst1_2.png"), pics.getStringArrayListExtra("pics"));
        // Row 0 of the student list in the GoodStudentFragment opens student "1".
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f instanceof GoodStudentFragment) row((RecyclerView) f.getView(), 0).performClick();
        assertEquals("1", started(a, StudentActivity.class).getStringExtra("student_id"));
    }

    @Test
    public void studentDetailShowsTheStudentAndOpensInstitutionAndTeacher() throws Exception {
        StudentActivity a = open(StudentActivity.class, new Intent().putExtra("student_id", "2"));
        // The detail loads asynchronously, so the decor view's texts are polled until the expected
        // name appears.
        waitFor(() -> shown(a.getWindow().getDecorView()).contains("王可欣"));
        assertTrue(shown(a.getWindow().getDecorView()).contains("|王可欣|9岁|学历：|小学三年级|课程：|少儿中国舞|机构：|小蜜蜂艺术培训中心|教师：|孙悦|"));
        assertEquals(1 + 3, ((RecyclerView) a.findViewById(R.id.rv)).getAdapter().getItemCount());
        a.findViewById(R.id.btn_check_institute_detail).performClick();
        assertEquals("1", started(a, InstituteDetailActivity.class).getStringExtra("institute_id"));
        a.findViewById(R.id.btn_check_teacher).performClick();
        // The teacher button passes this student's teacher id, "7", not the teacher "1" used
        // elsewhere.
        assertEquals("7", started(a, TeacherDetailActivity.class).getStringExtra("teacher_id"));
    }
}
