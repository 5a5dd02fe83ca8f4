// Stand-in for the IME Pay SDK (checkout.sdk.core), which no served repository provides.
// The listener the payment screen calls once a payment has gone through.
package checkout.sdk.core;

import java.io.Serializable;

/**
 * Receives a completed IME Pay payment; called on success only.
 */
public interface PaymentListener extends Serializable {
    void onPaymentComplete(int responseCode, String responseDescription, String transactionId,
                           String msisdn, String amount, String refId);
}
