// Replaces the unpublished zcx helper library: the callbacks of an AsyPost request, all run on the main thread.
package com.zcx.helper.http;

public class AsyCallBack<T> {

    /** before the request is sent */
    public void onStart(int type) throws Exception {
    }

    /** the parser returned t (non-null); toast is the reply's "message" */
    public void onSuccess(String toast, int type, T t) throws Exception {
    }

    /** the request, the reply or the parser failed; toast is the reply's "message" or a network/parse error text */
    public void onFail(String toast, int type) throws Exception {
    }

    /** what the framework calls on failure: info is the error (a Throwable) or null when the parser returned null */
    public void onFail(String toast, int type, Object info) throws Exception {
        onFail(toast, type);
    }

    /** last, after success or failure */
    public void onEnd(String toast, int type) throws Exception {
    }
}
