/*
 * Fetches one student's details by student_id. On code 200 it flattens eleven top-level reply
 * fields and the picurl array of image URLs into a StudentDetailBean. Any other code leaves the
 * result null.
 */
package com.lc.tgxm.conn;

import com.lc.tgxm.model.StudentDetailBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("institutions/student_details")
public class PostStudentDetails extends BaseAsyPost<StudentDetailBean> {
    public String student_id;//	int	不可	学生id

    public PostStudentDetails(String student_id, AsyCallBack<StudentDetailBean> callBack) {
        super(callBack);
        this.student_id = student_id;
    }

    @Override
    protected StudentDetailBean parser(JSONObject jsonObject) {
        // Stays null unless code is 200.
        StudentDetailBean studentDetailBean = null;
        if (jsonObject.optInt("code") == 200) {
            // These keys are read from the top level of the reply, not from a data wrapper as in
            // PostInstiChildTeacher; missing keys become empty strings through optString.
            String id = jsonObject.optString("id");//	int	学生id
            String teacher_id = jsonObject.optString("teacher_id");//	int	关联老师id
            String institutions_id = jsonObject.optString("institutions_id");//	int	所属机构id
            String name = jsonObject.optString("name");//	String	姓名
            String avatar = jsonObject.optString("avatar");//	String	头像
            String course_id = jsonObject.optString("course_id");//	int	课程id
            String age = jsonObject.optString("age");//	int	年龄
            String education = jsonObject.optString("education");//	int	学生学历
            String teacher = jsonObject.optString("teacher");//	String	老师名称
            String course = jsonObject.optString("course");//	String	课程名称
            String institutions = jsonObject.optString("institutions");//	String	机构名称
            // picurl is a plain array of URL strings; reading by index keeps their order, so
            // ["a","b"] becomes a list with "a" first.
            JSONArray jsonArray = jsonObject.optJSONArray("picurl");
            List<String> list_image = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
               String url = jsonArray.optString(i);
                list_image.add(url);
            }
            // Twelve arguments in constructor order, eleven strings followed by the image list;
            // swapping any two strings mislabels a field without a compile error.
            studentDetailBean = new StudentDetailBean(id, teacher_id, institutions_id, name, avatar, course_id, age, education, teacher, course, institutions, list_image);
        }
        return studentDetailBean;
    }
}
