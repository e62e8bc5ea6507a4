/*
 * Asks the server for a verification code for login and type. parser returns the Integer 200 on
 * success, the server's message on code 400, and null for any other code or a missing code key.
 */
package com.lc.tgxm.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONException;
import org.json.JSONObject;

@HttpInlet(value = "register/send_code")
public class PostSendCode extends BaseAsyPost {
    public String login;
    public String type;

    public PostSendCode(String login, String type, AsyCallBack callBack) {
        super(callBack);
        this.login = login;
        this.type = type;
    }

    @Override
    protected Object parser(JSONObject sourceObject) {
        try {
            // getInt throws if code is absent or not numeric; that is caught below, so the result
            // is null.
            if (sourceObject.getInt("code") == 200) {
                return sourceObject.getInt("code");  // the code itself reaches the user by SMS only
            } else if (sourceObject.optInt("code") == 400) {
                return sourceObject.optString("message");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
