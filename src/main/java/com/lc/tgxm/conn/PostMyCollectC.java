/*
 * Request tied to info/my_collect that takes a user id and a type. It reads each data entry as a
 * CCollectBean of id, name, avatar, pay, number and subscribe.
 */
package com.lc.tgxm.conn;

import com.lc.tgxm.model.CCollectBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("info/my_collect")
public class PostMyCollectC extends BaseAsyPost<List<CCollectBean>> {

    public String user_id;
    public String type;

    public PostMyCollectC(String user_id, String type, AsyCallBack<List<CCollectBean>> asyCallBack) {
        super(asyCallBack);
        this.user_id = user_id;
        this.type = type;
    }

    @Override
    protected List<CCollectBean> parser(JSONObject jsonObject) {
        // No code check is made, so whatever reply arrives, its data array is read as is.
        JSONArray jsonArray = jsonObject.optJSONArray("data");
        // Each entry becomes one bean in reply order. An empty array gives an empty list, never
        // null.
        List<CCollectBean> data = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject1 = jsonArray.optJSONObject(i);
            String id = jsonObject1.optString("id");
            String name = jsonObject1.optString("name");
            String avatar = jsonObject1.optString("avatar");
            String pay = jsonObject1.optString("pay");
            String number = jsonObject1.optString("number");
            String subscribe = jsonObject1.optString("subscribe");
            CCollectBean bean = new CCollectBean(id, name, avatar, pay, number, subscribe);
            data.add(bean);
        }
        return data;
    }
}
