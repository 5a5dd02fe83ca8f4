/*
 * Assigns MyAccountActivity's back layout, two text views and change-password button from the
 * given root view by id. Utils.findRequiredViewAsType throws when an id is missing or the view has
 * another type. unbind does nothing, so the assigned fields keep their references.
 */
package com.talsalin.eps;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dx.dxloadingbutton.lib.LoadingButton;

public class MyAccountActivity_ViewBinding implements Unbinder {
  public MyAccountActivity_ViewBinding(MyAccountActivity target, View source) {
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phoneNumber, "field 'phoneNumber'", TextView.class);
    target.changePasswordButton = Utils.findRequiredViewAsType(source, R.id.changePasswordButton, "field 'changePasswordButton'", LoadingButton.class);
  }

  @Override
  public void unbind() {
  }
}
