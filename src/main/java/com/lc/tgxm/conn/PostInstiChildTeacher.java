/*
 * Builds the list of teachers that belong to an institution from the server's reply. The
 * constructor stores user_id, institutions_id and type in public fields for the request. parser
 * reads a nested data.data array only when code is 200. It maps each element's eight string
 * fields, in a fixed constructor order, into a TeacherBean.
 */
package com.lc.tgxm.conn;

import com.lc.tgxm.model.TeacherBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("institutions/insitutions_child")
public class PostInstiChildTeacher extends BaseAsyPost<List<TeacherBean>> {
    public String user_id;
    public String institutions_id;
    public String type;

    public PostInstiChildTeacher(String user_id, String institutions_id, String type, AsyCallBack<List<TeacherBean>> callBack) {
        super(callBack);
        this.user_id = user_id;
        this.institutions_id = institutions_id;
        this.type = type;
    }

    @Override
    protected List<TeacherBean> parser(JSONObject jsonObject) {
        // Stays null unless code is 200, so any other code gives the callback null rather than an
        // empty list.
        List<TeacherBean> list_teacher = null;
        if(jsonObject.optInt("code") == 200){
            // The teacher array sits two levels deep: data is an object, and that object's own
            // data key holds the array.
            JSONArray array = jsonObject.optJSONObject("data").optJSONArray("data");

            list_teacher = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject1 = array.optJSONObject(i);
                String id = jsonObject1.optString("id");//	String	讲师id
                String name = jsonObject1.optString("name");//	String	讲师名称
                String avatar = jsonObject1.optString("avatar");//	String	头像
                String age = jsonObject1.optString("age");//	String	年龄
                String education = jsonObject1.optString("education");//	String	学历
                String rate = jsonObject1.optString("rate");//	String	评价
                // optString gives the string form of numeric values, so institutions_id and job
                // arrive as strings even though the field comments list them as int.
                String institutions_id = jsonObject1.optString("institutions_id");//	int	机构id
                String job = jsonObject1.optString("job");//	int	课程
                // Arguments must follow the TeacherBean constructor order; swapping two of these
                // strings still compiles but silently mislabels fields.
                TeacherBean teacherBean = new TeacherBean(id, name, avatar, age, education, rate, institutions_id, job);
                list_teacher.add(teacherBean);
            }

        }
        return list_teacher;
    }
}
