/*
 * Redeems the coupon typed into the coupon sheet. On click it puts the confirm button into its
 * loading state and posts the code and the activity's category id with the saved bearer token. It
 * then hands the result to a CouponButtonObserver bound to the activity and that button. The
 * request runs on the io scheduler, and results arrive on the main thread, where the button can be
 * updated.
 */
package app.payment.action;

import android.text.Editable;
import android.view.View;

import com.dx.dxloadingbutton.lib.LoadingButton;
import com.talsalin.eps.ActionSheet.CouponPaymentActionSheetFragment;
import com.talsalin.eps.Modal.CouponCodeResponse;
import com.talsalin.eps.ModelSetListActivity;

import app.callbacks.CouponButtonObserver;
import app.network.api.ApiService;
import app.common.net.client.ApiClient;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public final class CouponSubmitClickListener implements View.OnClickListener {
    public final CouponPaymentActionSheetFragment fragment;

    @Override
    public final void onClick(View view) {
        this.fragment.confirmPayment.startLoading();
        Editable editable = this.fragment.couponNumber.getText();
        if (editable != null) {
            String couponCode = editable.toString();
            LoadingButton confirmPayment = this.fragment.confirmPayment;
            ModelSetListActivity activity = (ModelSetListActivity) this.fragment.paymentCallback;
            // A missing token yields an empty string, so the header becomes just "Bearer ".
            String token = activity.preferences.getString("token", "");
            HashMap<String, String> fields = new HashMap<>();
            fields.put("code", couponCode);
            // The category id is sent as its decimal text, so 12 becomes "12".
            fields.put("setCategoryId", String.valueOf(activity.categoryId));
            Observable<CouponCodeResponse> request = ApiClient.getClient(activity).create(ApiService.class).redeemCoupon("Bearer " + token, fields);
            Scheduler scheduler = Schedulers.io();
            Observable<CouponCodeResponse> scheduledRequest = request.subscribeOn(scheduler).subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread());
            CouponButtonObserver observer = new CouponButtonObserver(activity, confirmPayment);
            scheduledRequest.subscribe(observer);
            // Storing the observer on the activity gives the activity a handle to the observer of
            // the request in flight.
            activity.couponObserver = observer;
        }
    }

    public CouponSubmitClickListener(CouponPaymentActionSheetFragment couponPaymentActionSheetFragment) {
        this.fragment = couponPaymentActionSheetFragment;
    }
}
