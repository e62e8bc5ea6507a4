/*
 * Request annotated with home/article that carries a page number and parses the response into a
 * list of HomeArticleBean.
 */
package com.lc.tgxm.conn;

import com.lc.tgxm.model.HomeArticleBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("home/article")
public class PostHomeArticle extends BaseAsyPost<List<HomeArticleBean>> {
    public String page;

    public PostHomeArticle(String page, AsyCallBack<List<HomeArticleBean>> asyCallBack) {
        super(asyCallBack);
        this.page = page;
    }

    @Override
    protected List<HomeArticleBean> parser(JSONObject jsonObject) {
        // Returns null unless code is 200; with 200 and no data array, it returns an empty list.
        List<HomeArticleBean> data = null;
        if (jsonObject.optInt("code") == 200) {
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            data = new ArrayList<>();
            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                // Missing fields fall back to the org.json defaults: 0 for the id and an empty
                // string for the text fields.
                int id = jsonObject1.optInt("id");
                String avatar = jsonObject1.optString("avatar");
                String title = jsonObject1.optString("title");
                String create_time = jsonObject1.optString("create_time");
                data.add(new HomeArticleBean(id, avatar, title, create_time));
            }
        }
        return data;
    }
}
