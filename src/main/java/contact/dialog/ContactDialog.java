/*
 * Bundles one contact sheet's context and option strings with the views and dialog that show them,
 * and creates a single ContactAdapter over those options on demand. All fields are public and
 * assigned from outside; here only the constructor and getAdapter set them. Style's static values
 * are shared by every instance.
 */
package contact.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Holder of the contact action sheet that MoreInfoActivity builds: the context, the options, the
 * views of the sheet (title, cancel, option list), its dialog and one adapter. The look of every
 * sheet is kept in the static Style fields.
 */
public class ContactDialog {

    public Context context;
    public List<String> items;
    public AlertDialog alertDialog;
    public TextView titleView;
    public TextView cancelView;
    public RecyclerView optionList;
    public ContactAdapter adapter;

    public ContactDialog(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * The sheet's adapter, created on first use; later calls return the same one.
     */
    public ContactAdapter getAdapter() {
        if (adapter == null) {
            // The adapter gets the items list held at the first call, so assigning a new list to
            // items afterwards does not reach an adapter that already exists.
            adapter = new ContactAdapter(items);
        }
        return adapter;
    }

    /**
     * Settings shared by every contact sheet.
     */
    public static final class Style {
        public static String title;
        public static String cancelText;
        public static int itemColor;
        public static int cancelColor;
        public static int titleColor;
        /**
         * Colour a tapped option's text takes; opaque blue unless set.
         */
        public static int selectedColor = 0xFF1E88E5;

        /**
         * The private constructor keeps Style from being instantiated, so its settings are reached
         * only through the class.
         */
        private Style() {
        }
    }
}
