/*
 * Request tied to the same institutions/insitutions_child path as the course request, but sent
 * without a user id. It reads each entry of data.data as a StudentBean, and a code other than 200
 * yields null.
 */
package com.lc.tgxm.conn;

import com.lc.tgxm.model.StudentBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("institutions/insitutions_child")
public class PostInstiChildStudent extends BaseAsyPost<List<StudentBean>> {

    /**
     * Along with the absent user id, this type value is what sets the request apart from the
     * course request sent to the same path.
     */
    public String type;
    public String institutions_id;

    public PostInstiChildStudent(String type, String institutions_id, AsyCallBack<List<StudentBean>> asyCallBack) {
        super(asyCallBack);
        this.type = type;
        this.institutions_id = institutions_id;
    }

    @Override
    protected List<StudentBean> parser(JSONObject jsonObject) {
        List<StudentBean> data = null;
        if (jsonObject.optInt("code") == 200) {
            JSONObject jsonObject1 = jsonObject.optJSONObject("data");
            JSONArray jsonArray = jsonObject1.optJSONArray("data");
            // A 200 reply with an empty array gives an empty list rather than null.
            data = new ArrayList<>();
            //按条目存储
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject2 = jsonArray.optJSONObject(i);
                String id = jsonObject2.optString("id");
                String name = jsonObject2.optString("name");
                String age = jsonObject2.optString("age");
                String avatar = jsonObject2.optString("avatar");
                String education = jsonObject2.optString("education");
                // course_id and course_name link each student to a course. Both are kept as
                // strings and are empty when their key is absent.
                String course_id = jsonObject2.optString("course_id");
                String institutions_id = jsonObject2.optString("institutions_id");
                String course_name = jsonObject2.optString("course_name");
                StudentBean studentBean = new StudentBean(id, name, age, avatar, education, course_id, institutions_id, course_name);
                data.add(studentBean);
            }
        }
        return data;
    }
}
