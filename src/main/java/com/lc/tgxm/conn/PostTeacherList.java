/*
 * Fetches a paged list of teachers grouped by category. On code 200, each element of the data
 * array is one category with cate_id, cate and a nested list of teachers. Each teacher becomes a
 * TeacherModel, and each category becomes a TeacherBaseBean holding its models and the reply's
 * total. Non-200 codes give null.
 */
package com.lc.tgxm.conn;

import com.lc.tgxm.model.TeacherBaseBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("teacher/teacher_list")
public class PostTeacherList extends BaseAsyPost<List<TeacherBaseBean>> {
    public String type;
    public String distance_id;//	int	不可	距离id
    public String cate_id;//	Int	可	给定一个cate_id 返回所有同级别的 Teacher_list
    public String job_id;//	int	不可	课程id(搜索)
    public String longitude;//	char	不可	经度
    public String latitude;//	char	不可	纬度
    public String user_id;//	int	不可	用户id
    public String page;//	int	不可	分页id

    public PostTeacherList(String type, String distance_id, String cate_id, String job_id, String longitude, String latitude, String user_id, String page, AsyCallBack<List<TeacherBaseBean>> callBack) {
        super(callBack);
        this.type = type;
        this.distance_id = distance_id;
        this.cate_id = cate_id;
        this.job_id = job_id;
        this.longitude = longitude;
        this.latitude = latitude;
        this.user_id = user_id;
        this.page = page;
    }

    @Override
    protected List<TeacherBaseBean> parser(JSONObject jsonObject) {
        // Stays null for any code but 200; a 200 reply with an empty data array gives an empty
        // list instead.
        List<TeacherBaseBean> teacherBaseBeans = null;
        if (jsonObject.optInt("code") == 200) {
            JSONArray data = jsonObject.optJSONArray("data");
            // total is read once from the top level and copied into every category bean, so all
            // groups in one reply carry the same value.
            int total = jsonObject.optInt("total");//总页数
            teacherBaseBeans = new ArrayList<>();

            // Returns the empty list at once; the loop below would produce the same empty list.
            if (data.length() == 0) {
                return teacherBaseBeans;
            }

            for (int i = 0; i < data.length(); i++) {
                JSONObject jsonObject_data = data.optJSONObject(i);
                // This local cate_id is the reply's category id and is separate from the request
                // field of the same name.
                String cate_id = jsonObject_data.optString("cate_id");
                String cate = jsonObject_data.optString("cate");
                List<TeacherBaseBean.TeacherModel> model_list = new ArrayList<>();
                JSONArray jsonArray_list = jsonObject_data.optJSONArray("list");
                // Two categories holding 3 and 0 teachers give two TeacherBaseBeans, the second
                // with an empty model list.
                for (int j = 0; j < jsonArray_list.length(); j++) {
                    JSONObject jsonObject_list = jsonArray_list.optJSONObject(j);
                    String id = jsonObject_list.optString("id");
                    String name = jsonObject_list.optString("name");
                    String avatar = jsonObject_list.optString("avatar");
                    String age = jsonObject_list.optString("age");
                    String rate = jsonObject_list.optString("rate");
                    String education = jsonObject_list.optString("education");
                    // The underscore keeps each teacher's coordinates apart from the request
                    // fields longitude and latitude.
                    String longitude_ = jsonObject_list.optString("longitude");
                    String latitude_ = jsonObject_list.optString("latitude");
                    String distance = jsonObject_list.optString("distance");
                    String job = jsonObject_list.optString("job");
                    String subscribe = jsonObject_list.optString("subscribe");
                    // Eleven strings in constructor order; a swapped pair compiles but mislabels
                    // the teacher's fields.
                    TeacherBaseBean.TeacherModel teacherModel = new TeacherBaseBean.TeacherModel(id, name, avatar, age, rate, education, longitude_, latitude_, distance, job, subscribe);
                    model_list.add(teacherModel);
                }


                TeacherBaseBean teacherBaseBean = new TeacherBaseBean(cate_id, cate, model_list, total);
                teacherBaseBeans.add(teacherBaseBean);

            }
        }
        return teacherBaseBeans;
    }
}
