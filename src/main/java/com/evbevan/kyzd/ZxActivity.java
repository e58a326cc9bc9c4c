/*
 * Fills the screen with a web view built in code and loads the service page into it over plain
 * HTTP.
 */
package com.evbevan.kyzd;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class ZxActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl("http://quiz.example/service");
    }
}
