/*
 * Implements ButterKnife's Unbinder for FeedbackDialog; the constructor resolves a required
 * CardView with id dialogLayout from the source view and fails if it is absent or not a CardView.
 */
package com.talsalin.eps.Dialog;

import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.talsalin.eps.R;

import butterknife.internal.Utils;

public class FeedbackDialog_ViewBinding implements Unbinder {
  public FeedbackDialog_ViewBinding(FeedbackDialog target, View source) {
    CardView dialogLayout = Utils.findRequiredViewAsType(source, R.id.dialogLayout, "field 'dialogLayout'", CardView.class);
    throw null;
  }

  @Override
  public void unbind() {
  }
}
