/*
 * Loads the teacher title filter options. Each entry is mapped into a ByTitleBean whose id stays a
 * string.
 */
package com.lc.tgxm.conn;

import com.lc.tgxm.model.ByTitleBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("teacher/teacher_title")
public class PostTeacherTitle extends BaseAsyPost<List<ByTitleBean>> {

    public PostTeacherTitle(AsyCallBack<List<ByTitleBean>> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected List<ByTitleBean> parser(JSONObject jsonObject) {
        // Null for a non-200 response; an empty list when the array is present but empty.
        List<ByTitleBean> data = null;
        if (jsonObject.optInt("code") == 200) {
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            data = new ArrayList<>();
            // If code is 200 but "data" is missing, optJSONArray returns null and this loop throws
            // a NullPointerException.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                // Kept as a string, unlike the int ids of the institution filters.
                String id = jsonObject1.optString("id");
                String name = jsonObject1.optString("name");
                data.add(new ByTitleBean(id, name));
            }
        }
        return data;
    }
}
