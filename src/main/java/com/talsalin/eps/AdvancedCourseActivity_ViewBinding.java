package com.talsalin.eps;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class AdvancedCourseActivity_ViewBinding implements Unbinder {

    /**
     * Binds the expandable list and the back button by id; the lookup gets each field name and the
     * expected view class.
     */
    public AdvancedCourseActivity_ViewBinding(AdvancedCourseActivity advancedCourseActivity, View view) {
        advancedCourseActivity.advancedCourseExpandableListView = Utils.findRequiredViewAsType(view, R.id.advancedCourseExpandableListView, "field 'advancedCourseExpandableListView'", ExpandableListView.class);
        advancedCourseActivity.back = Utils.findRequiredViewAsType(view, R.id.back, "field 'back'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
