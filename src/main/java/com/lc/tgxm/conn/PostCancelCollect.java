/*
 * Cancels a collection entry. It sends teacher, course and article ids together with the user id,
 * and returns the server message on success.
 */
package com.lc.tgxm.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("info/cancel_collect")
public class PostCancelCollect extends BaseAsyPost {
    public String teacher_id;
    public String course_id;
    public String article_id;
    public String user_id;

    public PostCancelCollect(String teacher_id, String course_id, String article_id, String user_id, AsyCallBack callBack) {
        super(callBack);
        this.teacher_id = teacher_id;
        this.course_id = course_id;
        this.article_id = article_id;
        this.user_id = user_id;
    }

    /**
     * The parser returns a String because the class extends the raw BaseAsyPost.
     */
    @Override
    protected String parser(JSONObject jsonObject) {
        String message = null;
        if (jsonObject.optInt("code") == 200) {
            message = jsonObject.optString("message");
        }
        // Null for any code other than 200, including a missing code.
        return message;
    }
}
