package com.lc.tgxm.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.io.File;

import okhttp3.Response;

/**
 * Holds user_id and the avatar file. The parser override takes the raw okhttp Response and passes
 * it straight to the base class, so the result is whatever BaseNosAsyPost returns.
 */
@HttpInlet("info/upload_avatar")
public class PostUploadAvatar extends BaseNosAsyPost {
    public String user_id;
    public File avatar;

    public PostUploadAvatar(String user_id, File avatar, AsyCallBack callBack) {
        super(callBack);
        this.user_id = user_id;
        this.avatar = avatar;
    }

    @Override
    protected Object parser(Response response) {
        return super.parser(response);
    }
}
