/*
 * Shows the privacy policy in a WebView. The page address comes from the string resource
 * privacyFile. onCreate sets up the WebView, loads the page or restores saved state, and attaches
 * a WebChromeClient that drives a progress bar from the load progress. The bar is shown while
 * progress is below 100 and hidden when it reaches 100.
 */
package com.fentalix.elife.fakecall;

import android.app.Activity;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class Privacy extends Activity{
    WebView webView;
    ProgressBar progressBar;
    private ValueCallback<Uri> mUploadMessage;
    private final static int FILECHOOSER_RESULTCODE = 1;
    static final int DIALOG_ERROR_CONNECTION = 1;
    public ValueCallback<Uri[]> uploadMessage;
    public  static final int REQUEST_SELECT_FILE = 100;
    @Override
    protected void onCreate (@Nullable Bundle savedInstanceState){
        super.onCreate (savedInstanceState);
        setContentView (R.layout.privacy);
        webView=(WebView) findViewById(R.id.webView);
        progressBar=(ProgressBar) findViewById(R.id.progressBar);
        // These settings allow JavaScript, DOM storage, zoom, wide viewport and multiple windows,
        // so that the hosted page lays out and scales as a normal web page.
        WebSettings mWebSettings =webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // LOAD_NO_CACHE makes every visit fetch the page from the network rather than from the
        // cache.
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setPluginState(WebSettings.PluginState.ON);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setSupportMultipleWindows(true);
        mWebSettings.setBuiltInZoomControls(true);
        // Scroll bars are overlaid and then hidden in both directions. The view is made focusable
        // so that it can take touch and key input.
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebViewClient(new ourClient());
        getIntent().getStringExtra("Url");
        // When webViewBundle holds saved state, that state is restored instead of loading the page
        // again.
        if (webViewBundle == null) {
            webView.loadUrl(getString(R.string.privacyFile));
        } else {   // to persist state during orientation changes
            webView.restoreState(webViewBundle);
        }
        // The chrome client is attached after loading starts, so progress reports that arrive
        // before this line are not shown.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // The bar is shown again only when it was hidden, so a new load after a finished
                // one brings it back.
                if (progress < 100 && progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(progress);
                // Progress of exactly 100 hides the bar. The setProgress call just above has
                // already drawn the full value.
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only the default handling runs here, so configuration changes are left to the
        // superclass.
        super.onConfigurationChanged(newConfig);
    }

    /**
     * webViewBundle is read in onCreate to choose between restoring state and loading the page.
     */
    private Bundle webViewBundle;
}
