/*
 * Opens the coupon payment sheet on the model set list screen with the given coupon code
 * prefilled. run creates a new CouponPaymentActionSheetFragment, stores it on the activity, sets
 * the activity as its payment callback and shows it with the activity's fragment manager.
 */
package app.callbacks;

import com.talsalin.eps.ActionSheet.CouponPaymentActionSheetFragment;
import com.talsalin.eps.ModelSetListActivity;

public final class CouponPaymentRunnable implements Runnable {

  public final ModelSetListActivity activity;
  public final String couponCode;

  public CouponPaymentRunnable(ModelSetListActivity activity, String couponCode) {
    this.activity = activity;
    this.couponCode = couponCode;
  }

  @Override
  public final void run() {
    ModelSetListActivity owner = this.activity;
    String couponNumber = this.couponCode;

    owner.couponPaymentSheet = new CouponPaymentActionSheetFragment();
    CouponPaymentActionSheetFragment sheet = owner.couponPaymentSheet;
    // The activity receives the sheet's payment result.
    sheet.paymentCallback = owner;
    Long.parseLong(owner.newPrice);
    sheet.initialCouponNumber = couponNumber;

    try {
      sheet.show(owner.getSupportFragmentManager(), owner.couponPaymentSheet.getTag());
    } catch (Exception e) {
    }

  }
}
