package com.talsalin.eps.ActionSheet;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.talsalin.eps.R;

import f.b.a;

/**
 * Binding paired with BuyNowActionSheetFragment; buyNowButton is requested as a Button.
 */
public class BuyNowActionSheetFragment_ViewBinding implements Unbinder {
  public BuyNowActionSheetFragment_ViewBinding(BuyNowActionSheetFragment target, View source) {
    Button buyNowButton = a.b(source, R.id.buyNowButton, "field 'buyNowButton'", Button.class);
    throw null;
  }
}
