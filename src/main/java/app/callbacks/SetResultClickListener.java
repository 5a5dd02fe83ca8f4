/*
 * Click listener that returns from the set list activity to its caller with RESULT_OK. The result
 * carries whether a purchase completed and the category id under "modelPackageId".
 */
package app.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.talsalin.eps.ModelSetListActivity;

public final class SetResultClickListener implements View.OnClickListener {

    public final ModelSetListActivity activity;


    public SetResultClickListener(ModelSetListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("purchased", activity.purchaseCompleted);
        intent.putExtra("modelPackageId", activity.categoryId);
        // The result is set before finish so the caller receives it when the activity closes.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
