package com.talsalin.eps.ActionSheet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.talsalin.eps.R;

import f.b.a;

public class PaymentConfirmActionSheetFragment_ViewBinding implements Unbinder {
  public PaymentConfirmActionSheetFragment_ViewBinding(
      PaymentConfirmActionSheetFragment target, View source) {
    target.close = a.b(source, R.id.close, "field 'close'", ImageView.class);
    target.expiryDateText = a.b(source, R.id.expiryDate, "field 'expiryDateText'", TextView.class);
  }
}
