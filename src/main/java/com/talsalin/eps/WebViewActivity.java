/*
 * Shows a page whose address and heading arrive as the intent extras "url" and "title". JavaScript
 * is enabled, and a WebViewClient keeps link navigation inside the view, except tel: links, which
 * go to the dialer. The back control gets a WebViewCloseListener, and the refresh image gets a
 * LoadUrlClickListener built with the starting url.
 */
package com.talsalin.eps;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.LoadUrlClickListener;
import app.callbacks.WebViewCloseListener;

public class WebViewActivity extends AppCompatActivity {

    @BindView(R.id.back) public LinearLayout back;
    @BindView(R.id.webViewTitle) public TextView webViewTitle;
    @BindView(R.id.webView) public WebView webView;
    @BindView(R.id.refresh) public ImageView refreshImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this,getWindow().getDecorView());

        back.setOnClickListener(new WebViewCloseListener(this));

        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");

        webViewTitle.setText(title);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Phone links open the dialer, everything else stays in the web view
                if (url.startsWith("tel:")) {
                    Intent i = new Intent(Intent.ACTION_DIAL,Uri.parse(url));
                    startActivity(i);
                    return true;
                }
                view.loadUrl(url);
                return true;
            }
        });

        // The listener is given the url from the intent, not the address of whatever page the user
        // has navigated to since.
        refreshImage.setOnClickListener(new LoadUrlClickListener(this,url));

        // Load the url in the web view
        webView.loadUrl(url);


    }

}
