package app.payment.action;

import android.text.Editable;
import android.view.View;

import com.dx.dxloadingbutton.lib.LoadingButton;
import com.talsalin.eps.ActionSheet.CouponPaymentActionSheetFragment;
import com.talsalin.eps.Modal.CouponCodeResponse;
import com.talsalin.eps.ModelSetListActivity;

import app.callbacks.CouponButtonObserver;
import app.network.api.ApiService;

import i.a.g_2;
import i.a.l_2;

import java.util.HashMap;

/**
 * Sends the typed coupon code to the redeem endpoint and hands the reply to an observer tied to
 * the confirm button.
 */
public final class CouponSubmitClickListener implements View.OnClickListener {
    public final CouponPaymentActionSheetFragment fragment;

    @Override
    public final void onClick(View view) {
        this.fragment.confirmPayment.h();
        Editable editable = this.fragment.couponNumber.getText();
        // Null text skips the request entirely, but an empty string is still sent as the code.
        if (editable != null) {
            String couponCode = editable.toString();
            LoadingButton confirmPayment = this.fragment.confirmPayment;
            ModelSetListActivity activity = (ModelSetListActivity) this.fragment.paymentCallback;
            // With no saved token the header is just "Bearer " followed by nothing.
            String token = activity.sharedPreferences.getString("token", "");
            HashMap<String, String> fields = new HashMap<>();
            fields.put("code", couponCode);
            fields.put("setCategoryId", String.valueOf(activity.setCategoryId));
            g_2<CouponCodeResponse> request = g.h.a.c.a.r(activity).b(ApiService.class).redeemCoupon("Bearer " + token, fields);
            l_2 scheduler = i.a.t.a.a_4;
            g_2<CouponCodeResponse> scheduledRequest = request.f(scheduler).f(scheduler).d(i.a.n.a.a.a());
            CouponButtonObserver observer = new CouponButtonObserver(activity, confirmPayment);
            scheduledRequest.a(observer);
            // Kept on the activity, and each click replaces the previous observer reference.
            activity.couponObserver = observer;
        }
    }

    public CouponSubmitClickListener(CouponPaymentActionSheetFragment couponPaymentActionSheetFragment) {
        this.fragment = couponPaymentActionSheetFragment;
    }
}
