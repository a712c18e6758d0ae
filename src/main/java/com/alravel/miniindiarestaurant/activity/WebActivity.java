package com.alravel.miniindiarestaurant.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.alravel.miniindiarestaurant.R;

/**
 * Shows the page of the "uri" extra inside the app, titled with the "Title" extra.
 */
public class WebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        String title = getIntent().getStringExtra("Title");
        if (title != null) setTitle(title);
        WebView webView = findViewById(R.id.web_view);
        // Links stay in this WebView rather than opening a browser.
        webView.setWebViewClient(new WebViewClient());
        String uri = getIntent().getStringExtra("uri");
        if (uri != null) webView.loadUrl(uri);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
