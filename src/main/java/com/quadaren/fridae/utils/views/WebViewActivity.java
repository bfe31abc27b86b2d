package com.quadaren.fridae.utils.views;

import android.os.Bundle;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.quadaren.fridae.MainApplication;

import app.binding.WebViewBinding;

/**
 * Shows the web page named by the String extra "mapURL" (e.g. the terms page). Links open inside
 * the same view; back goes back through the visited pages first.
 */
public class WebViewActivity extends AppCompatActivity {

    private WebViewBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = WebViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("mapURL");
        if (url != null) {
            binding.webView.loadUrl(url);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MainApplication.setCurrentActivity(this);
    }

    @Override
    public void onBackPressed() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
