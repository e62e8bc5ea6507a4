/*
 * Request tied to info/my_collect that carries latitude and longitude strings besides the user id
 * and type. It reads each data entry as a TCollectbean of ten strings, distance among them.
 */
package com.lc.tgxm.conn;

import com.lc.tgxm.model.TCollectbean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("info/my_collect")
public class PostMyCollectT extends BaseAsyPost<List<TCollectbean>> {

    public String user_id;
    public String type;
    /**
     * Position is passed as strings, with latitude before longitude in the constructor. This is
     * the reverse of the institution list and subscription requests.
     */
    public String latitude;
    public String longitude;

    public PostMyCollectT(String user_id, String type, String latitude, String longitude, AsyCallBack<List<TCollectbean>> asyCallBack) {
        super(asyCallBack);
        this.user_id = user_id;
        this.type = type;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    protected List<TCollectbean> parser(JSONObject jsonObject) {

        // As with the other collection requests, the reply code is not checked before data is
        // read.
        JSONArray jsonArray = jsonObject.optJSONArray("data");
        List<TCollectbean> data = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject1 = jsonArray.optJSONObject(i);
            String id = jsonObject1.optString("id");
            String name = jsonObject1.optString("name");
            String age = jsonObject1.optString("age");
            String education = jsonObject1.optString("education");
            String rate = jsonObject1.optString("rate");
            String avatar = jsonObject1.optString("avatar");
            String institutions = jsonObject1.optString("institutions");
            String job = jsonObject1.optString("job");
            String subscribe = jsonObject1.optString("subscribe");
            String distance = jsonObject1.optString("distance");
            // The constructor takes avatar third, before age and education. That order differs
            // from the read order above, so argument positions matter when editing.
            TCollectbean bean = new TCollectbean(id, name, avatar, age, education, rate, institutions, job, subscribe, distance);
            data.add(bean);
        }
        return data;
    }
}
