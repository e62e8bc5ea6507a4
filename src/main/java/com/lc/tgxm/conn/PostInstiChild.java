/*
 * Request tied to institutions/insitutions_child that takes a user id, an institution id and a
 * type. A reply with code 200 becomes a list of CourseBean, one per entry, and other codes yield
 * null.
 */
package com.lc.tgxm.conn;

import com.lc.tgxm.model.CourseBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("institutions/insitutions_child")
public class PostInstiChild extends BaseAsyPost<List<CourseBean>> {
    public String user_id;
    public String institutions_id;
    public String type;

    public PostInstiChild(String user_id, String institutions_id, String type, AsyCallBack<List<CourseBean>> asyCallBack) {
        super(asyCallBack);
        this.user_id = user_id;
        this.institutions_id = institutions_id;
        this.type = type;
    }

    @Override
    protected List<CourseBean> parser(JSONObject jsonObject) {
        List<CourseBean> data = null;
        if (jsonObject.optInt("code") == 200) {
            // Entries sit two levels down, in data.data, so the outer data object is read first
            // and the array is taken from inside it.
            JSONObject jsonObject1 = jsonObject.optJSONObject("data");
            JSONArray jsonArray = jsonObject1.optJSONArray("data");
            // On code 200 the list exists even when the array is empty, so a caller can tell no
            // courses (empty list) from a failed reply (null).
            data = new ArrayList<>();
            //按条目存储数据
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject2 = jsonArray.optJSONObject(i);
                String id = jsonObject2.optString("id");
                // Each entry carries its own institutions_id, read separately from the request
                // field of the same name.
                String institutions_id = jsonObject2.optString("institutions_id");
                String name = jsonObject2.optString("name");
                String avatar = jsonObject2.optString("avatar");
                String pay = jsonObject2.optString("pay");
                String number = jsonObject2.optString("number");
                String subscribe = jsonObject2.optString("subscribe");
                CourseBean courseBean = new CourseBean(id, institutions_id, name, avatar, pay, number, subscribe);
                data.add(courseBean);
            }
        }
        return data;
    }
}
