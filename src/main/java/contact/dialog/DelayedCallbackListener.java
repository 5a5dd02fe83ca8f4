/*
 * Click handler for one contact option: it recolours the item's text at once, then after 10 ms
 * passes the option's text and position to the adapter's option listener.
 */
package contact.dialog;

import android.os.Handler;
import android.view.View;

import contact.dialog.callback.OptionSelectedListener;

import kotlin.jvm.internal.Intrinsics;

public final class DelayedCallbackListener implements View.OnClickListener {

    public final ContactAdapter contactAdapter;
    public final ContactAdapter.ContactItem contactItem;
    public final String str;
    public final int position;

    public DelayedCallbackListener(ContactAdapter contactAdapter1, ContactAdapter.ContactItem contactItem1, String str1, int position1) {
        this.contactAdapter = contactAdapter1;
        this.contactItem = contactItem1;
        this.str = str1;
        this.position = position1;
    }

    @Override
    public final void onClick(View view) {
        contactItem.textView.setTextColor(this.contactAdapter.textColor);
        (new Handler()).postDelayed( new Runnable() {
            @Override
            public final void run() {
                OptionSelectedListener selected = contactAdapter.optionListener;
                if (selected != null) {
                    selected.onOptionSelected(str, position);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("onclik");
                    throw null;
                }
            }
        }, 10L);
    }
}
