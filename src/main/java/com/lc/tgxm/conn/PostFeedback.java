/*
 * Submits feedback text for a user and returns the server message on success.
 */
package com.lc.tgxm.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("info/feedback")
public class PostFeedback extends BaseAsyPost {
    public String user_id;
    public String content;

    public PostFeedback(String user_id, String content, AsyCallBack callBack) {
        super(callBack);
        this.user_id = user_id;
        this.content = content;
    }

    /**
     * Null for any code other than 200, so callers can tell failure from an empty message only by
     * that null.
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
