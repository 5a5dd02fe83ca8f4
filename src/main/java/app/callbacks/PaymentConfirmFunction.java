/*
 * Runs after a coupon payment succeeds on the model set list screen. It closes the coupon sheet,
 * shows a confirmation sheet with the expiry date passed in, shows the timer settings and hides
 * the buy-now area. It then marks the purchase as completed and reloads the sets of the current
 * category.
 */
package app.callbacks;

import android.view.View;


import com.talsalin.eps.ActionSheet.PaymentConfirmActionSheetFragment;
import com.talsalin.eps.ModelSetListActivity;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class PaymentConfirmFunction implements Function1 {

  public final ModelSetPaymentHandler fragmentHolder;
  public final String paymentValue;

  public PaymentConfirmFunction(ModelSetPaymentHandler fragmentHolder, String paymentValue) {
    this.fragmentHolder = fragmentHolder;
    this.paymentValue = paymentValue;
  }

  @Override
  public Object invoke(Object o) {
    ModelSetPaymentHandler handler = this.fragmentHolder;
    String expiryDate = this.paymentValue;

    // couponPaymentSheet must already exist, as dismiss is called on it directly.
    handler.activity.couponPaymentSheet.dismiss();
    PaymentConfirmActionSheetFragment fragment = new PaymentConfirmActionSheetFragment();
    fragment.expiryDate = expiryDate;
    fragment.show(handler.activity.getSupportFragmentManager(), fragment.getTag());

    handler.activity.timerSettingLayout.setVisibility(View.VISIBLE);
    handler.activity.buyNowLayout.setVisibility(View.GONE);
    ModelSetListActivity activity = handler.activity;
    activity.purchaseCompleted = true;
    activity.loadSets(activity.categoryId);
    return Unit.INSTANCE;
  }
}
