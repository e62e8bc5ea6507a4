/*
 * Request base whose parser returns the response's message string on success.
 */
package com.lc.tgxm.conn;

import com.zcx.helper.http.AsyCallBack;

import org.json.JSONObject;

//带文件的表单请求（File、List<File> 字段以 multipart 上传），成功时返回 message
public class BaseNosAsyPost extends BaseAsyPost<Object> {

    public BaseNosAsyPost(AsyCallBack asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected Object parser(JSONObject jsonObject) {
        // optInt gives 0 when "code" is missing, so any response without code 200 parses to null.
        if (jsonObject.optInt("code") == 200) {
            return jsonObject.optString("message");
        }
        return null;
    }
}
