/*
 * A bottom sheet where the user types a coupon number or starts a QR scan. onCreateView inflates
 * the layout, binds the views with ButterKnife, optionally prefills initialCouponNumber, and then
 * hands this fragment itself to the confirm and scanner click listeners. A text watcher keeps the
 * confirm button disabled until the field holds at least 14 characters. The caller sets
 * initialCouponNumber and paymentCallback on the instance before the view is created.
 */
package com.talsalin.eps.ActionSheet;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.main.core.callbacks.ModelSetListActivityBase;
import app.payment.action.CouponSubmitClickListener;
import app.payment.action.QrScanClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dx.dxloadingbutton.lib.LoadingButton;
import com.talsalin.eps.R;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class CouponPaymentActionSheetFragment extends BottomSheetDialogFragment {

  @BindView(R.id.couponNumber)
  public EditText couponNumber;

  @BindView(R.id.qrCodeScanner)
  public LinearLayout qrCodeScanner;

  @BindView(R.id.confirm)
  public LoadingButton confirmPayment;

  /**
   * When non-null, this is prefilled into the field in onCreateView and confirm is enabled straight away.
   */
  public String initialCouponNumber;

  public ModelSetListActivityBase paymentCallback;

  public CouponPaymentActionSheetFragment() {}

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.coupon_payment_action_sheet, container, false);
    ButterKnife.bind(this, view);
    // Confirm starts disabled so an empty field cannot be submitted. The watcher is registered
    // only after the setText below, so a prefilled value is not length-checked and confirm is
    // enabled whatever its length.
    confirmPayment.setEnabled(false);
    if (initialCouponNumber != null) {
      couponNumber.setText(initialCouponNumber);
      confirmPayment.setEnabled(true);
    }
    confirmPayment.setOnClickListener(new CouponSubmitClickListener(CouponPaymentActionSheetFragment.this));
    couponNumber.addTextChangedListener(
        new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only the length is checked, not the content: 13 typed characters leave confirm
            // disabled, the 14th enables it, and deleting back to 13 disables it again.
            if (s.length() < 14) {
              confirmPayment.setEnabled(false);
            } else {
              confirmPayment.setEnabled(true);
            }
          }

          @Override
          public void afterTextChanged(Editable editable) {}
        });

    qrCodeScanner.setOnClickListener(new QrScanClickListener(CouponPaymentActionSheetFragment.this));
    return view;
  }
}
