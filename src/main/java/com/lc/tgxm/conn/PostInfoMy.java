/*
 * Request tied to info/my that takes a user id. A reply with code 200 becomes a MyInfoBean built
 * from eight top-level string fields, and any other code yields null.
 */
package com.lc.tgxm.conn;

import com.lc.tgxm.model.MyInfoBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("info/my")
public class PostInfoMy extends BaseAsyPost<MyInfoBean> {
    public String user_id;

    public PostInfoMy(String user_id, AsyCallBack<MyInfoBean> asyCallBack) {
        super(asyCallBack);
        this.user_id = user_id;
    }

    @Override
    protected MyInfoBean parser(JSONObject jsonObject) {
        MyInfoBean myInfoBean = null;
        // Fields are read straight from the top level, not from a data object. optString gives an
        // empty string for any missing key, so a partial reply still builds a bean.
        if (jsonObject.optInt("code") == 200) {
            String id = jsonObject.optString("id");
            String login = jsonObject.optString("login");
            String type = jsonObject.optString("type");
            String name = jsonObject.optString("name");
            String avatar = jsonObject.optString("avatar");
            String status = jsonObject.optString("status");
            String teacher_status = jsonObject.optString("teacher_status");
            String address = jsonObject.optString("address");
            myInfoBean = new MyInfoBean(id, login, type, name, avatar, status, teacher_status, address);
        }
        return myInfoBean;
    }
}
