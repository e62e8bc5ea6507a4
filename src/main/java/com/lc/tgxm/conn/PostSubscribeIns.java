/*
 * Given user_id, reads name and phone from the top level of the reply into a SubscribeInfo when
 * code is 200. Any other code gives null.
 */
package com.lc.tgxm.conn;

import com.lc.tgxm.model.SubscribeInfo;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/info/subscribe_ins")
public class PostSubscribeIns extends BaseAsyPost<SubscribeInfo> {
    public String user_id;

    public PostSubscribeIns(String user_id, AsyCallBack<SubscribeInfo> callBack) {
        super(callBack);
        this.user_id = user_id;
    }

    @Override
    protected SubscribeInfo parser(JSONObject sourceObject) {
        // Stays null unless code is 200; missing name or phone keys become empty strings.
        SubscribeInfo subscribeInfo = null;
        if (sourceObject.optInt("code") == 200) {

            String name = sourceObject.optString("name");
            String phone = sourceObject.optString("phone");
            subscribeInfo = new SubscribeInfo(name, phone);

        }
        return subscribeInfo;
    }
}
