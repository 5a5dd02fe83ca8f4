/*
 * onClick starts the holder's animatorSet, then asks the static intentFor for an intent based on
 * the item's course type and starts it with the row view's context. intentFor returns null for any
 * type other than 1, 2 or 3, and onClick then starts nothing.
 */
package app.ui.main.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.talsalin.eps.AdvancedCourseActivity;
import com.talsalin.eps.BasicCourseActivity;
import com.talsalin.eps.ModelCategoryListActivity;
import com.talsalin.eps.Modal.HomeItem;
import com.talsalin.eps.RecyclerViewAdapters.HomeItemAdapter;

/**
 * Click on a home tile: plays the card's pulse, then opens the tile's screen by course type (1 basic
 * course, 2 advanced course, 3 model set categories). Other types only pulse.
 */
public final class HomeItemClickListener implements View.OnClickListener {

    public final HomeItemAdapter.MyViewHolder holder;
    public final HomeItem item;

    public HomeItemClickListener(HomeItemAdapter.MyViewHolder holder, HomeItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        holder.animatorSet.start();
        // The listener keeps no context of its own, so it borrows the one that hosts the row view.
        Context context = holder.itemView.getContext();
        Intent intent = intentFor(context, item);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * The intent that opens the screen of a tile, or null for an unknown course type.
     */
    public static Intent intentFor(Context context, HomeItem item) {
        // For example, a tile with course type 2 yields an intent for AdvancedCourseActivity,
        // while type 0 or 4 yields null.
        switch (item.getCourseType()) {
            case 1:
                return new Intent(context, BasicCourseActivity.class);
            case 2:
                return new Intent(context, AdvancedCourseActivity.class);
            case 3:
                return new Intent(context, ModelCategoryListActivity.class);
            default:
                return null;
        }
    }
}
