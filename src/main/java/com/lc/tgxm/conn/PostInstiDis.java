/*
 * Loads the distance options for filtering institutions. Each entry becomes a ByDistanceBean
 * holding an int id and a name.
 */
package com.lc.tgxm.conn;

import com.lc.tgxm.model.ByDistanceBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("institutions/institutions_distance")
public class PostInstiDis extends BaseAsyPost<List<ByDistanceBean>> {

    public PostInstiDis(AsyCallBack<List<ByDistanceBean>> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected List<ByDistanceBean> parser(JSONObject jsonObject) {
        // Null for a non-200 response; an empty list when the array is present but has no entries.
        List<ByDistanceBean> data = null;
        if (jsonObject.optInt("code") == 200) {
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            data = new ArrayList<>();
            // With code 200 and no "data" array, optJSONArray returns null and this loop throws a
            // NullPointerException.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                // A missing or non-numeric id reads as 0.
                int id = jsonObject1.optInt("id");
                String name = jsonObject1.optString("name");
                data.add(new ByDistanceBean(id, name));
            }
        }
        return data;
    }
}
