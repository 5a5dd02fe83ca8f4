/*
 * Handles the option picked in a contact dialog. The dialog held by ContactDialog is dismissed
 * first; then, when a callback is set, option 0 opens an e-mail chooser with a preset subject and
 * option 1 opens the dialer, both started from the callback's activity. Any other position only
 * dismisses the dialog.
 */
package contact.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.talsalin.eps.MoreInfoActivity;

import contact.dialog.callback.ContactCallback;
import contact.dialog.callback.OptionSelectedListener;

import kotlin.jvm.internal.Intrinsics;

public final class ContactOptionListener implements OptionSelectedListener {

    /**
     * Supplies the dialog to close; a null alertDialog is skipped.
     */
    public final ContactDialog holder;
    public final ContactCallback callback;

    public ContactOptionListener(ContactDialog contactDialog, ContactCallback callback) {
        this.holder = contactDialog;
        this.callback = callback;
    }

    @Override
    public void onOptionSelected(String string, int position) {
        // A null option text is rejected before the dialog is touched: it is checked, then the
        // method throws.
        if (string == null) {
            Intrinsics.checkNotNullParameter(string, "string");
            throw null;
        } else {
            AlertDialog dialog = holder.alertDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
            ContactCallback contactCallback = callback;
            if (contactCallback != null) {
                // The callback must be a MoreInfoActivity.ContactHandler, as it is cast to one
                // without a check.
                MoreInfoActivity.ContactHandler handler = (MoreInfoActivity.ContactHandler) contactCallback;
                Intent intent;
                Activity activity;
                // Option 0 writes an e-mail, option 1 opens the dialer
                if (position != 0) {
                    if (position != 1) {
                        return;
                    }
                    // The dialer opens with the number filled in; the call is not placed by this
                    // intent.
                    intent = new Intent("android.intent.action.DIAL");
                    intent.setData(Uri.parse("tel:5550100"));
                    activity = handler.activity;
                } else {
                    Intent mailIntent = new Intent("android.intent.action.SENDTO");
                    mailIntent.setData(Uri.parse("mailto:info@contact.example"));
                    mailIntent.putExtra("android.intent.extra.SUBJECT", "Enquiry");
                    activity = handler.activity;
                    // The chooser lets the user pick a mail app; the subject travels inside the
                    // wrapped SENDTO intent.
                    intent = Intent.createChooser(mailIntent, "Enquiry via");
                }
                activity.startActivity(intent);
            }
        }
    }
}
