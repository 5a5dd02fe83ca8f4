// Stand-in for the IME Pay SDK (checkout.sdk.core), which no served repository provides.
// PIN step: a plain PIN field whose value goes to the host activity.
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
        Context context = requireContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView prompt = new TextView(context);
        prompt.setText("Enter your IME Pay PIN");
        layout.addView(prompt);
        pinInput = new EditText(context);
        pinInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        pinInput.setHint("PIN");
        layout.addView(pinInput);
        nextButton = new Button(context);
        nextButton.setText("Next");
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((PinCallback) requireActivity()).onPinStepResult(true, "PIN entered", pinInput.getText().toString());
            }
        });
        layout.addView(nextButton);
        return layout;
    }
}
