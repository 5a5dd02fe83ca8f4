/*
 * Implements ButterKnife's Unbinder for ContactActionSheetFragment; the constructor looks up the
 * view with id cancel in the source view as a LoadingButton, and findRequiredViewAsType fails when
 * that view is absent or of another type.
 */
package com.talsalin.eps.ActionSheet;

import android.view.View;

import butterknife.Unbinder;

import com.dx.dxloadingbutton.lib.LoadingButton;
import com.talsalin.eps.R;

import butterknife.internal.Utils;

public class ContactActionSheetFragment_ViewBinding implements Unbinder {
  public ContactActionSheetFragment_ViewBinding(
      ContactActionSheetFragment target, View source) {
    LoadingButton cancelButton =
        Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancelButton'", LoadingButton.class);
    throw null;
  }

  @Override
  public void unbind() {
  }
}
