/*
 * Dialog that shows the message passed in with a close control.
 */
package com.talsalin.eps.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talsalin.eps.R;

/**
 * Shows a notice message with a close control that dismisses the dialog.
 */
public class ReleaseDateDialog extends Dialog {
    /**
     * Read once in onCreate, so changing it after the dialog is first shown does not update the
     * text.
     */
    public String message;

    public ReleaseDateDialog(Context context, String message) {
        super(context);
        this.message = message;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.release_date_dialog);
        // The layout must contain releaseDateMessage and releaseDateClose, or these calls return
        // null and fail.
        TextView messageText = findViewById(R.id.releaseDateMessage);
        messageText.setText(message);
        findViewById(R.id.releaseDateClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
