/*
 * Hosts a web page in a WebView with JavaScript and DOM storage on, loading the URL passed in the
 * intent extra key.EXTRA_OBJC. After each page finishes loading, the client injects a script that
 * hides the first element with class landing-page-nav. Back presses are counted: one press shows a
 * hint after a second, and a second press wipes history, cache, form data and cookies before
 * finishing. The count returns to zero a minute after a press.
 */
package com.galrerio.android.views.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.galrerio.android.R;
import com.galrerio.android.views.widget.ToastHelper;

public class AdminWebviewActivity extends AppCompatActivity {

    private WebView webView;
    private String url;

    /**
     * Runs as a javascript: URL, so it depends on the JavaScript setting made in setupWebView. If
     * the page has no element with that class, the script fails inside the page and nothing is
     * hidden.
     */
    private void hideLandingNav() {

        webView.loadUrl("javascript:(function() {" +
                "document.getElementsByClassName(\"landing-page-nav\")[0].style.display = \"none\";" +
                "})()");
    }

    private void setupWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new PageWebViewClient());

        // These are cleared before the first load, so this session starts without stored form
        // data, history entries or cached files.
        webView.clearFormData();
        webView.clearHistory();
        webView.clearCache(true);

        webView.loadUrl(url);
    }

    private class PageWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // Hide the landing page navigation
            hideLandingNav();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
    }

    /**
     * Shared by onBackPressed and the delayed runnables it posts, which all run on the main thread
     * that created their Handlers.
     */
    int backPressCount = 0;

    @Override
    public void onBackPressed() {
        // A second press closes the page and clears its data; the count resets after a minute
        backPressCount++;

        if (backPressCount == 1) {
            new Handler().postDelayed(() -> {
                // Checked again after the delay, so a second press within that second skips the
                // hint because the activity is already finishing.
                if (backPressCount == 1) {
                    ToastHelper.showToast(this, getResources().getString(R.string.press_more_time));
                }
            }, 1000);
        }

        if (backPressCount > 1) {
            webView.clearHistory();
            webView.clearCache(true);
            webView.clearFormData();
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
            finish();
        }
        // Posted on every press, so several resets can be pending at once; each one sets the count
        // back to zero a minute after its own press.
        new Handler().postDelayed(() -> {
            backPressCount = 0;
        }, 60000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_webview);
        webView = findViewById(R.id.webView);
        url = getIntent().getStringExtra("key.EXTRA_OBJC");
        setupWebView();
    }
}
