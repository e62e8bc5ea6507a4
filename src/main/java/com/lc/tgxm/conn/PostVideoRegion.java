/*
 * Fetches a paged list of shared videos for user_id; per its field comment, type 1 means
 * recommended and 2 means followed. On code 200, each data element maps to an ItunesBean of six
 * strings. Other codes fall back to the base parser.
 */
package com.lc.tgxm.conn;

import com.lc.tgxm.model.ItunesBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("home/recommend_itunes_list")
public class PostVideoRegion extends BaseAsyPost<List<ItunesBean>> {
    public String user_id;//	int	通用	用户id
    public String type;//	int	否	类型（1.推荐2.关注）
    public  String page;


    public PostVideoRegion(String user_id, String type, String page, AsyCallBack<List<ItunesBean>> callBack) {
        super(callBack);
        this.user_id = user_id;
        this.type = type;
        this.page = page;
    }

    @Override
    protected List<ItunesBean> parser(JSONObject jsonObject) {
        List<ItunesBean> list_itunes = null;
        if(jsonObject.optInt("code") == 200){
            JSONArray array = jsonObject.optJSONArray("data");
            // Created before the loop, so a 200 reply with an empty data array gives an empty
            // list, not null.
            list_itunes = new ArrayList<>();
            for(int i = 0; i < array.length(); i ++){
                JSONObject obj = array.optJSONObject(i);
                String id = obj.optString("id");//	int	分享id
                String avatar = obj.optString("avatar");//	String	头像
                String name = obj.optString("name");//	String	用户名
                String content = obj.optString("content");//	String	描述
                String video = obj.optString("video");//	String	视频地址
                String video_pic = obj.optString("video_pic");//	String	视频封面
                // Arguments follow the ItunesBean constructor order: id, avatar, name, content,
                // video, then video_pic.
                list_itunes.add(new ItunesBean(id, avatar, name, content, video, video_pic));
            }
        } else {
            // For a non-200 code, the result is whatever BaseAsyPost's parser returns, so it is
            // not fixed to null.
            list_itunes = super.parser(jsonObject);
        }
        return list_itunes;
    }
}
