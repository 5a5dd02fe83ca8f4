package com.talsalin.eps.ActionSheet;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.dx.dxloadingbutton.lib.LoadingButton;
import com.talsalin.eps.R;

import f.b.a;

public class CouponPaymentActionSheetFragment_ViewBinding implements Unbinder {
  public CouponPaymentActionSheetFragment_ViewBinding(
      CouponPaymentActionSheetFragment target, View source) {
    target.couponNumber = a.b(source, R.id.couponNumber, "field 'couponNumber'", EditText.class);
    target.qrCodeScanner = a.b(source, R.id.qrCodeScanner, "field 'qrCodeScanner'", LinearLayout.class);
    target.confirmPayment = a.b(source, R.id.confirm, "field 'confirmPayment'", LoadingButton.class);
  }
}
