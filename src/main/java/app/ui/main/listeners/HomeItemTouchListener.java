package app.ui.main.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.talsalin.eps.RecyclerViewAdapters.HomeItemAdapter;

/**
 * Press feedback for a home tile: the card dims while it is held. It never consumes the event, so
 * the click listener still fires.
 */
public final class HomeItemTouchListener implements View.OnTouchListener {

    public final HomeItemAdapter.MyViewHolder holder;

    public HomeItemTouchListener(HomeItemAdapter.MyViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                holder.cardView.setAlpha(0.85f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                holder.cardView.setAlpha(1f);
                break;
            default:
                break;
        }
        return false;
    }
}
