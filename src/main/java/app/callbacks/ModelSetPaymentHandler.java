/*
 * Plain holder that keeps a reference to the set list activity; it has no behavior of its own in
 * this class.
 */
package app.callbacks;

import com.talsalin.eps.ModelSetListActivity;

/**
 * Holds the set list activity for the steps that run once a coupon payment has succeeded.
 */
public final class ModelSetPaymentHandler {
    public final ModelSetListActivity activity;

    public ModelSetPaymentHandler(ModelSetListActivity activity) {
        this.activity = activity;
    }
}
