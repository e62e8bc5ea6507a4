/*
 * Request tied to institutions/institutions_list that takes a position as longitude and latitude
 * strings, a page number, category and distance ids, and a type. On code 200 it turns the data
 * array, grouped by category, into one InstitutionBean per category. Each bean holds that
 * category's institutions as InstiModel entries, and other codes yield null.
 */
package com.lc.tgxm.conn;

import com.lc.tgxm.model.InstitutionBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("institutions/institutions_list")
public class PostInstitutionList extends BaseAsyPost<List<InstitutionBean>> {

    public String longitude;
    public String latitude;
    /**
     * page, cate_id and distance_id are ints, unlike the string fields around them.
     */
    public int page;
    public int cate_id;
    public int distance_id;
    public String type;

    public PostInstitutionList(String longitude, String latitude, int page, int cate_id, int distance_id, String type, AsyCallBack<List<InstitutionBean>> asyCallBack) {
        super(asyCallBack);
        this.longitude = longitude;
        this.latitude = latitude;
        this.page = page;
        this.cate_id = cate_id;
        this.distance_id = distance_id;
        this.type = type;
    }

    @Override
    protected List<InstitutionBean> parser(JSONObject jsonObject) {
        List<InstitutionBean> data = null;
        if (jsonObject.optInt("code") == 200) {
            JSONArray jsonArray = jsonObject.optJSONArray("data");//数据源
            // total is read once from the top level and copied into every category bean, so each
            // group carries the same figure.
            int totalpage = jsonObject.optInt("total");
            data = new ArrayList<>();
            // An empty data array leaves the list empty rather than null.
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject3 = jsonArray.optJSONObject(i);
                    String cate_id = jsonObject3.optString("cate_id");
                    String cate = jsonObject3.optString("cate");
                    JSONArray jsonArray1 = jsonObject3.optJSONArray("list");
                    List<InstitutionBean.InstiModel> data_two = new ArrayList<>();
                    // The inner loop gathers each category's list. For example, a reply with two
                    // categories of three institutions each gives two beans holding three
                    // InstiModel entries apiece.
                    for (int j = 0; j < jsonArray1.length(); j++) {
                        JSONObject jsonObject1 = jsonArray1.optJSONObject(j);
                        String id = jsonObject1.optString("id");
                        String name = jsonObject1.optString("name");
                        String rate = jsonObject1.optString("rate");
                        String address = jsonObject1.optString("address");
                        String distance = jsonObject1.optString("distance");
                        String avatar = jsonObject1.optString("avatar");
                        InstitutionBean.InstiModel instiModel = new InstitutionBean.InstiModel(id, name, rate, address, distance, avatar);
                        data_two.add(instiModel);
                    }
                    InstitutionBean instBean = new InstitutionBean(totalpage,cate_id,cate,data_two);
                    data.add(instBean);
                }
            }
        }
        return data;
    }
}
