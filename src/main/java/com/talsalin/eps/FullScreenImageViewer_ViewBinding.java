/*
 * ButterKnife.bind looks this class up for FullScreenImageViewer. It assigns the PhotoView and
 * back icon fields from the view tree, failing with a field-named error if either id is missing or
 * has the wrong type. Its unbind leaves both fields set.
 */
package com.talsalin.eps;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.github.chrisbanes.photoview.PhotoView;

import butterknife.internal.Utils;

public class FullScreenImageViewer_ViewBinding implements Unbinder {
  public FullScreenImageViewer_ViewBinding(FullScreenImageViewer target, View source) {
    target.fullScreenImage = Utils.findRequiredViewAsType(source, R.id.fullscreen_content, "field 'fullScreenImage'", PhotoView.class);
    target.backImage = Utils.findRequiredViewAsType(source, R.id.back, "field 'backImage'", ImageView.class);
  }

  public void unbind() {

  }
}
