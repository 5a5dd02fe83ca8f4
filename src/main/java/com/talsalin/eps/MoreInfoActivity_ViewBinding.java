/*
 * Fills MoreInfoActivity's four view fields from the given root view by id. Each lookup uses
 * Utils.findRequiredViewAsType, which throws if the view is absent or of the wrong type. unbind is
 * empty, so the fields keep their references afterwards.
 */
package com.talsalin.eps;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dx.dxloadingbutton.lib.LoadingButton;

public class MoreInfoActivity_ViewBinding implements Unbinder {
  public MoreInfoActivity_ViewBinding(MoreInfoActivity target, View source) {
    target.firstList = Utils.findRequiredViewAsType(source, R.id.firstList, "field 'firstList'", ListView.class);
    target.secondList = Utils.findRequiredViewAsType(source, R.id.secondList, "field 'secondList'", ListView.class);
    // The field done is bound to the backLayout id.
    target.done = Utils.findRequiredViewAsType(source, R.id.backLayout, "field 'done'", LinearLayout.class);
    target.logoutButton = Utils.findRequiredViewAsType(source, R.id.logoutButton, "field 'logoutButton'", LoadingButton.class);
  }

  @Override
  public void unbind() {
  }
}
