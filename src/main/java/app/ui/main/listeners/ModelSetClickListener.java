/*
 * onClick starts the holder's animatorSet, then casts the row view's context to
 * ModelSetCategoryCallback and passes it the item. The cast throws ClassCastException unless the
 * hosting context implements that callback, so the list has to sit in such a screen.
 */
package app.ui.main.listeners;

import android.view.View;

import com.talsalin.eps.Modal.ModelSetCategoryData;
import com.talsalin.eps.RecyclerViewAdapters.ModelSetCategoryListAdapter;

import app.ui.main.callbacks.ModelSetCategoryCallback;

/**
 * Plays the card's press pulse and hands the tapped category to the screen that shows the list.
 */
public final class ModelSetClickListener implements View.OnClickListener {

    public final ModelSetCategoryListAdapter.MyViewHolder holder;
    public final ModelSetCategoryData item;

    public ModelSetClickListener(ModelSetCategoryListAdapter.MyViewHolder holder, ModelSetCategoryData item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        holder.animatorSet.start();
        // The list is shown by a screen that implements the callback.
        ((ModelSetCategoryCallback) holder.itemView.getContext()).onCategoryClick(item);
    }
}
