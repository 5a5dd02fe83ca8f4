// Stand-in for the IME Pay SDK (checkout.sdk.core), which no served repository provides.
// PIN step: a plain PIN field whose value goes to the host activity.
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
 * Asks for the IME Pay PIN; Next reports onPinStepResult(true, message, pin) to the host.
 */
public class PinFragment extends Fragment {

    /** Implemented by the host activity; on success the third argument carries the PIN. */
    public interface PinCallback {
        void onPinStepResult(boolean success, String message, String pin);
    }

    public EditText pinInput;
    public Button nextButton;

    public PinFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = PlainForm.create(requireContext());
        PlainForm.addText(layout, "Enter your IME Pay PIN");
        pinInput = PlainForm.addInput(layout,
                InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD, "PIN");
        nextButton = PlainForm.addButton(layout, "Next", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((PinCallback) requireActivity()).onPinStepResult(true, "PIN entered", pinInput.getText().toString());
            }
        });
        return layout;
    }
}
