/*
 * Common base for every request class in this package. Each request's URL is built on the server
 * address returned here.
 */
package com.lc.tgxm.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.AsyPost;

public class BaseAsyPost<T> extends AsyPost<T> {

    public BaseAsyPost(AsyCallBack<T> asyCallBack) {
        super(asyCallBack);
    }

    //服务器地址，运行和测试时由系统属性 tgxm.server 指定
    @Override
    protected String server() {
        // Read on every call, so changing the property affects requests made after the change.
        return System.getProperty("tgxm.server", "http://203.0.113.10/index.php/interfaces/");
    }
}
