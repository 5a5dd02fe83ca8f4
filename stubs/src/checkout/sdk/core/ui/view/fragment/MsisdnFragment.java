// Stand-in for the IME Pay SDK (checkout.sdk.core), which no served repository provides.
// First payment step: a plain phone-number field whose value goes to the host activity.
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
 * Asks for the IME Pay phone number; Next hands it to the host's {@link MsisdnCallback}.
 */
public class MsisdnFragment extends Fragment {

    /** Implemented by the host activity. */
    public interface MsisdnCallback {
        void onMsisdnEntered(String msisdn);
    }

    public EditText msisdnInput;
    public Button nextButton;

    public MsisdnFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = PlainForm.create(requireContext());
        PlainForm.addText(layout, "Enter your IME Pay mobile number");
        msisdnInput = PlainForm.addInput(layout, InputType.TYPE_CLASS_PHONE, "Mobile number");
        nextButton = PlainForm.addButton(layout, "Next", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MsisdnCallback) requireActivity()).onMsisdnEntered(msisdnInput.getText().toString());
            }
        });
        return layout;
    }
}
