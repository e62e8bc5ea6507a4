/*
 * Holds the registration form values and turns a successful reply into a User built from user_id
 * and type. A non-200 code returns null. A JSONException from the strict getters is logged and
 * also ends as null.
 */
package com.lc.tgxm.conn;

import com.lc.tgxm.model.User;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONException;
import org.json.JSONObject;

@HttpInlet(value = "register/login")
public class PostRegister extends BaseAsyPost<User> {
    public String login;//char	不可	手机号
    public String password;//char	不可	密码
    public String sms_code;//	char	不可	验证码
    /**
     * Kept as an int, unlike the other fields; per its comment, 0 means a personal account rather
     * than an institution.
     */
    public int institutions_id;//	int	不可	机构ID(0-个人)
    public String name;//	char	不可	姓名
    public String address;//	char	不可	地址
    /**
     * Per the field comment, a personal registration passes an identity card number here instead
     * of a business licence number.
     */
    public String number;//	char	不可	营业执照编号(个人认证传身份证号)
    public String longitude;//	char	不可	经度
    public String latitude;//	char	不可	纬度
    public String type;//	char	不可	登录类型(1学生2老师3机构)


    public PostRegister(String login, String password, String sms_code, int institutions_id, String name, String address, String number, String longitude, String latitude, String type, AsyCallBack callBack) {
        super(callBack);
        this.login = login;
        this.password = password;
        this.sms_code = sms_code;
        this.institutions_id = institutions_id;
        this.name = name;
        this.address = address;
        this.number = number;
        this.longitude = longitude;
        this.latitude = latitude;
        this.type = type;
    }

    @Override
    protected User parser(JSONObject sourceObject) {
        try {
            // getInt and getString throw when a key is missing or can't be converted; the catch
            // below then logs it and returns null.
            if (sourceObject.getInt("code") == 200) {
                String user_id = sourceObject.getString("user_id");
                // The reply's type is read as an int, unlike the request field type, which is a
                // String.
                int type = sourceObject.getInt("type");
                return new User(user_id, type);
            } else {
                return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;

    }
}
