/*
 * Saves a user's address text along with its longitude and latitude. The coordinates are kept as
 * strings, and the server message comes back on success.
 */
package com.lc.tgxm.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("info/edit_address")
public class PostEditAddress extends BaseAsyPost {
    public String user_id;
    public String address;
    public String longitude;
    public String latitude;

    public PostEditAddress(String user_id, String address, String longitude, String latitude, AsyCallBack callBack) {
        super(callBack);
        this.user_id = user_id;
        this.address = address;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    /**
     * Returns the message only for code 200; any other response yields null.
     */
    @Override
    protected String parser(JSONObject jsonObject) {
        String message = null;
        if (jsonObject.optInt("code") == 200) {
            message = jsonObject.optString("message");
        }
        return message;
    }
}
