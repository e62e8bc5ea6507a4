/*
 * Fetches one article's details for an article id and user id. On success the data object is
 * turned into an ArticleDetailBean.
 */
package com.lc.tgxm.conn;

import com.lc.tgxm.model.ArticleDetailBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("home/article_details")
public class PostArticleTitle extends BaseAsyPost<ArticleDetailBean> {
    public int article_id;
    public String user_id;

    public PostArticleTitle(int article_id, String user_id, AsyCallBack<ArticleDetailBean> asyCallBack) {
        super(asyCallBack);
        this.article_id = article_id;
        this.user_id = user_id;
    }

    @Override
    protected ArticleDetailBean parser(JSONObject jsonObject) {
        ArticleDetailBean articleDetailBean = null;
        // Any other code returns null, leaving the bean unset.
        if (jsonObject.optInt("code") == 200) {
            JSONObject data = jsonObject.optJSONObject("data");
            // optString gives an empty string for a missing key, so absent text fields become ""
            // rather than null.
            String name = data.optString("name");//来源
            String title = data.optString("title");
            String create_time = data.optString("create_time");
            String content = data.optString("content");//文章页面地址
            // A missing collect key reads as 0.
            int collect = data.optInt("collect");//0未收藏1已收藏
            articleDetailBean = new ArticleDetailBean(name, title, create_time, content, collect);
        }
        return articleDetailBean;
    }
}
