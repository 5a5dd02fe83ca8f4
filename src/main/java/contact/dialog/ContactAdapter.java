/*
 * Lists contact options as tappable text rows: each bind sets the text and colour and attaches a
 * new DelayedCallbackListener holding the adapter, holder, text and position. itemColor, textColor
 * and optionListener are plain public fields the caller must set before rows bind; left unset,
 * both colours are 0, which Android draws as transparent.
 */
package contact.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talsalin.eps.R;

import contact.dialog.callback.OptionSelectedListener;

import java.util.List;

/**
 * Rows of the contact sheet: each option's text in itemColor. A tap (DelayedCallbackListener)
 * recolours the row to textColor and reports the option to optionListener.
 */
public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactItem> {

    /**
     * The reference is final, but the list itself can still change; notify the adapter after
     * changing it.
     */
    public final List<String> items;
    public int itemColor;
    public int textColor;
    public OptionSelectedListener optionListener;

    public ContactAdapter(List<String> items) {
        this.items = items;
    }

    public class ContactItem extends RecyclerView.ViewHolder {
        public TextView textView;

        public ContactItem(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.contactOption);
        }
    }

    @Override
    public ContactItem onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_item, parent, false);
        return new ContactItem(row);
    }

    @Override
    public void onBindViewHolder(ContactItem holder, int position) {
        String text = items.get(position);
        holder.textView.setText(text);
        // Reset on every bind, so a recycled row that a tap recoloured returns to itemColor.
        holder.textView.setTextColor(itemColor);
        holder.itemView.setOnClickListener(new DelayedCallbackListener(this, holder, text, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
