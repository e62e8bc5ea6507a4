/*
 * Opens a carousel detail page in a WebView. The URL joins the server base, the path home/troll
 * and the id from the intent.
 */
package com.lc.tgxm.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.lc.tgxm.R;

/**
 * 轮播图网页
 */
public class WebActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_web, R.string.web_detail);

        // If the extra is absent the id is 0, giving a URL that ends in troll_id=0.
        int troll_id = getIntent().getIntExtra("troll_id", 0);
        WebView web = (WebView) findViewById(R.id.web);
        web.loadUrl(System.getProperty("tgxm.server", "http://203.0.113.10/index.php/interfaces/")
                + "home/troll?troll_id=" + troll_id);
    }

}
