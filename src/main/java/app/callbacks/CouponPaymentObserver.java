/*
 * Completes a purchase made with a coupon on the set list activity. A successful response opens a
 * confirmation sheet with the coupon's expiry date, swaps the buy-now layout for the timer layout,
 * marks the purchase completed and reloads the current category's sets. A failed response or an
 * error only shows a toast.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import com.talsalin.eps.ActionSheet.PaymentConfirmActionSheetFragment;
import com.talsalin.eps.Modal.CouponCodeResponse;
import com.talsalin.eps.ModelSetListActivity;

import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;

public class CouponPaymentObserver extends DisposableObserver {
    public final ModelSetListActivity activity;

    public CouponPaymentObserver(ModelSetListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onNext(@NonNull Object o) {
        CouponCodeResponse response = (CouponCodeResponse) o;
        if(response.isSuccess()){
            final String expiryDate = response.getData().getUtcExpiryDate();

            final PaymentConfirmActionSheetFragment paymentConfirmSheet = new PaymentConfirmActionSheetFragment();
            paymentConfirmSheet.expiryDate = expiryDate;
            paymentConfirmSheet.show(activity.getSupportFragmentManager(), paymentConfirmSheet.getTag());

            activity.timerSettingLayout.setVisibility(View.VISIBLE);
            activity.buyNowLayout.setVisibility(View.GONE);
            activity.purchaseCompleted = true;
            // Clearing paymentPending keeps onResume from sending a pending payment to the server
            // for this purchase.
            activity.paymentPending = false;
            // Reloading the category's sets lets the list pick up the new purchase state.
            activity.loadSets(activity.categoryId);
        } else {
            Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onError(@NonNull Throwable e) {
        Toast.makeText(activity, "Sorry. Server Error has occurred.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete() {}
}
