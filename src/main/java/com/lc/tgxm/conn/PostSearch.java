/*
 * Searches by keyword within one category, one page at a time. Each hit becomes a SearchBean with
 * a numeric type plus string fields, and keys a hit lacks become empty strings.
 */
package com.lc.tgxm.conn;

import com.lc.tgxm.model.SearchBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("home/search")
public class PostSearch extends BaseAsyPost<List<SearchBean>> {
    public String name;//关键字
    public String id;//搜索范围(home/search_home 的 id)
    /**
     * Sent as a string; the paging scheme is set by the server.
     */
    public String page;

    public PostSearch(String name, String id, String page, AsyCallBack<List<SearchBean>> asyCallBack) {
        super(asyCallBack);
        this.name = name;
        this.id = id;
        this.page = page;
    }

    @Override
    protected List<SearchBean> parser(JSONObject jsonObject) {
        List<SearchBean> data = null;
        if (jsonObject.optInt("code") == 200) {
            // Unlike the other list parsers, a missing array is tolerated: the guard in the loop
            // condition skips the loop and an empty list is returned.
            JSONArray array = jsonObject.optJSONArray("data");
            data = new ArrayList<>();
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                // Every field is read for every hit whatever its type; argument order must match
                // the SearchBean constructor.
                data.add(new SearchBean(obj.optInt("type"), obj.optString("id"), obj.optString("name"),
                        obj.optString("avatar"), obj.optString("address"), obj.optString("rate"),
                        obj.optString("age"), obj.optString("education"), obj.optString("job"),
                        obj.optString("title"), obj.optString("create_time")));
            }
        }
        // Null only when code is not 200.
        return data;
    }
}
