/*
 * Logs in with a phone number and password and returns a User holding the id and account type.
 */
package com.lc.tgxm.conn;

import com.lc.tgxm.model.User;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("auth/login")
public class PostAuthLogin extends BaseAsyPost<User> {
    public String login;//手机号
    public String password;

    public PostAuthLogin(String login, String password, AsyCallBack<User> asyCallBack) {
        super(asyCallBack);
        this.login = login;
        this.password = password;
    }

    @Override
    protected User parser(JSONObject jsonObject) {
        User user = null;
        if (jsonObject.optInt("code") == 200) {
            // Both values are read from the top level of the response, not from a data object.
            String user_id = jsonObject.optString("user_id");
            int type = jsonObject.optInt("type");//1学生2老师3机构
            // A missing type key reads as 0, which matches none of the three listed kinds.
            user = new User(user_id, type);
        }
        // Null unless the code was 200.
        return user;
    }
}
