package com.lc.tgxm.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * Uses the same path as PostTeacher, but parser returns only the top-level web string, with no
 * check of code; it is an empty string when absent.
 */
@HttpInlet("teacher/teachers")
public class PostTeacherWeb extends BaseAsyPost<String> {

    public String teacher_id;
    public String type;


    public PostTeacherWeb(String teacher_id, String type,AsyCallBack<String> callBack) {
        super(callBack);
        this.teacher_id = teacher_id;
        this.type = type;
    }

    @Override
    protected String parser(JSONObject jsonObject) {
        return jsonObject.optString("web");
    }
}
