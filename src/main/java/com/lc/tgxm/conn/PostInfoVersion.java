/*
 * Request tied to info/version whose constructor sets only the callback, so the caller assigns
 * type and version on the public fields.
 */
package com.lc.tgxm.conn;

import com.lc.tgxm.model.UpdateBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("info/version")
public class PostInfoVersion extends BaseAsyPost<UpdateBean> {
    public String type;
    public String version;

    public PostInfoVersion(AsyCallBack<UpdateBean> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected UpdateBean parser(JSONObject jsonObject) {
        UpdateBean updateBean = null;
        if (jsonObject.optInt("code") == 200) {
            updateBean = new UpdateBean();
            // Always 200 here, because the bean is only made inside this branch; a caller seeing a
            // non-null bean never sees another code.
            updateBean.code = jsonObject.optInt("code");
            updateBean.exchange = jsonObject.optString("exchange");
        }
        return updateBean;
    }
}
