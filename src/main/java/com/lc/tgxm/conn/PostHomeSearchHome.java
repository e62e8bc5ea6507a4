/*
 * Loads the list of search categories as id and name pairs. The ids are what PostSearch takes as
 * its id field.
 */
package com.lc.tgxm.conn;

import com.lc.tgxm.model.HomeCateBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("home/search_home")
public class PostHomeSearchHome extends BaseAsyPost<List<HomeCateBean>> {

    public PostHomeSearchHome(AsyCallBack<List<HomeCateBean>> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected List<HomeCateBean> parser(JSONObject jsonObject) {
        // Null signals a non-200 response; a 200 response with an empty array gives an empty list
        // instead.
        List<HomeCateBean> data = null;
        if (jsonObject.optInt("code") == 200) {
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            data = new ArrayList<>();
            // If code is 200 but "data" is missing, optJSONArray gives null and this loop throws a
            // NullPointerException.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                // A missing id or name becomes an empty string.
                data.add(new HomeCateBean(jsonObject1.optString("id"), jsonObject1.optString("name")));
            }
        }
        return data;
    }
}
