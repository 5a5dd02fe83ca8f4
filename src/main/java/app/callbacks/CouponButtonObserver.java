/*
 * Applies a coupon code response to a loading button on the set list activity. On success the
 * button plays its success animation and, when that animation ends, runs a payment confirmation
 * carrying the coupon's expiry date. On failure the server message is toasted and the failure
 * animation plays, and errors toast a generic message.
 */
package app.callbacks;

import android.widget.Toast;

import com.dx.dxloadingbutton.lib.LoadingButton;
import com.talsalin.eps.Modal.CouponCodeResponse;
import com.talsalin.eps.ModelSetListActivity;

import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;

public class CouponButtonObserver extends DisposableObserver {
    public final ModelSetListActivity activity;
    public final LoadingButton button;

    public CouponButtonObserver(ModelSetListActivity activity, LoadingButton button){
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onNext(@NonNull Object o) {
        CouponCodeResponse response = (CouponCodeResponse) o;
        if(response.isSuccess()){
            // Success calls button.loadingSuccessful(). A failed response and an error both end
            // with button.loadingFailed().
            button.loadingSuccessful();
            // The expiry date is read now so the end action still holds it when the animation
            // finishes.
            final String expiryDate = response.getData().getUtcExpiryDate();
            // Confirmation is deferred to the end of the success animation rather than run
            // immediately.
            button.setAnimationEndAction(new PaymentConfirmFunction(new ModelSetPaymentHandler(activity), expiryDate));
        } else {
            Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
            button.loadingFailed();
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        Toast.makeText(activity, "Server Error", Toast.LENGTH_SHORT).show();
        button.loadingFailed();
    }

    @Override
    public void onComplete() {}
}
