/*
 * Shows the "about us" page from the server in a WebView.
 */
package com.lc.tgxm.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.lc.tgxm.R;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_about_us,R.string.about_us);

        WebView web = (WebView) findViewById(R.id.web);
        // The base URL comes from the system property tgxm.server, or the built-in default if it
        // is unset. "info/about" is appended directly, so the base must end with a slash.
        web.loadUrl(System.getProperty("tgxm.server", "http://203.0.113.10/index.php/interfaces/") + "info/about");

    }

}
