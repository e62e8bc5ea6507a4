/*
 * Request tied to home/new_content that takes a user id. It reads each data entry as a
 * RecommendBean mixing text and video fields, with an integer type among them.
 */
package com.lc.tgxm.conn;

import com.lc.tgxm.model.RecommendBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("home/new_content")
public class PostNewContent extends BaseAsyPost<List<RecommendBean>> {

    public String user_id;

    public PostNewContent(String user_id, AsyCallBack<List<RecommendBean>> asyCallBack) {
        super(asyCallBack);
        this.user_id = user_id;
    }

    @Override
    protected List<RecommendBean> parser(JSONObject jsonObject) {

        // There is no code check, so the data array is read from any reply.
        JSONArray jsonArray = jsonObject.optJSONArray("data");
        List<RecommendBean> recommendBeanList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject1 = jsonArray.optJSONObject(i);
            // type is read with optInt, so a missing or non-numeric value becomes 0. The remaining
            // fields are strings that default to empty.
            int type = jsonObject1.optInt("type");
            String id = jsonObject1.optString("id");
            String content = jsonObject1.optString("content");
            String name = jsonObject1.optString("name");
            String avatar = jsonObject1.optString("avatar");
            String video = jsonObject1.optString("video");
            String rate = jsonObject1.optString("rate");
            String subscribe = jsonObject1.optString("subscribe");
            String video_pic = jsonObject1.optString("video_pic");
            // Values pass to the bean in the same order they are read, with type first.
            RecommendBean bean = new RecommendBean(type, id, content, name, avatar, video, rate, subscribe, video_pic);
            recommendBeanList.add(bean);
        }
        return recommendBeanList;
    }
}
