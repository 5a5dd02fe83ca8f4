/*
 * Shows a ReleaseDateDialog with a fixed message on ModelSetListActivity when its option in the
 * payment sheet is tapped.
 */
package app.payment.action;

import android.app.Dialog;
import android.view.View;

import com.talsalin.eps.ActionSheet.PaymentOptionActionSheetFragment;
import com.talsalin.eps.Dialog.ReleaseDateDialog;
import com.talsalin.eps.ModelSetListActivity;

import java.util.Objects;

public final class ReleaseDateClickListener implements View.OnClickListener {
    public final PaymentOptionActionSheetFragment fragment;

    @Override
    public final void onClick(View view) {
        ModelSetListActivity modelSetListActivity = (ModelSetListActivity) this.fragment.paymentCallback;
        // A null paymentCallback fails here at once, before the dialog is built.
        Objects.requireNonNull(modelSetListActivity);
        Dialog releaseDateDialog = new ReleaseDateDialog(modelSetListActivity,
                "\u092f\u094b \u092d\u0941\u0915\u094d\u0924\u093e\u0928\u0940 \u0938\u0947\u0935\u093e \u091a\u093e\u0901\u0921\u0948 \u0909\u092a\u0932\u092c\u094d\u0927 \u0939\u0941\u0928\u0947\u091b\u0964");
        // Taps outside the dialog are ignored, so only its own controls close it.
        releaseDateDialog.setCanceledOnTouchOutside(false);
        releaseDateDialog.show();
    }

    public ReleaseDateClickListener(PaymentOptionActionSheetFragment paymentOptionActionSheetFragment) {
        this.fragment = paymentOptionActionSheetFragment;
    }
}
