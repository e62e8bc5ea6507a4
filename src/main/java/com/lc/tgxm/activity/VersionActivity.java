/*
 * Shows the installed version name and asks the server whether a newer one exists, writing the
 * result into tv_update. The label for the current version is set before the request runs; the
 * callback later overwrites only the update text.
 */
package com.lc.tgxm.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.lc.tgxm.R;
import com.lc.tgxm.conn.PostInfoVersion;
import com.lc.tgxm.model.UpdateBean;
import com.zcx.helper.http.AsyCallBack;

/**
 * 版本信息
 */
public class VersionActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_version, R.string.version_info);

        final TextView tv_update = (TextView) findViewById(R.id.tv_update);
        PostInfoVersion version = new PostInfoVersion(new AsyCallBack<UpdateBean>() {
            @Override
            public void onSuccess(String toast, int type, UpdateBean t) throws Exception {
                super.onSuccess(toast, type, t);
                // Only the exact string "1" in exchange means a newer version; any other value,
                // including an empty one, reads as up to date.
                tv_update.setText("1".equals(t.exchange) ? "发现新版本" : "已是最新版本");
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                tv_update.setText("检查更新失败");
            }
        });
        version.type = "android";
        try {
            // The version name of this app's own package is read from the package manager; if the
            // lookup throws, the field keeps whatever value it already had.
            version.version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.tv_version)).setText("当前版本：" + version.version);
        version.execute(this, true);
    }
}
