/*
 * Request tied to info/edit_pwd that carries the user id with the old and new passwords. The
 * parser returns the reply's message whatever the code, and an empty string when message is
 * absent.
 */
package com.lc.tgxm.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("info/edit_pwd")
public class PostInfoEditPwd extends BaseAsyPost {
    public String user_id;
    public String old_password;
    public String password;

    public PostInfoEditPwd(String user_id, String old_password, String password, AsyCallBack callBack) {
        super(callBack);
        this.user_id = user_id;
        this.old_password = old_password;
        this.password = password;
    }

    @Override
    protected String parser(JSONObject jsonObject) {
        return jsonObject.optString("message");
    }
}
