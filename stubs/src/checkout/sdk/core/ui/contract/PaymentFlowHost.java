// Stand-in for the IME Pay SDK (checkout.sdk.core), which no served repository provides.
// The services the payment screen offers to its step fragments.
package checkout.sdk.core.ui.contract;

/**
 * Implemented by the activity that hosts the payment steps.
 */
public interface PaymentFlowHost {
    void toggleProgress(boolean shouldShow, String message);

    void showToast(String message);

    void showAbortDialog();

    Object getArgsModel();
}
