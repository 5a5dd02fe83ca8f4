// Stand-in for the IME Pay SDK's launcher, which no served repository provides. Holds the
// launching context and the static result listener; its nested listener proxy forwards a
// completed payment to that listener.
package com.velvivan.imepaysdk;

import android.content.Context;

import checkout.sdk.core.PaymentListener;

/**
 * IME Pay launcher: the caller starts the payment screen from {@link #context} and leaves its
 * result listener in {@link #resultListener}.
 */
public class IMEPayment {

    /** The listener that receives the result of the payment now in progress. */
    public static PaymentListener resultListener;

    /** Context the payment screen is started from. */
    public Context context;

    /** The environment only chooses the payment service, which this stand-in does not reach. */
    public IMEPayment(Context context, ENVIRONMENT environment) {
        this.context = context;
    }

    /**
     * Serializable proxy passed to the payment screen; forwards to {@link #resultListener} when
     * one is set.
     */
    public static class ListenerProxy implements PaymentListener {

        public ListenerProxy() {}

        @Override
        public void onPaymentComplete(int responseCode, String responseDescription, String transactionId,
                                      String msisdn, String amount, String refId) {
            PaymentListener listener = IMEPayment.resultListener;
            if (listener != null) {
                listener.onPaymentComplete(responseCode, responseDescription, transactionId, msisdn, amount, refId);
            }
        }
    }
}
