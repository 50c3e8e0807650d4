/*
 * Shows the terms-of-use page in a WebView on a screen that the cancel icon closes. A progress
 * dialog appears when loading starts and is dismissed in onPageFinished or when the screen is
 * destroyed. Links are loaded inside
 * the same WebView, and the dialog is shown again for each one. The back key steps back through
 * the WebView's history and closes the screen only when no earlier page is left.
 */
package com.pelmerex.expresstaxfilings.controller.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.pelmerex.expresstaxfilings.R;
import com.pelmerex.expresstaxfilings.network.ApiClient2;
import com.pelmerex.expresstaxfilings.utility.DeviceUtils;

public class TermsAndConditions extends Activity {

    /**
     * View and its components
     */
    WebView webView;
    ProgressDialog loadingDialog;

    Context context = this;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected
    void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.terms_and_conditions);
        setRequestedOrientation(DeviceUtils.isTablet(this) ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        webView = findViewById(R.id.termsAndConditions);

        ImageView cancelScreen = (ImageView) findViewById(R.id.cancelBtn);
        cancelScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public
            void onClick(View v) {
                finish();
            }
        });
        loadingDialog = new ProgressDialog(context);
        loadingDialog.show();
        WebSettings webSettings = webView.getSettings();
        webSettings
                .setJavaScriptEnabled(true);
        // A wide viewport combined with overview mode fits a desktop-width page to the screen
        // width.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public
            void onPageFinished(WebView view, String url) {
                loadingDialog.dismiss();
            }

            // The URL is loaded here and true is returned, which keeps navigation inside this
            // WebView instead of passing it to another app.
            @Override
            public
            boolean shouldOverrideUrlLoading(WebView view, String url) {
                loadingDialog.show();
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(ApiClient2.resolveHost("https://www.filingportal.example/terms-of-use#divTerms"));
    }

    @Override
    protected
    void onDestroy() {
        loadingDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public
    boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
