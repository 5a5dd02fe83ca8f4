/*
 * Binding for CourseItemAdapter's view holder: the constructor looks up the courseItemLayout
 * LinearLayout in the source view through ButterKnife's required-view helper and keeps it in a
 * local variable instead of on the target.
 */
package com.talsalin.eps.RecyclerViewAdapters;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.talsalin.eps.R;

import butterknife.internal.Utils;

public class CourseItemAdapter$MyViewHolder_ViewBinding implements Unbinder {
  public CourseItemAdapter$MyViewHolder_ViewBinding(CourseItemAdapter$MyViewHolder target,
      View source) {

    LinearLayout layout = Utils.findRequiredViewAsType(source, R.id.courseItemLayout, "field 'courseItemLayout'", LinearLayout.class);
    throw null;
  }

  @Override
  public void unbind() {
  }
}
