/*
 * Declares a RecyclerView view holder whose protected constructor passes null as the item view.
 */
package com.talsalin.eps.RecyclerViewAdapters;

import androidx.recyclerview.widget.RecyclerView;

public class CourseItemAdapter$MyViewHolder extends RecyclerView.ViewHolder {

    protected CourseItemAdapter$MyViewHolder() {
        super(null);
    }
}
