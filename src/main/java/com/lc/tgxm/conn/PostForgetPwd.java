/*
 * Resets a password by sending the phone login, the new password and an SMS code. The server
 * message is returned on success.
 */
package com.lc.tgxm.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("register/forget_pwd")
public class PostForgetPwd extends BaseAsyPost {
    public String login;
    public String password;
    public String sms_code;

    public PostForgetPwd(String login, String password, String sms_code, AsyCallBack callBack) {
        super(callBack);
        this.login = login;
        this.password = password;
        this.sms_code = sms_code;
    }

    /**
     * Code 200 yields the message, which is "" if absent; anything else yields null.
     */
    @Override
    protected String parser(JSONObject jsonObject) {
        String message = null;
        if (jsonObject.optInt("code") == 200) {
            message = jsonObject.optString("message");
        }
        return message;
    }
}
