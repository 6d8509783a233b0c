/*
 * In-app browser screen with JavaScript enabled. Its title comes from the first non-empty of three
 * intent extras. The hardware back key steps back through page history before leaving the screen.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lanvavel.tianjinaccessibility.R;
import com.lanvavel.tianjinaccessibility.baidu.TtsManager;

/**
 * Shows the page of the "url" extra under the "titles" extra; a JPush notification brings its own
 * title or alert instead.
 */
public class WebViewActivity extends BaseActivity {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        Intent intent = getIntent();
        String title = intent.getStringExtra("titles");
        // Fallback order is titles, then the notification title, then the alert text; if all three
        // are empty the title view gets null and shows nothing.
        if (TextUtils.isEmpty(title)) {
            title = intent.getStringExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        }
        if (TextUtils.isEmpty(title)) {
            title = intent.getStringExtra("cn.jpush.android.ALERT");
        }
        ((TextView) findViewById(R.id.title_tx)).setText(title);
        mWebView = (WebView) findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A bare WebViewClient keeps link clicks inside this WebView instead of handing them to an
        // external browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(intent.getStringExtra("url"));
    }

    public void back(View view) {
        TtsManager.getInstance().speakYuyin("返回");
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView history; only at its first page does it close the activity.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
