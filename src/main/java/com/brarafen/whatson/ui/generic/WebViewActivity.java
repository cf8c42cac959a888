/*
 * Shows one web page under a toolbar whose title comes from the launching intent. newIntent packs
 * the title and URL as extras. onCreate binds the views, sets up the toolbar, then shows the
 * progress bar and loads the URL with a client that hides the bar when the page finishes.
 */
package com.brarafen.whatson.ui.generic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.brarafen.whatson.R;

public class WebViewActivity extends AppCompatActivity {
    public static String EXTRA_URL = "WebViewActivity.EXTRA_URL";
    public static String EXTRA_TITLE = "WebViewActivity.EXTRA_TITLE";

    Toolbar toolbar;
    WebView webview;
    ProgressBar progressBar;

    public static Intent newIntent(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        return intent;
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        // getExtras is read without a check, so the activity needs an intent carrying extras, as
        // newIntent builds; a missing title falls back to an empty string.
        getSupportActionBar().setTitle(getIntent().getExtras().getString(EXTRA_TITLE, ""));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The up arrow behaves like the system back button.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    private void loadUrl(String url) {
        progressBar.setVisibility(View.VISIBLE);
        webview.setWebViewClient(new ProgressWebViewClient(this));
        webview.loadUrl(url);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // Binding has to come before setupToolbar and loadUrl, which use the toolbar, web view and
        // progress bar fields.
        ButterKnife.bind(this);
        setupToolbar();
        loadUrl(getIntent().getExtras().getString(EXTRA_URL, ""));
    }
}
