package app.callbacks;

import com.talsalin.eps.ModelSetListActivity;

import checkout.sdk.core.PaymentListener;

/**
 * Keeps a reference to the set list activity and records the IME Pay result on it.
 */
public final class ActivityHolder implements PaymentListener {
    public final ModelSetListActivity activity;

    public ActivityHolder(ModelSetListActivity activity) {
        this.activity = activity;
    }

    /**
     * Stores the IME Pay result on the activity and marks the payment pending, so the activity's
     * onResume sends it to the server for validation when the payment screen closes.
     */
    @Override
    public void onPaymentComplete(int responseCode, String responseDescription, String transactionId,
                                  String msisdn, String amount, String refId) {
        activity.transactionId = transactionId;
        activity.phoneNumber = msisdn;
        activity.amount = amount;
        activity.referenceCode = refId;
        activity.paymentPending = true;
    }
}
