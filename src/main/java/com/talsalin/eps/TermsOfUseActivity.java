/*
 * Shows the terms of use, opened from SignUpActivity's terms link. After binding its back control
 * and WebView, it gives the back control a TermsCloseClickListener and loads a fixed page address
 * into the WebView.
 */
package com.talsalin.eps;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.TermsCloseClickListener;

public class TermsOfUseActivity extends AppCompatActivity {

    @BindView(R.id.back) public LinearLayout back;
    @BindView(R.id.webView) public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_of_use);

        // Binding must follow setContentView so that back and webView exist before a listener is
        // attached or a page is loaded.
        ButterKnife.bind(this,getWindow().getDecorView());

        back.setOnClickListener(new TermsCloseClickListener(this));

        // Load the url in the web view
        webView.loadUrl("http://app-terms.example/termsofuse/termsofuse.html");
    }

}
