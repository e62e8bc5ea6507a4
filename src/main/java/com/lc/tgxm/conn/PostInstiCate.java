/*
 * Loads the categories for filtering institutions. Each one becomes a ByCategoryBean with an int
 * id and a name.
 */
package com.lc.tgxm.conn;

import com.lc.tgxm.model.ByCategoryBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("institutions/institutions_cate")
public class PostInstiCate extends BaseAsyPost<List<ByCategoryBean>> {

    public PostInstiCate(AsyCallBack<List<ByCategoryBean>> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected List<ByCategoryBean> parser(JSONObject jsonObject) {
        // Null for a non-200 response; an empty list when code is 200 and the array is empty.
        List<ByCategoryBean> data = null;
        if (jsonObject.optInt("code") == 200) {
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            data = new ArrayList<>();
            // If code is 200 but "data" is missing, optJSONArray returns null and this loop throws
            // a NullPointerException.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                // A non-numeric or missing id becomes 0.
                int id = jsonObject1.optInt("id");
                String name = jsonObject1.optString("name");
                data.add(new ByCategoryBean(id, name));
            }
        }
        return data;
    }
}
