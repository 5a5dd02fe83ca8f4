/*
 * Implements ButterKnife's Unbinder for PaymentOptionActionSheetFragment: the constructor assigns
 * couponMethod, imePayMethod, esewaPayMethod and termsOfPayment from required views in source.
 * Each view is cast to the type its field declares, and a missing id or mismatched type fails the
 * binding.
 */
package com.talsalin.eps.ActionSheet;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dx.dxloadingbutton.lib.LoadingButton;
import com.talsalin.eps.R;

import butterknife.internal.Utils;

public class PaymentOptionActionSheetFragment_ViewBinding implements Unbinder {
  public PaymentOptionActionSheetFragment_ViewBinding(
      PaymentOptionActionSheetFragment target, View source) {
    target.couponMethod =
        Utils.findRequiredViewAsType(source, R.id.couponMethod, "field 'couponMethod'", LoadingButton.class);
    // This is the only ImageButton here; the other two method views are LoadingButtons, so the
    // layout's widget types must match.
    target.imePayMethod =
        Utils.findRequiredViewAsType(source, R.id.imePayMethod, "field 'imePayMethod'", ImageButton.class);
    target.esewaPayMethod =
        Utils.findRequiredViewAsType(source, R.id.esewaPayMethod, "field 'esewaPayMethod'", LoadingButton.class);
    target.termsOfPayment =
        Utils.findRequiredViewAsType(source, R.id.termsOfPayment, "field 'termsOfPayment'", TextView.class);
  }

  @Override
  public void unbind() {}
}
