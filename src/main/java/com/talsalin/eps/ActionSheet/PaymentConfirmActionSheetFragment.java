/*
 * A bottom sheet that shows an expiry date string and closes itself when its close image is
 * tapped. The caller sets expiryDate on the instance. onCreateView then inflates the layout, binds
 * the two views with ButterKnife, copies the string into the text view once and installs the close
 * handler.
 */
package com.talsalin.eps.ActionSheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talsalin.eps.R;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class PaymentConfirmActionSheetFragment extends BottomSheetDialogFragment {

  @BindView(R.id.expiryDate)
  public TextView expiryDateText;

  @BindView(R.id.close)
  public ImageView close;

  /**
   * Must be assigned before onCreateView runs; a null value shows as empty text.
   */
  public String expiryDate;

  public PaymentConfirmActionSheetFragment() {}

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.payment_confirmed_sheet_layout, container, false);
    ButterKnife.bind(this, view);
    // expiryDate is read only here, so changing it after the view exists does not update the text.
    expiryDateText.setText(expiryDate);

    close.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            dismiss();
          }
        });

    return view;
  }
}
