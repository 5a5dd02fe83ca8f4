package com.talsalin.eps;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import butterknife.Unbinder;

import f.b.a;

public class AdvancedCourseActivity_ViewBinding implements Unbinder {

    /**
     * Binds the expandable list and the back button by id; a.b receives each field name and the
     * expected view class.
     */
    public AdvancedCourseActivity_ViewBinding(AdvancedCourseActivity advancedCourseActivity, View view) {
        advancedCourseActivity.advancedCourseExpandableListView = a.b(view, R.id.advancedCourseExpandableListView, "field 'advancedCourseExpandableListView'", ExpandableListView.class);
        advancedCourseActivity.back = a.b(view, R.id.back, "field 'back'", ImageView.class);
    }
}
