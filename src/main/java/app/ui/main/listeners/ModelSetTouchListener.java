package app.ui.main.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.talsalin.eps.RecyclerViewAdapters.ModelSetCategoryListAdapter;

/**
 * Dims the category card while it is pressed. It never consumes the touch, so the click still
 * fires.
 */
public final class ModelSetTouchListener implements View.OnTouchListener {

    public final ModelSetCategoryListAdapter.MyViewHolder holder;

    public ModelSetTouchListener(ModelSetCategoryListAdapter.MyViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                holder.cardView.setAlpha(0.8f);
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
