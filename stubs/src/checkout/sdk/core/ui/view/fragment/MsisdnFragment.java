// Stand-in for the IME Pay SDK (checkout.sdk.core), which no served repository provides.
// First payment step: a plain phone-number field whose value goes to the host activity.
package checkout.sdk.core.ui.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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
        Context context = requireContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView prompt = new TextView(context);
        prompt.setText("Enter your IME Pay mobile number");
        layout.addView(prompt);
        msisdnInput = new EditText(context);
        msisdnInput.setInputType(InputType.TYPE_CLASS_PHONE);
        msisdnInput.setHint("Mobile number");
        layout.addView(msisdnInput);
        nextButton = new Button(context);
        nextButton.setText("Next");
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MsisdnCallback) requireActivity()).onMsisdnEntered(msisdnInput.getText().toString());
            }
        });
        layout.addView(nextButton);
        return layout;
    }
}
