// Stand-in for the IME Pay SDK (checkout.sdk.core), which no served repository provides.
// Retry step: shows the failure message and sends the caller id back to the host on Try again.
package checkout.sdk.core.ui.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Reads "tryAgainMessage" and "callerId" from its arguments; Try again calls onNavigate(callerId).
 */
public class RetryFragment extends Fragment {

    /** Implemented by the host activity. */
    public interface RetryCallback {
        void onNavigate(int id);
    }

    public TextView messageText;
    public Button retryButton;

    public RetryFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Bundle args = getArguments();
        LinearLayout layout = PlainForm.create(requireContext());
        messageText = PlainForm.addText(layout, args.getString("tryAgainMessage"));
        retryButton = PlainForm.addButton(layout, "Try again", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((RetryCallback) requireActivity()).onNavigate(args.getInt("callerId"));
            }
        });
        return layout;
    }
}
