/*
 * Implements ButterKnife's Unbinder for CouponPaymentActionSheetFragment: the constructor assigns
 * the target's couponNumber, qrCodeScanner and confirmPayment fields from views in source with ids
 * couponNumber, qrCodeScanner and confirm. Each lookup is required, so a missing id or a wrong
 * view type fails the binding.
 */
package com.talsalin.eps.ActionSheet;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.dx.dxloadingbutton.lib.LoadingButton;
import com.talsalin.eps.R;

import butterknife.internal.Utils;

public class CouponPaymentActionSheetFragment_ViewBinding implements Unbinder {
  public CouponPaymentActionSheetFragment_ViewBinding(
      CouponPaymentActionSheetFragment target, View source) {
    target.couponNumber = Utils.findRequiredViewAsType(source, R.id.couponNumber, "field 'couponNumber'", EditText.class);
    target.qrCodeScanner = Utils.findRequiredViewAsType(source, R.id.qrCodeScanner, "field 'qrCodeScanner'", LinearLayout.class);
    // The field confirmPayment is bound to id confirm; the names do not match.
    target.confirmPayment = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirmPayment'", LoadingButton.class);
  }

  @Override
  public void unbind() {}
}
