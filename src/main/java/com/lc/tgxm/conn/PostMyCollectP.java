/*
 * Request tied to the same info/my_collect path, reading each data entry as a HomeArticleBean of
 * id, avatar, title and creation time. It sends the same user id and type fields as the C variant
 * and differs in the bean it builds.
 */
package com.lc.tgxm.conn;

import com.lc.tgxm.model.HomeArticleBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("info/my_collect")
public class PostMyCollectP extends BaseAsyPost<List<HomeArticleBean>> {

    public String user_id;
    public String type;

    public PostMyCollectP(String user_id, String type, AsyCallBack<List<HomeArticleBean>> asyCallBack) {
        super(asyCallBack);
        this.user_id = user_id;
        this.type = type;
    }

    @Override
    protected List<HomeArticleBean> parser(JSONObject jsonObject) {
        // The code value is not checked before data is read.
        JSONArray jsonArray = jsonObject.optJSONArray("data");
        List<HomeArticleBean> data = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject1 = jsonArray.optJSONObject(i);
            // id is read as an int, giving 0 when missing, while the other fields are strings.
            int id = jsonObject1.optInt("id");
            String avatar = jsonObject1.optString("avatar");
            String title = jsonObject1.optString("title");
            String create_time = jsonObject1.optString("create_time");
            HomeArticleBean bean = new HomeArticleBean(id, avatar, title, create_time);
            data.add(bean);
        }
        return data;
    }
}
