package app.callbacks;

import com.talsalin.eps.ModelSetListActivity;

/**
 * Keeps a reference to the set list activity and nothing else.
 */
public final class ActivityHolder {
    public final ModelSetListActivity activity;

    public ActivityHolder(ModelSetListActivity activity) {
        this.activity = activity;
    }
}
