/*
 * Hides the activity's progress bar when the web view reports that a page has finished;
 * WebViewActivity installs it after showing the bar and before loading its URL.
 */
package com.brarafen.whatson.ui.generic;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ProgressWebViewClient extends WebViewClient {
    final WebViewActivity activity;

    ProgressWebViewClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.progressBar.setVisibility(View.GONE);
    }
}
