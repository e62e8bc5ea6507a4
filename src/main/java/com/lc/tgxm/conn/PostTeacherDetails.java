/*
 * Sends user_id, teacher_id and the caller's coordinates, then builds a TeacherDetailBean from
 * top-level reply fields. parser does not look at code, so every reply yields a bean, with missing
 * keys as empty strings. Per the field comments, subscribe and collect are flags where "0" means
 * no and "1" means yes.
 */
package com.lc.tgxm.conn;

import com.lc.tgxm.model.TeacherDetailBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("teacher/teacher_details")
public class PostTeacherDetails extends BaseAsyPost<TeacherDetailBean> {
    public String teacher_id;
    public String longitude;//	char	不可	经度
    public String latitude;//	char	不可	纬度
    public String user_id;

    /**
     * user_id comes first in the parameter list although it is declared last among the fields;
     * callers must pass arguments in this order.
     */
    public PostTeacherDetails(String user_id, String teacher_id, String longitude, String latitude, AsyCallBack<TeacherDetailBean> callBack) {
        super(callBack);
        this.teacher_id = teacher_id;
        this.longitude = longitude;
        this.latitude = latitude;
        this.user_id = user_id;
    }

    @Override
    protected TeacherDetailBean parser(JSONObject jsonObject) {
        String id = jsonObject.optString("id");//	int	讲师id
        String name = jsonObject.optString("name");//	String	姓名
        String avatar = jsonObject.optString("avatar");//	String	头像
        String age = jsonObject.optString("age");//	String	教课数量
        String rate = jsonObject.optString("rate");//	String	评分
        String education = jsonObject.optString("education");//	String	学历
        String job_id = jsonObject.optString("job_id");//	int	课程id
        // The trailing underscore keeps the teacher's coordinates from the reply apart from the
        // request fields longitude and latitude.
        String longitude_ = jsonObject.optString("longitude");//	String	经度
        String latitude_ = jsonObject.optString("latitude");//	String	纬度
        String distance = jsonObject.optString("distance");//	String	距离
        String institutions_name = jsonObject.optString("institutions_name");//	String	学校
        String job = jsonObject.optString("job");//	String	课程名称
        String subscribe = jsonObject.optString("subscribe");//	String	是否预约0未预约1已预约
        String institutions_id = jsonObject.optString("institutions_id");//	String	学校id
        String collect = jsonObject.optString("collect");//	String	是否收藏0未收藏1已收藏
        // The constructor takes institutions_id before subscribe, the reverse of the order they
        // are read above; keep this order if either side changes.
        return new TeacherDetailBean(id, name, avatar, age, rate, education, job_id, longitude_, latitude_, distance, institutions_name, job ,
               institutions_id, subscribe, collect);


    }
}
