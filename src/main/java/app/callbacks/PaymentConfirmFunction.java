package app.callbacks;

import android.view.View;

import com.talsalin.eps.ActionSheet.PaymentConfirmActionSheetFragment;
import com.talsalin.eps.ModelSetListActivity;

import k.i.b.b;

/**
 * Runs after a payment: it closes the coupon sheet, shows the confirmation sheet and reloads the
 * sets.
 */
public final class PaymentConfirmFunction implements b {

  public final ModelSetPaymentHandler fragmentHolder;
  public final String paymentValue;

  public PaymentConfirmFunction(ModelSetPaymentHandler fragmentHolder, String paymentValue) {
    this.fragmentHolder = fragmentHolder;
    this.paymentValue = paymentValue;
  }

  @Override
  public Object c(Object o) {
    ModelSetPaymentHandler handler = this.fragmentHolder;
    // paymentValue is shown to the user as the expiry date.
    String expiryDate = this.paymentValue;

    handler.activity.couponPaymentSheet.d0();
    PaymentConfirmActionSheetFragment fragment = new PaymentConfirmActionSheetFragment();
    d.l.a.e_2 owner = handler.activity;
    fragment.expiryDate = expiryDate;
    fragment.c0(owner.C(), fragment.x);

    handler.activity.timerSettingLayout.setVisibility(View.VISIBLE);
    handler.activity.buyNowLayout.setVisibility(View.GONE);
    ModelSetListActivity activity = handler.activity;
    // The purchase is marked complete before the sets are reloaded for the current category.
    activity.purchaseCompleted = true;
    activity.loadSets(activity.categoryId);
    return k.h_2.a;
  }
}
