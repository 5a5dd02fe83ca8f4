/*
 * Implements ButterKnife's Unbinder for PaymentConfirmActionSheetFragment: the constructor fills
 * the target's close and expiryDateText fields from source views with ids close and expiryDate. It
 * fails if either view is missing or of another type.
 */
package com.talsalin.eps.ActionSheet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.talsalin.eps.R;

import butterknife.internal.Utils;

public class PaymentConfirmActionSheetFragment_ViewBinding implements Unbinder {
  public PaymentConfirmActionSheetFragment_ViewBinding(
      PaymentConfirmActionSheetFragment target, View source) {
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    target.expiryDateText = Utils.findRequiredViewAsType(source, R.id.expiryDate, "field 'expiryDateText'", TextView.class);
  }

  @Override
  public void unbind() {}
}
