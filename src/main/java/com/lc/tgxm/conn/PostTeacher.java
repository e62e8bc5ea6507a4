/*
 * Reads a teacher's mien pictures and videos from the reply's data object into a TeacherMieanBean
 * holding two lists. mienpic is an array of plain strings, each wrapped in a MienPic. mienvideo is
 * an array of objects, each read for a cover and a video address.
 */
package com.lc.tgxm.conn;

import com.lc.tgxm.model.TeacherMieanBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("teacher/teachers")
public class PostTeacher extends BaseAsyPost<TeacherMieanBean> {
    public String teacher_id;
    public String type;

    public PostTeacher(String teacher_id, String type,AsyCallBack<TeacherMieanBean> callBack) {
        super(callBack);
        this.teacher_id = teacher_id;
        this.type = type;
    }

    @Override
    protected TeacherMieanBean parser(JSONObject jsonObject) {
        // Stays null unless code is 200.
        TeacherMieanBean teacherMieanBean = null;
        if(jsonObject.optInt("code") == 200){
            JSONObject result = jsonObject.optJSONObject("data");
            JSONArray mienpic = result.optJSONArray("mienpic");
            List<TeacherMieanBean.MienPic> list_pic = new ArrayList<>();
            for (int i = 0; i < mienpic.length(); i++) {
                // Each mienpic entry is a bare string, read by index and wrapped as-is.
                TeacherMieanBean.MienPic mienPic = new TeacherMieanBean.MienPic(mienpic.optString(i));
                list_pic.add(mienPic);
            }
            JSONArray mienvideo = result.optJSONArray("mienvideo");
            List<TeacherMieanBean.MienVideo> list_video = new ArrayList<>();
            for (int i = 0; i < mienvideo.length(); i++) {
                JSONObject jsonObject_video = mienvideo.optJSONObject(i);
                // The reply key is spelled avtar and is read under that exact name; it becomes the
                // first MienVideo argument, before video.
                String avtar = jsonObject_video.optString("avtar");
                String video = jsonObject_video.optString("video");
                TeacherMieanBean.MienVideo mienVideo = new TeacherMieanBean.MienVideo(avtar, video);
                list_video.add(mienVideo);
            }

            // Both lists are passed even when empty, so a 200 reply with no media still gives a
            // non-null bean.
            teacherMieanBean = new TeacherMieanBean(list_pic, list_video);
        }
        return teacherMieanBean;
    }
}
