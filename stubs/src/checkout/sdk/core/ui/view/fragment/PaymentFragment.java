// Stand-in for the IME Pay SDK (checkout.sdk.core), which no served repository provides.
// Payment step: a Pay button. With no payment service behind it, it answers unpaid unless a
// test has set it to pay (setPaidForTests); nothing in the app sets it.
package checkout.sdk.core.ui.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

/**
 * Confirms the payment; Pay reports the result to the host's {@link PaymentCallback}.
 */
public class PaymentFragment extends Fragment {

    /** Response code of a successful payment. */
    public static final int CODE_SUCCESS = 100;

    /** Response code of a payment that was not made. */
    public static final int CODE_UNPAID = 101;

    /** Implemented by the host activity. */
    public interface PaymentCallback {
        void onPaymentResult(boolean success, int responseCode, String responseDescription, String refID);
    }

    /** Null (the default): Pay answers unpaid. Set only through {@link #setPaidForTests}. */
    private static String paidTransactionId;

    public Button payButton;

    public PaymentFragment() {}

    /**
     * For tests only: a non-null id makes every later Pay tap succeed with that transaction id;
     * null restores the unpaid answer.
     */
    public static void setPaidForTests(String transactionId) {
        paidTransactionId = transactionId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = PlainForm.create(requireContext());
        PlainForm.addText(layout, "Confirm the payment");
        payButton = PlainForm.addButton(layout, "Pay", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PaymentCallback callback = (PaymentCallback) requireActivity();
                String transactionId = paidTransactionId;
                if (transactionId != null) {
                    callback.onPaymentResult(true, CODE_SUCCESS, "Payment successful.", transactionId);
                } else {
                    callback.onPaymentResult(false, CODE_UNPAID, "The payment could not be completed.", null);
                }
            }
        });
        return layout;
    }
}
