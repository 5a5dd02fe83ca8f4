/*
 * Implements ButterKnife's Unbinder for NewsMessage: the constructor assigns closeButton,
 * messageTextView, imageView and linkLayout from the required views with ids closeLayout, message,
 * image and linkLayout. It fails if any view is missing or of another type.
 */
package com.talsalin.eps.Dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.talsalin.eps.R;

import butterknife.internal.Utils;

public class NewsMessage_ViewBinding implements Unbinder {
  public NewsMessage_ViewBinding(NewsMessage target, View source) {
    // closeButton is bound as a LinearLayout, so the close control is a layout row rather than a
    // Button.
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.closeLayout, "field 'closeButton'", LinearLayout.class);
    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.message, "field 'messageTextView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    target.linkLayout = Utils.findRequiredViewAsType(source, R.id.linkLayout, "field 'linkLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
  }
}
