/*
 * Collects an article, teacher or course for a user. All ids are held as ints, unlike the string
 * ids in PostCancelCollect.
 */
package com.lc.tgxm.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("home/collect_article")
public class PostHomeCollectArticle extends BaseAsyPost {
    public int user_id;
    public int article_id;
    public int teacher_id;
    public int course_id;

    public PostHomeCollectArticle(int user_id, int article_id, int teacher_id, int course_id, AsyCallBack callBack) {
        super(callBack);
        this.user_id = user_id;
        this.article_id = article_id;
        this.teacher_id = teacher_id;
        this.course_id = course_id;
    }

    /**
     * Returns the message for code 200 and null otherwise.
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
