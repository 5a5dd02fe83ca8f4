/*
 * Assigns WebViewActivity's four view fields by looking up each id in source and checking its
 * class, failing if one is absent. The refresh id fills the field named refreshImage. unbind is
 * empty and leaves all the fields set.
 */
package com.talsalin.eps;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class WebViewActivity_ViewBinding implements Unbinder {
  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.webViewTitle = Utils.findRequiredViewAsType(source, R.id.webViewTitle, "field 'webViewTitle'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.refreshImage = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshImage'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
