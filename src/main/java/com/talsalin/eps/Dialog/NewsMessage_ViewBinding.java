package com.talsalin.eps.Dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.talsalin.eps.R;

import f.b.a;

public class NewsMessage_ViewBinding implements Unbinder {
  public NewsMessage_ViewBinding(NewsMessage target, View source) {
    target.closeButton = a.b(source, R.id.closeLayout, "field 'closeButton'", LinearLayout.class);
    target.messageTextView = a.b(source, R.id.message, "field 'messageTextView'", TextView.class);
    target.imageView = a.b(source, R.id.image, "field 'imageView'", ImageView.class);
    target.linkLayout = a.b(source, R.id.linkLayout, "field 'linkLayout'", LinearLayout.class);
  }
}
