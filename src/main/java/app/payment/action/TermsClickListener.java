/*
 * Opens TermsOfUseActivity, using the ModelSetListActivity held as the payment sheet's
 * paymentCallback as the starting context.
 */
package app.payment.action;

import android.content.Intent;
import android.view.View;

import com.talsalin.eps.ActionSheet.PaymentOptionActionSheetFragment;
import com.talsalin.eps.ModelSetListActivity;
import com.talsalin.eps.TermsOfUseActivity;

import java.util.Objects;

public final class TermsClickListener implements View.OnClickListener {
    public final PaymentOptionActionSheetFragment fragment;

    @Override
    public final void onClick(View view) {
        ModelSetListActivity modelSetListActivity = (ModelSetListActivity) this.fragment.paymentCallback;
        Objects.requireNonNull(modelSetListActivity);
        // With default flags the terms screen goes on top of the current task, so Back returns to
        // ModelSetListActivity.
        modelSetListActivity.startActivity(new Intent(modelSetListActivity, TermsOfUseActivity.class));
    }

    public TermsClickListener(PaymentOptionActionSheetFragment paymentOptionActionSheetFragment) {
        this.fragment = paymentOptionActionSheetFragment;
    }
}
