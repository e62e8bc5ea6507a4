/*
 * Sends a teacher's certificate photo and a list of qualification image files for user_id. On code
 * 200 it returns the reply's message string; for any other code it returns whatever the base
 * parser gives.
 */
package com.lc.tgxm.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

@HttpInlet("info/role_teacher")
public class PostRoleTeacher extends BaseNosAsyPost {
    public File avatar;//char	可	老师证件照
    public List<File> img;//ar	可	老师所接资质
    public String user_id;//	int	不可	老师id

    public PostRoleTeacher(File avatar, List<File> img, String user_id, AsyCallBack callBack) {
        super(callBack);
        this.avatar = avatar;
        this.img = img;
        this.user_id = user_id;
    }

    @Override
    protected Object parser(JSONObject sourceObject) {
        if (sourceObject.optInt("code") == 200) {
            return sourceObject.optString("message");
        } else {
            return super.parser(sourceObject);
        }
    }

    @Override
    protected String fieldKey(String fieldName, int position) {
        if (fieldName.equals("img")) {
            return fieldName + (position + 1);
        } else {
            return  fieldName;
        }
    }
}
