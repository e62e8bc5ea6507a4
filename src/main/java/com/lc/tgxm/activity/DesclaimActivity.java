/*
 * Shows the disclaimer page in a WebView.
 */
package com.lc.tgxm.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.lc.tgxm.R;

/**
 * 免责声明
 */

public class DesclaimActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_desclaim, R.string.desclaimer);
        WebView web = (WebView) findViewById(R.id.web);
        // The server base comes from the tgxm.server system property, or a built-in default when
        // it is unset, and the disclaimer path is appended to it.
        web.loadUrl(System.getProperty("tgxm.server", "http://203.0.113.10/index.php/interfaces/") + "info/disclaimer");
    }
}
