/*
 * Request tied to institutions/institutions_details that takes a user id, an institution id and a
 * type. It builds an InstituteDetailBean from the data object, keeping only each video's cover and
 * every picture entry as text. A code other than 200, or a JSONException, gives null.
 */
package com.lc.tgxm.conn;

import com.lc.tgxm.model.InstituteDetailBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@HttpInlet("institutions/institutions_details")
public class PostInstiDetails extends BaseAsyPost<InstituteDetailBean> {
    public String user_id;
    public String institutions_id;
    public String type;

    public PostInstiDetails(String user_id, String institutions_id, String type, AsyCallBack<InstituteDetailBean> asyCallBack) {
        super(asyCallBack);
        this.user_id = user_id;
        this.institutions_id = institutions_id;
        this.type = type;
    }

    @Override
    protected InstituteDetailBean parser(JSONObject jsonObject) {
        try {
            // getInt, unlike optInt, throws when code is missing or not a number. The catch below
            // turns that into a null result.
            if (jsonObject.getInt("code") == 200) {
                JSONObject data = jsonObject.optJSONObject("data");
                int id = data.optInt("id");
                String name = data.optString("name");
                String rate = data.optString("rate");
                String address = data.optString("address");
                String phone = data.optString("phone");
                JSONArray videos = data.optJSONArray("videos");
                JSONArray picurls = data.optJSONArray("picurl");
                //视频封面集合
                List<String> covers = new ArrayList<>();
                // Only each video's cover is kept here. The summary request to the same path reads
                // the video address as well.
                for (int i = 0; i < videos.length(); i++) {
                    String cover = videos.optJSONObject(i).optString("cover");
                    covers.add(cover);
                }
                List<String> picurlList = new ArrayList<>();
                for (int i = 0; i < picurls.length(); i++) {
                    // toString makes text of any element type, so a number in picurl arrives as
                    // its decimal digits.
                    String picurl = picurls.get(i).toString();
                    picurlList.add(picurl);
                }
                return new InstituteDetailBean(id, name, picurlList, covers, rate, address, phone);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached for a non-200 code and after a caught exception.
        return null;
    }
}
