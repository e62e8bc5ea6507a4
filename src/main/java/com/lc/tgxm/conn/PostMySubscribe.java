/*
 * Request tied to info/my_subscribe that takes a user id and a position as longitude then latitude
 * strings. On code 200 it turns each data entry into a MySubscribeBean, and other codes give null.
 */
package com.lc.tgxm.conn;

import com.lc.tgxm.model.MySubscribeBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("info/my_subscribe")
public class PostMySubscribe extends BaseAsyPost<List<MySubscribeBean>> {

    public String user_id;
    public String longitude;
    public String latitude;

    public PostMySubscribe(String user_id, String longitude, String latitude, AsyCallBack<List<MySubscribeBean>> asyCallBack) {
        super(asyCallBack);
        this.user_id = user_id;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    @Override
    protected List<MySubscribeBean> parser(JSONObject jsonObject) {
        List<MySubscribeBean> data = null;
        if (jsonObject.optInt("code") == 200) {
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            // A 200 reply with an empty array gives an empty list, distinct from the null of a
            // failed reply.
            data = new ArrayList<>();
            //按条目存储
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                String id = jsonObject1.optString("id");
                // Each entry carries both a course_id and a teacher_id as strings, and either is
                // empty when its key is missing.
                String course_id = jsonObject1.optString("course_id");
                String teacher_id = jsonObject1.optString("teacher_id");
                String name = jsonObject1.optString("name");
                String age = jsonObject1.optString("age");
                String avatar = jsonObject1.optString("avatar");
                String rate = jsonObject1.optString("rate");
                String job = jsonObject1.optString("job");
                String education = jsonObject1.optString("education");
                String distance = jsonObject1.optString("distance");
                // type is the one numeric field, read with optInt so a missing value becomes 0.
                int type = jsonObject1.optInt("type");
                // Eleven values pass in the order they are read, with type last.
                MySubscribeBean mySubscribeBean = new MySubscribeBean(id, course_id, teacher_id, name, age, avatar,
                        rate, job, education, distance, type);
                data.add(mySubscribeBean);
            }
        }
        return data;
    }
}
