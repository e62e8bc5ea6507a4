/*
 * Parses the home page response into one HomeDataBean that holds three lists: banners from troll,
 * recommendations from list, and video shares from itunes. Each list is filled by the same loop
 * shape, and a missing array gives an empty list rather than null.
 */
package com.lc.tgxm.conn;

import com.lc.tgxm.model.BannerBean;
import com.lc.tgxm.model.HomeDataBean;
import com.lc.tgxm.model.HomeRecommendBean;
import com.lc.tgxm.model.ItunesBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("home/index")
public class PostHomeIndex extends BaseAsyPost<HomeDataBean> {
    public String user_id;
    public String page;

    public PostHomeIndex(String user_id, String page, AsyCallBack<HomeDataBean> asyCallBack) {
        super(asyCallBack);
        this.user_id = user_id;
        this.page = page;
    }

    @Override
    protected HomeDataBean parser(JSONObject jsonObject) {
        // Stays null unless code is 200, so callers get null for any other code.
        HomeDataBean homeDataBean = null;
        if (jsonObject.optInt("code") == 200) {
            JSONObject data = jsonObject.optJSONObject("data");
            //轮播图
            List<BannerBean> troll = new ArrayList<>();
            JSONArray array = data.optJSONArray("troll");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                troll.add(new BannerBean(obj.optInt("id"), obj.optString("picurl"), obj.optInt("type"), obj.optInt("institutions_id")));
            }
            //推荐（1机构2课程）
            List<HomeRecommendBean> list = new ArrayList<>();
            // The array variable is reused for each section in turn.
            array = data.optJSONArray("list");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                // Recommendations keep id and subscribe as strings and type as an int; the
                // existing comment gives type 1 as institution and 2 as course.
                list.add(new HomeRecommendBean(obj.optString("id"), obj.optInt("type"), obj.optString("name"), obj.optString("avatar"), obj.optString("subscribe")));
            }
            //视频分享
            List<ItunesBean> itunes = new ArrayList<>();
            array = data.optJSONArray("itunes");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                itunes.add(new ItunesBean(obj.optString("id"), obj.optString("avatar"), obj.optString("name"), obj.optString("content"), obj.optString("video"), obj.optString("video_pic")));
            }
            // The three lists are passed in the order banners, recommendations, videos.
            homeDataBean = new HomeDataBean(troll, list, itunes);
        }
        return homeDataBean;
    }
}
