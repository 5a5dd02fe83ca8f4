/*
 * Click listener that opens the payment option sheet from the set list activity. It passes the
 * activity as the payment callback, together with the price, reference id and merchant code held
 * on the activity.
 */
package app.callbacks;

import android.view.View;

import com.talsalin.eps.ActionSheet.PaymentOptionActionSheetFragment;
import com.talsalin.eps.ModelSetListActivity;

public final class PaymentOptionClickListener implements View.OnClickListener {

    public final ModelSetListActivity activity;

    public PaymentOptionClickListener(ModelSetListActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(View view) {
        // The new sheet is stored in the activity's field, replacing any sheet stored there
        // before.
        activity.paymentOptionSheet = new PaymentOptionActionSheetFragment();
        activity.paymentOptionSheet.paymentCallback = activity;
        // newPrice is a string parsed as a long; a decimal or non-numeric value such as "9.5"
        // throws NumberFormatException, and no sheet opens.
        activity.paymentOptionSheet.amount = Long.parseLong(activity.newPrice);
        activity.paymentOptionSheet.referenceId = activity.referenceId;
        activity.paymentOptionSheet.merchantCode = activity.merchantCode;
        activity.paymentOptionSheet.show(activity.getSupportFragmentManager(), activity.paymentOptionSheet.getTag());
    }
}
