package com.talsalin.eps.Dialog;

import android.app.Dialog;

public class FeedbackDialog extends Dialog{

    /**
     * Protected, so it can be created only within this package or by subclasses.
     */
    protected FeedbackDialog() {
        super(null);
    }
}
