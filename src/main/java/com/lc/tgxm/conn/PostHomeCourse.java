/*
 * Request annotated with home/course that carries the user id, page and course name, and parses
 * each returned item into a CursonBean with its nested category.
 */
package com.lc.tgxm.conn;

import com.lc.tgxm.model.CursonBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("home/course")
public class PostHomeCourse extends BaseAsyPost<List<CursonBean>> {
    public String user_id;
    public String page;
    public String course_name;//搜索的课程名称，空为全部

    public PostHomeCourse(String user_id, String page, String course_name, AsyCallBack<List<CursonBean>> asyCallBack) {
        super(asyCallBack);
        this.user_id = user_id;
        this.page = page;
        this.course_name = course_name;
    }

    @Override
    protected List<CursonBean> parser(JSONObject jsonObject) {
        // Returns null unless code is 200; with 200 and no data array, it returns an empty list.
        List<CursonBean> data = null;
        if (jsonObject.optInt("code") == 200) {
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            data = new ArrayList<>();
            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                String id = jsonObject1.optString("id");
                String name = jsonObject1.optString("name");
                String avatar = jsonObject1.optString("avatar");
                // rate and subscribe are read as ints and default to 0 when absent; the
                // coordinates stay strings.
                int rate = jsonObject1.optInt("rate");
                int subscribe = jsonObject1.optInt("subscribe");
                String longitude = jsonObject1.optString("longitude");
                String latitude = jsonObject1.optString("latitude");
                // The nested cate object supplies id, cate_name and cate_icon for the CateBean
                // stored in each course.
                JSONObject cate = jsonObject1.optJSONObject("cate");//所属机构及分类
                CursonBean.CateBean cateBean = new CursonBean.CateBean(cate.optString("id"), cate.optString("cate_name"), cate.optString("cate_icon"));
                data.add(new CursonBean(id, name, avatar, rate, subscribe, longitude, latitude, cateBean));
            }
        }
        return data;
    }
}
