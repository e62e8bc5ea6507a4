/*
 * Request tied by its HttpInlet annotation to info/edit_name. It carries a user id and a new name,
 * and its parser returns the name from the reply when code is 200 and null for any other code.
 */
package com.lc.tgxm.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("info/edit_name")
public class PostInfoEditName extends BaseAsyPost<String> {
    public String user_id;
    public String name;

    public PostInfoEditName(String user_id, String name, AsyCallBack<String> callBack) {
        super(callBack);
        this.user_id = user_id;
        this.name = name;
    }

    @Override
    protected String parser(JSONObject jsonObject) {
        String name = null;
        if (jsonObject.optInt("code") == 200) {
            name = jsonObject.optString("name");
        }
        return name;
    }
}
