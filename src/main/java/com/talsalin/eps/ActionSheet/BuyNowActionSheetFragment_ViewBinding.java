/*
 * Implements ButterKnife's Unbinder for BuyNowActionSheetFragment; the constructor resolves the
 * view with id buyNowButton from the source view as a Button, and findRequiredViewAsType fails
 * when that view is absent or of another type.
 */
package com.talsalin.eps.ActionSheet;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.talsalin.eps.R;

import butterknife.internal.Utils;

public class BuyNowActionSheetFragment_ViewBinding implements Unbinder {
  public BuyNowActionSheetFragment_ViewBinding(BuyNowActionSheetFragment target, View source) {
    Button buyNowButton = Utils.findRequiredViewAsType(source, R.id.buyNowButton, "field 'buyNowButton'", Button.class);
    throw null;
  }

  @Override
  public void unbind() {}
}
