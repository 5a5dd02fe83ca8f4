package com.talsalin.eps.ActionSheet;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dx.dxloadingbutton.lib.LoadingButton;
import com.talsalin.eps.R;

import f.b.a;

public class PaymentOptionActionSheetFragment_ViewBinding implements Unbinder {
  public PaymentOptionActionSheetFragment_ViewBinding(
      PaymentOptionActionSheetFragment target, View source) {
    target.couponMethod =
        a.b(source, R.id.couponMethod, "field 'couponMethod'", LoadingButton.class);
    target.imePayMethod =
        a.b(source, R.id.imePayMethod, "field 'imePayMethod'", ImageButton.class);
    target.esewaPayMethod =
        a.b(source, R.id.esewaPayMethod, "field 'esewaPayMethod'", LoadingButton.class);
    target.termsOfPayment =
        a.b(source, R.id.termsOfPayment, "field 'termsOfPayment'", TextView.class);
  }
}
