/*
 * Swaps the payment option sheet for the coupon sheet on click. It closes the option sheet if it
 * is showing, then builds a new CouponPaymentActionSheetFragment that reports back to the same
 * ModelSetListActivity, and shows it. The option sheet's paymentCallback must be that activity, or
 * the cast fails.
 */
package app.payment.action;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.talsalin.eps.ActionSheet.CouponPaymentActionSheetFragment;
import com.talsalin.eps.ActionSheet.PaymentOptionActionSheetFragment;
import com.talsalin.eps.ModelSetListActivity;

import java.util.Objects;

public final class CouponOpenClickListener implements View.OnClickListener {
    public final PaymentOptionActionSheetFragment fragment;

    @Override
    public final void onClick(View view) {
        ModelSetListActivity modelSetListActivity = (ModelSetListActivity) this.fragment.paymentCallback;
        Fragment fragment = modelSetListActivity.paymentOptionSheet;
        // Dismiss runs only when the sheet exists and is attached; a null sheet is skipped.
        if (fragment != null && fragment.isAdded()) {
            modelSetListActivity.paymentOptionSheet.dismiss();
        }
        // Every click creates a fresh sheet and stores it on the activity, replacing any earlier
        // reference.
        modelSetListActivity.couponPaymentSheet = new CouponPaymentActionSheetFragment();
        modelSetListActivity.couponPaymentSheet.paymentCallback = modelSetListActivity;
        // result unused; throws if the price is not a number
        Long.parseLong(modelSetListActivity.newPrice);
        Objects.requireNonNull(modelSetListActivity.couponPaymentSheet);
        modelSetListActivity.couponPaymentSheet.show(modelSetListActivity.getSupportFragmentManager(), modelSetListActivity.couponPaymentSheet.getTag());
    }

    public CouponOpenClickListener(PaymentOptionActionSheetFragment paymentOptionActionSheetFragment) {
        this.fragment = paymentOptionActionSheetFragment;
    }
}
