// Stand-in for the IME Pay SDK (checkout.sdk.core), which no served repository provides.
// Shared by the stand-in steps: the plain vertical form each of them builds in code.
package checkout.sdk.core.ui.view.fragment;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds a step's form: a vertical layout to which text, input fields and buttons are added in order.
 */
final class PlainForm {

    private PlainForm() {}

    static LinearLayout create(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }

    static TextView addText(LinearLayout layout, CharSequence text) {
        TextView view = new TextView(layout.getContext());
        view.setText(text);
        layout.addView(view);
        return view;
    }

    static EditText addInput(LinearLayout layout, int inputType, CharSequence hint) {
        EditText input = new EditText(layout.getContext());
        input.setInputType(inputType);
        input.setHint(hint);
        layout.addView(input);
        return input;
    }

    static Button addButton(LinearLayout layout, CharSequence text, View.OnClickListener listener) {
        Button button = new Button(layout.getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        layout.addView(button);
        return button;
    }
}
