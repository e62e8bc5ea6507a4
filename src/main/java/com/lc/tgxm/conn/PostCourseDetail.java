/*
 * Loads one course's details for a user id and course id. On success the data object is mapped
 * into a CourseDetailBean, and null is returned otherwise.
 */
package com.lc.tgxm.conn;

import com.lc.tgxm.model.CourseDetailBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("home/course_details")
public class PostCourseDetail extends BaseAsyPost<CourseDetailBean> {
    public String user_id;
    public String course_id;

    public PostCourseDetail(String user_id, String course_id, AsyCallBack<CourseDetailBean> asyCallBack) {
        super(asyCallBack);
        this.user_id = user_id;
        this.course_id = course_id;
    }

    @Override
    protected CourseDetailBean parser(JSONObject jsonObject) {
        CourseDetailBean courseDetailBean = null;
        if (jsonObject.optInt("code") == 200) {
            // Every field below is copied as a string except collect, because the bean takes them
            // that way; missing keys become "" or, for collect, 0.
            JSONObject data = jsonObject.optJSONObject("data");
            String id = data.optString("id");
            String teacher_id = data.optString("teacher_id");//0 没有老师
            String name = data.optString("name");
            String avatar = data.optString("avatar");
            String pay = data.optString("pay");
            // The key is spelled begion_time, and the server response has to use that same
            // spelling.
            String begion_time = data.optString("begion_time");
            String cycle = data.optString("cycle");
            String brief = data.optString("brief");
            String video_pic = data.optString("video_pic");
            String video = data.optString("video");
            String teacher = data.optString("teacher");
            String subscribe = data.optString("subscribe");//0未预约1已预约
            int collect = data.optInt("collect");//0未收藏1已收藏
            // Argument order must match the CourseDetailBean constructor, since most of its
            // parameters are Strings and a swap would still compile.
            courseDetailBean = new CourseDetailBean(id, teacher_id, name, avatar, pay, begion_time, cycle, brief, video_pic, video, teacher, subscribe, collect);
        }
        return courseDetailBean;
    }
}
