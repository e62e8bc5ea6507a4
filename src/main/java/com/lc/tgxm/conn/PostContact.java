/*
 * Requests the customer-service phone number; it needs no parameters beyond the callback.
 */
package com.lc.tgxm.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("info/contact")
public class PostContact extends BaseAsyPost {

    public PostContact(AsyCallBack callBack) {
        super(callBack);
    }

    @Override
    protected String parser(JSONObject jsonObject) {
        String phone = null;
        if (jsonObject.optInt("code") == 200) {
            phone = jsonObject.optString("phone");//客服电话
        }
        // Null unless the code was 200; an empty string if code was 200 but phone is missing.
        return phone;
    }
}
