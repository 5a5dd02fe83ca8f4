// Stand-in for the IME Pay SDK's launcher (obfuscated names kept as the callers write them),
// which no served repository provides. Holds the launching context and the static result
// listener; its nested listener proxy forwards a completed payment to that listener.
package g.n.a;

import android.content.Context;

import checkout.sdk.core.PaymentListener;

/**
 * IME Pay launcher: the caller starts the payment screen from {@link #a_4} and leaves its result
 * listener in {@link #b_3}.
 */
public class b {

    /** The listener that receives the result of the payment now in progress. */
    public static PaymentListener b_3;

    /** Context the payment screen is started from. */
    public Context a_4;

    /** The environment only chooses the payment service, which this stand-in does not reach. */
    public b(Context context, g.n.a.a environment) {
        this.a_4 = context;
    }

    /**
     * Serializable proxy passed to the payment screen; forwards to {@link b#b_3} when one is set.
     */
    public static class a implements PaymentListener {

        public a() {}

        @Override
        public void onPaymentComplete(int responseCode, String responseDescription, String transactionId,
                                      String msisdn, String amount, String refId) {
            PaymentListener listener = b.b_3;
            if (listener != null) {
                listener.onPaymentComplete(responseCode, responseDescription, transactionId, msisdn, amount, refId);
            }
        }
    }
}
