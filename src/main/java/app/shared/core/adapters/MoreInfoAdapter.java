/*
 * Adapts a list of MoreInfoItem to ListView rows. getView reuses a recycled row when one is passed
 * in, otherwise inflates more_info_item, fills the title and icon visibility from the item and
 * attaches a click listener that passes the title string to MoreInfoCallback. The callback
 * therefore identifies rows only by title, so two items with the same title look the same to it.
 */
package app.shared.core.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsalin.eps.Modal.MoreInfoItem;
import com.talsalin.eps.R;

import app.shared.core.listeners.MoreInfoCallback;

import java.util.ArrayList;

/**
 * Rows of the more-info lists: the item's title, with the arrow icon only when the item asks for
 * it. A tap hands the row's title to the callback.
 */
public class MoreInfoAdapter extends BaseAdapter {

    public final Context context;
    public final ArrayList<MoreInfoItem> items;
    public final MoreInfoCallback callback;

    public MoreInfoAdapter(Context context, ArrayList<MoreInfoItem> items, MoreInfoCallback callback) {
        this.context = context;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position also serves as the id; the adapter keeps no stable ids of its own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.more_info_item, parent, false);
        }
        final MoreInfoItem item = items.get(position);
        TextView title = row.findViewById(R.id.moreInfoTitle);
        ImageView icon = row.findViewById(R.id.moreInfoIcon);
        title.setText(item.getTitle());
        // Visibility is set in both directions because a recycled row may still carry the previous
        // item's state.
        icon.setVisibility(item.isShowIcon() ? View.VISIBLE : View.GONE);
        // A new listener replaces the one on the recycled row, so a tap always reports the item
        // now shown in it.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onOptionSelected(item.getTitle());
            }
        });
        return row;
    }
}
