package com.galrerio.android.data;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galrerio.android.views.base.BaseActivity;

/**
 * The in-app web page for the URL in "key.EXTRA_OBJC": privacy, terms and the sign-in pages. When
 * sign-in lands on a URL that carries accessToken, the screen finishes with result code 77 and the
 * token in the "accessToken" extra.
 */
public class ActivityWebView extends BaseActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new TokenWebViewClient());
        webView.loadUrl(getIntent().getStringExtra("key.EXTRA_OBJC"));
    }

    private class TokenWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            String token = Uri.parse(url).getQueryParameter("accessToken");
            if (token != null) {
                Intent result = new Intent();
                result.putExtra("accessToken", token);
                setResult(77, result);
                finish();
            }
        }
    }
}
