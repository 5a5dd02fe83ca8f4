/*
 * A Dialog subclass whose only member is a protected constructor that passes the context to
 * Dialog.
 */
package com.talsalin.eps.Dialog;

import android.app.Dialog;
import android.content.Context;

public class FeedbackDialog extends Dialog{

    protected FeedbackDialog(Context context) {
        super(context);
    }
}
