/*
 * Starts a payment in the SDK's IMEPayActivity from the payment option sheet. It reads the amount,
 * merchant code and reference id from the sheet, closes the sheet and records the merchant code on
 * the activity as pendingPaymentDetail. It then checks the inputs and launches the payment screen
 * with a listener bound to the activity. Bad input stops the flow with IllegalArgumentException
 * before any screen opens.
 */
package app.payment.action;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.talsalin.eps.ActionSheet.PaymentOptionActionSheetFragment;
import com.talsalin.eps.ModelSetListActivity;
import com.velvivan.imepaysdk.ENVIRONMENT;
import com.velvivan.imepaysdk.IMEPayment;
import com.velvivan.imepaysdk.presentation.view.activity.IMEPayActivity;

import app.callbacks.ActivityHolder;

import java.net.MalformedURLException;
import java.net.URL;

public final class ImePayClickListener implements View.OnClickListener {
    public final PaymentOptionActionSheetFragment fragment;

    @Override
    public final void onClick(View view) {
        PaymentOptionActionSheetFragment sheet = this.fragment;
        Long amountValue = sheet.amount;
        String paymentDetail = sheet.merchantCode;
        String referenceId = sheet.referenceId;
        ModelSetListActivity activity = (ModelSetListActivity) sheet.paymentCallback;
        Fragment optionSheet = activity.paymentOptionSheet;
        if (optionSheet != null && optionSheet.isAdded()) {
            activity.paymentOptionSheet.dismiss();
        }
        activity.pendingPaymentDetail = paymentDetail;
        IMEPayment payment = new IMEPayment(activity, ENVIRONMENT.LIVE);
        String amount = String.valueOf(amountValue);
        ActivityHolder listener = new ActivityHolder(activity);
        // Only the syntax of the merchant URL constant is checked; the URL object is then
        // discarded.
        try {
            new URL("https://payments.example/transaction/imepay/record");
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("The merchant Url is not valid");
        }
        // The amount comes from a Long, so "150" passes, "-5" fails on the minus sign, and a null
        // amount becomes the text "null" and fails as well.
        if (amount.length() < 1 || !amount.matches(amount.contains(".") ? "[\\d]*\\.[\\d]+" : "[\\d]+")) {
            throw new IllegalArgumentException("Invalid Amount: " + amount + ". Please enter proper amount");
        }
        if (referenceId == null) {
            throw new IllegalArgumentException("Invalid Reference Id.");
        }
        Intent intent = new Intent(payment.context, IMEPayActivity.class);
        intent.putExtra("merchantCode", "YOUR_MERCHANT_CODE");
        intent.putExtra("merchantName", "EXAMPLE MERCHANT");
        intent.putExtra("merchantUrl", "https://payments.example/transaction/imepay/record");
        intent.putExtra("amount", amount);
        intent.putExtra("refId", referenceId);
        intent.putExtra("module", "YOUR_MODULE");
        intent.putExtra("user", "YOUR_API_USER");
        intent.putExtra("password", "YOUR_API_PASSWORD");
        // the SDK picks up the result listener from a static field
        IMEPayment.resultListener = listener;
        // The listener sits in a static field, so starting a second payment replaces the first
        // payment's ActivityHolder.
        intent.putExtra("Listener", new IMEPayment.ListenerProxy());
        // NEW_TASK lets the start succeed from any context, and REORDER_TO_FRONT brings an
        // existing payment screen forward instead of stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        payment.context.startActivity(intent);
    }

    public ImePayClickListener(PaymentOptionActionSheetFragment sheet) {
        this.fragment = sheet;
    }
}
