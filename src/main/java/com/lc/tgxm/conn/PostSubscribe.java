package com.lc.tgxm.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("info/subscribe")
public class PostSubscribe extends BaseAsyPost {
    public String user_id;//	int	不可	学生id
    public String course_id;//	int	不可	课程id
    public String teacher_id;//	int	不可	教师id
    public String name;//	String	不可	名称
    public String phone;//	String	不可	手机号
    public String address;//	String	不可	地址
    public String note;//	String	可	备注

    public PostSubscribe(String user_id, String course_id, String teacher_id, String name, String phone, String address, String note, AsyCallBack callBack) {
        super(callBack);
        this.user_id = user_id;
        this.course_id = course_id;
        this.teacher_id = teacher_id;
        this.name = name;
        this.phone = phone;
        this.address = address;
        this.note = note;
    }

    @Override
    protected Object parser(JSONObject sourceObject) {
        if (sourceObject.optInt("code") == 200) {
            return sourceObject.optString("message");
        } else {

            return null;
        }
    }


}
