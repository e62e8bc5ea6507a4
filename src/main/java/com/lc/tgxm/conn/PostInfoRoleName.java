/*
 * Request tied to info/real_name that carries a user id, a list of image files and identity
 * details with an SMS code. It yields the reply's message on code 200 and null otherwise, and it
 * numbers list keys from one.
 */
package com.lc.tgxm.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

@HttpInlet("info/real_name")
public class PostInfoRoleName extends BaseNosAsyPost {
    public String user_id;
    public List<File> img;
    public String role_name;
    public String phone;
    public String id_number;
    public String sms_code;
    public String status;

    public PostInfoRoleName(String user_id, List<File> img, String role_name, String phone, String id_number, String sms_code, String status, AsyCallBack callBack) {
        super(callBack);
        this.user_id = user_id;
        this.img = img;
        this.role_name = role_name;
        this.phone = phone;
        this.id_number = id_number;
        this.sms_code = sms_code;
        this.status = status;
    }

    @Override
    protected Object parser(JSONObject jsonObject) {
        Object message = null;
        if (jsonObject.optInt("code") == 200) {
            message = jsonObject.optString("message");
        }
        return message;
    }

    @Override
    protected String fieldKey(String fieldName, int index) {
        // Appends index plus one to the name, so img at index 0 becomes img1 and img at index 2
        // becomes img3.
        return fieldName + (index + 1);
    }
}
