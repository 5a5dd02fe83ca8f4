// Stand-in for the IME Pay SDK (checkout.sdk.core), which no served repository provides.
// Verification step: a plain code field whose value goes to the host activity as the token.
package checkout.sdk.core.ui.view.fragment;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

/**
 * Asks for the verification code; Verify reports onMsisdnResult(true, code) to the host.
 */
public class VerificationFragment extends Fragment {

    /** Implemented by the host activity; on success the second argument is the token. */
    public interface VerificationCallback {
        void onMsisdnResult(boolean success, String message);
    }

    public EditText codeInput;
    public Button verifyButton;

    public VerificationFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = PlainForm.create(requireContext());
        PlainForm.addText(layout, "Enter the verification code sent to your phone");
        codeInput = PlainForm.addInput(layout, InputType.TYPE_CLASS_NUMBER, "Verification code");
        verifyButton = PlainForm.addButton(layout, "Verify", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((VerificationCallback) requireActivity()).onMsisdnResult(true, codeInput.getText().toString());
            }
        });
        return layout;
    }
}
