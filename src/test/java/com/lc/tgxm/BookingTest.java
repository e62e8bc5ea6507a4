/*
 * Tests the course detail screen and the booking form against the in-process server: showing a
 * course, starring it, opening the booking form and the teacher, and submitting or rejecting
 * bookings. course and subscribe open a screen and then poll until its first server answer has
 * filled a field, because requests answer on a worker thread. Server state is then read back with
 * direct posts (collected, course3, info/my_subscribe), so each action on screen is also confirmed
 * on the server.
 */
package com.lc.tgxm;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.tgxm.activity.CourseDetailActivity;
import com.lc.tgxm.activity.SubscribeActivity;
import com.lc.tgxm.activity.TeacherDetailActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.lc.tgxm.TeacherInstituteTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BookingTest extends AppTest {

    private static TextView text(android.app.Activity a, int id) {
        return (TextView) a.findViewById(id);
    }

    private static CourseDetailActivity course(String id) throws Exception {
        CourseDetailActivity a = open(CourseDetailActivity.class, new Intent().putExtra("course_id", id));
        // The course name stays empty until the detail request answers, so its length shows when
        // the screen is ready.
        waitFor(() -> text(a, R.id.tv_course_name).length() > 0);
        return a;
    }

    /** SubscribeActivity for a course, once its prefill has answered */
    private static SubscribeActivity subscribe(String courseId, String name) throws Exception {
        SubscribeActivity a = open(SubscribeActivity.class, new Intent().putExtra("type", "course").putExtra("course_id", courseId).putExtra("name", name));
        waitFor(() -> text(a, R.id.et_contact).length() > 0);
        return a;
    }

    /**
     * Counts the user's collected items of type "2" from info/my_collect, so each star click can
     * be checked on the server.
     */
    private static int collected(String user) throws Exception {
        return post("info/my_collect", "user_id", user, "type", "2").getJSONArray("data").length();
    }

    @Test
    public void courseDetailShowsTheCourseCollectsAndOpensBookingAndTeacher() throws Exception {
        String user = login();
        CourseDetailActivity a = course("1");
        assertTrue(shown(a.getWindow().getDecorView()).contains("|少儿钢琴启蒙|￥180|开课时间：|2017-09-01|课程周期：|90天|授课教师：|王丽|"));
        ImageView star = (ImageView) a.findViewById(R.id.iv_right);
        star.performClick();
        waitForToast("收藏成功");
        assertEquals(1, collected(user));
        // The star icon changes to top_sc1 only after the collect answer, so it is polled instead
        // of checked at once.
        waitFor(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.mipmap.top_sc1);
        star.performClick();
        waitForToast("取消收藏成功");
        assertEquals(0, collected(user));
        a.findViewById(R.id.btn_subscribe).performClick();
        // The booking intent carries the type, the course id and the course name, which the
        // booking form uses to fill itself.
        Intent book = started(a, SubscribeActivity.class);
        assertEquals("course", book.getStringExtra("type"));
        assertEquals("1", book.getStringExtra("course_id"));
        assertEquals("少儿钢琴启蒙", book.getStringExtra("name"));
        a.findViewById(R.id.tv_check_summery).performClick();
        assertEquals("1", started(a, TeacherDetailActivity.class).getStringExtra("teacher_id"));

        // For course 6 the teacher link is invisible but still clickable, and a click must show a
        // toast instead of starting a screen.
        CourseDetailActivity noTeacher = course("6");
        assertEquals(View.INVISIBLE, noTeacher.findViewById(R.id.tv_check_summery).getVisibility());
        noTeacher.findViewById(R.id.tv_check_summery).performClick();
        assertEquals("没有教师简介", ShadowToast.getTextOfLatestToast());

        // Nothing accepts connections at this address, so the detail request fails with the
        // network error toast and the teacher link then starts nothing.
        System.setProperty("tgxm.server", "http://127.0.0.1:1/");
        CourseDetailActivity failed = open(CourseDetailActivity.class, new Intent().putExtra("course_id", "1"));
        waitForToast("网络异常");
        failed.findViewById(R.id.tv_check_summery).performClick();
        assertNull(next(failed));
    }

    @Test
    public void bookingACourseFillsTheFormFromTheUserAndTheCityPickerAndFinishes() throws Exception {
        String user = login();
        SubscribeActivity a = subscribe("3", "游泳初级班");
        assertEquals("游泳初级班", text(a, R.id.et_cName).getText().toString());
        // The contact field is filled with the logged-in user's phone, which newPhone builds as
        // 139 followed by eight digits.
        assertTrue(text(a, R.id.et_contact).getText().toString().matches("139\\d{8}"));
        text(a, R.id.et_name).setText("张三");
        a.findViewById(R.id.rl_city).performClick();
        // The city picker dialog is confirmed without scrolling, so its first entries are the ones
        // picked.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertEquals("北京市北京市东城区", text(a, R.id.tv_city).getText().toString());
        a.findViewById(R.id.btn_submit_subscribe).performClick();
        waitForToast("预约成功");
        assertTrue(a.isFinishing());
        // This fresh user has only this booking, so entry 0 of info/my_subscribe must be course 3.
        assertEquals("3", post("info/my_subscribe", "user_id", user).getJSONArray("data").getJSONObject(0).getString("course_id"));
    }

    private static void submit(SubscribeActivity a, String toast) {
        // The assertion is made right after the click, because these field checks toast before any
        // request is sent.
        a.findViewById(R.id.btn_submit_subscribe).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bookingFormChecksItsFieldsInOrderAndCleansTheRemark() throws Exception {
        // A null name leaves the course-name field empty, which is the first check in the order.
        SubscribeActivity a = subscribe("3", null);
        submit(a, "预约课程名称不能为空");
        text(a, R.id.et_cName).setText("游泳初级班");
        submit(a, "预约人姓名不能为空");
        text(a, R.id.et_name).setText("Tom");
        submit(a, "预约人姓名不合法");
        text(a, R.id.et_name).setText("张三");
        submit(a, "联系方式不能为空");
        text(a, R.id.et_contact).setText("1391234567");
        submit(a, "手机号不合法");
        text(a, R.id.et_contact).setText("13912345678");
        submit(a, "所在城市不能为空");
        TextView remark = text(a, R.id.et_remark);
        remark.setText("上课/时间:周末?");
        // The remark field drops '/', ':' and '?' as the text is set, so the text it keeps differs
        // from the text given.
        assertEquals("上课时间周末", remark.getText().toString());
        // 250 'a' characters are set and the field keeps 200 of them.
        remark.setText(new String(new char[250]).replace('\0', 'a'));
        assertEquals(200, remark.length());
    }

    /** the number of bookings of course 3 and whether this user booked it, as the institution's course tab gets it */
    private static JSONObject course3(String user) throws Exception {
        // Course 3 is the first entry in the course tab of institution 2.
        return post("institutions/insitutions_child", "user_id", user, "institutions_id", "2", "type", "1")
                .getJSONObject("data").getJSONArray("data").getJSONObject(0);
    }

    @Test
    public void aBookingFlipsSubscribeEverywhereAndCountsOnce() throws Exception {
        String user = login();
        int before = course3(user).getInt("number");
        assertEquals("0", course3(user).getString("subscribe"));
        // The booking is made directly on the server, and every later view of course 3 must
        // reflect it.
        assertEquals("预约成功", post("info/subscribe", "user_id", user, "course_id", "3", "name", "张三", "phone", "13912345678",
                "address", "北京市北京市东城区").getString("message"));
        assertEquals(before + 1, course3(user).getInt("number"));
        assertEquals("1", course3(user).getString("subscribe"));
        // The detail screen is expected to hide the booking button for a course this user has
        // booked.
        assertEquals(View.GONE, course("3").findViewById(R.id.btn_subscribe).getVisibility());
        JSONArray home = post("home/index", "user_id", user, "page", "1").getJSONObject("data").getJSONArray("list");
        JSONArray recommend = post("home/recommend_itunes_list", "user_id", user, "type", "1", "page", "2").getJSONArray("data");
        StringBuilder booked = new StringBuilder();
        // Lists each booked entry from the home list and from page 2 of the recommendations;
        // course 3 (type 2) must appear once in each and nothing else may.
        for (JSONArray list : new JSONArray[]{home, recommend})
            for (int i = 0; i < list.length(); i++)
                if (list.getJSONObject(i).getString("subscribe").equals("1"))
                    booked.append("type ").append(list.getJSONObject(i).getInt("type")).append(" id ").append(list.getJSONObject(i).getString("id")).append(";");
        assertEquals("type 2 id 3;type 2 id 3;", booked.toString());
        assertEquals("3", post("info/my_subscribe", "user_id", user).getJSONArray("data").getJSONObject(0).getString("course_id"));

        SubscribeActivity again = subscribe("3", "游泳初级班");
        text(again, R.id.et_name).setText("张三");
        text(again, R.id.tv_city).setText("北京市北京市东城区");
        again.findViewById(R.id.btn_submit_subscribe).performClick();
        // Booking the same course again fails, and the booking count stays at before + 1.
        waitForToast("预约失败");
        assertEquals(before + 1, course3(user).getInt("number"));
    }
}
