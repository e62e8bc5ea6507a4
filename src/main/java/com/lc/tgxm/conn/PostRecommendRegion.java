/*
 * Request tied to home/recommend_itunes_list that takes a user id, a type and a page, all as
 * strings. On code 200 it reads each data entry as a HomeRecommendBean; otherwise it returns the
 * base class parser's result.
 */
package com.lc.tgxm.conn;

import com.lc.tgxm.model.HomeRecommendBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("home/recommend_itunes_list")
public class PostRecommendRegion extends BaseAsyPost<List<HomeRecommendBean>> {

    public String user_id;
    public String type;
    /**
     * page is a string here, unlike the int page of the institution list request.
     */
    public String page;

    public PostRecommendRegion(String user_id, String type, String page, AsyCallBack<List<HomeRecommendBean>> asyCallBack) {
        super(asyCallBack);
        this.user_id = user_id;
        this.type = type;
        this.page = page;
    }

    @Override
    protected List<HomeRecommendBean> parser(JSONObject jsonObject) {

        List<HomeRecommendBean> data = null;
        if (jsonObject.optInt("code") == 200) {
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            // An empty array on a 200 reply gives an empty list.
            data = new ArrayList<>();

            //按条目存储
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                String id = jsonObject1.optString("id");
                // Each entry's type is an int, separate from the request's string type field.
                int type = jsonObject1.optInt("type");
                String name = jsonObject1.optString("name");
                String avatar = jsonObject1.optString("avatar");
                String subscribe = jsonObject1.optString("subscribe");
                HomeRecommendBean homeRecommendBean = new HomeRecommendBean(id, type, name, avatar, subscribe);
                data.add(homeRecommendBean);
            }
        } else {
            data = super.parser(jsonObject);
        }
        return data;
    }
}
