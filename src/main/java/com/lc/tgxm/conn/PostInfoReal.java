/*
 * Request tied to info/real that takes a user id. On code 200 it builds an IdentifiedBean from the
 * data object; otherwise it returns whatever the base class parser makes of the reply.
 */
package com.lc.tgxm.conn;

import com.lc.tgxm.model.IdentifiedBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("info/real")
public class PostInfoReal extends BaseAsyPost<IdentifiedBean> {
    public String user_id;

    public PostInfoReal(String user_id, AsyCallBack<IdentifiedBean> asyCallBack) {
        super(asyCallBack);
        this.user_id = user_id;
    }

    @Override
    protected IdentifiedBean parser(JSONObject jsonObject) {
        IdentifiedBean identifiedBean = null;
        if (jsonObject.optInt("code") == 200) {
            // Unlike the info/my reply, these five fields sit inside a nested data object rather
            // than at the top level.
            JSONObject data = jsonObject.optJSONObject("data");
            String role_name = data.optString("role_name");
            String id_number = data.optString("id_number");
            String phone = data.optString("phone");
            String status = data.optString("status");
            String teacher_status = data.optString("teacher_status");
            identifiedBean = new IdentifiedBean(role_name, id_number, phone, status, teacher_status);
        } else {
            identifiedBean = super.parser(jsonObject);
        }
        return identifiedBean;
    }
}
