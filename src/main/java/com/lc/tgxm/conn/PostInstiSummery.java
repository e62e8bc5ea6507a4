/*
 * Request tied to the same institutions/institutions_details path as the detail request. It keeps
 * the brief text and full video entries, each as an InstituteVideoBean pairing a cover with a
 * video address. A code other than 200 yields null.
 */
package com.lc.tgxm.conn;

import com.lc.tgxm.model.InstituteSummeryBean;
import com.lc.tgxm.model.InstituteVideoBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("institutions/institutions_details")
public class PostInstiSummery extends BaseAsyPost<InstituteSummeryBean> {
    public String user_id;
    public String institutions_id;
    public String type;

    public PostInstiSummery(String user_id, String institutions_id, String type,AsyCallBack<InstituteSummeryBean> asyCallBack) {
        super(asyCallBack);
        this.user_id=user_id;
        this.institutions_id=institutions_id;
        this.type = type;
    }

    @Override
    protected InstituteSummeryBean parser(JSONObject jsonObject) {
        InstituteSummeryBean instituteSummeryBean=null;
        if (jsonObject.optInt("code")==200){
            JSONObject data = jsonObject.optJSONObject("data");
            String brief = data.optString("brief");
            JSONArray videos = data.optJSONArray("videos");
            // Videos keep their reply order, so index i in this list matches entry i of the videos
            // array.
            List<InstituteVideoBean> videoBeans=new ArrayList<>();
            for (int i = 0; i < videos.length(); i++) {
                JSONObject jsonObject1 = videos.optJSONObject(i);
                String cover = jsonObject1.optString("cover");
                String video = jsonObject1.optString("video");
                InstituteVideoBean instituteVideoBean=new InstituteVideoBean(cover,video);
                videoBeans.add(instituteVideoBean);
            }
            // The bean is built even when videos is empty, giving a brief with an empty video
            // list.
            instituteSummeryBean=new InstituteSummeryBean(brief,videoBeans);
        }
       return instituteSummeryBean;
    }
}
