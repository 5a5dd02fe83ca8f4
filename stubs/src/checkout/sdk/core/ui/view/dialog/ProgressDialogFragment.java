// Stand-in for the IME Pay SDK (checkout.sdk.core), which no served repository provides.
// A framework dialog fragment that shows a progress message.
package checkout.sdk.core.ui.view.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;

/**
 * Shows {@link #message} in a progress dialog; assign the message before showing it.
 */
public class ProgressDialogFragment extends DialogFragment {
    public String message;

    public ProgressDialogFragment() {}

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(message);
        dialog.setCancelable(false);
        return dialog;
    }
}
