/*
 * Fills TermsOfUseActivity's back and webView fields from the view tree by id and class, failing
 * if either is absent, and its unbind clears nothing.
 */
package com.talsalin.eps;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class TermsOfUseActivity_ViewBinding implements Unbinder {
  public TermsOfUseActivity_ViewBinding(TermsOfUseActivity target, View source) {
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
  }
}
