/*
 * Forwards a click on a review row to the adapter's listener with that row's item id.
 */
package app.review.listener;

import android.view.View;

import com.talsalin.eps.RecyclerViewAdapters.QuestionListReviewRecyclerAdapter;

public class ReviewItemClickListener implements View.OnClickListener {

    public final QuestionListReviewRecyclerAdapter.MyViewHolder viewHolder;
    public final String itemId;

    public ReviewItemClickListener(QuestionListReviewRecyclerAdapter.MyViewHolder viewHolder, String itemId) {
        this.viewHolder = viewHolder;
        this.itemId = itemId;
    }

    @Override
    public void onClick(View view) {
        // The adapter's listener is read at click time, so one set later on the adapter is the one
        // called.
        viewHolder.adapter.listener.onItemClick(itemId);
    }
}
