/*
 * A bottom sheet that offers payment methods. Callers set amount, merchantCode, referenceId and
 * paymentCallback as public fields. onCreateView inflates the layout, binds four views with
 * ButterKnife and gives each one a click listener built with this fragment, so each handler
 * receives the fragment instance rather than individual values.
 */
package com.talsalin.eps.ActionSheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import app.main.core.callbacks.ModelSetListActivityBase;
import app.payment.action.CouponOpenClickListener;
import app.payment.action.ImePayClickListener;
import app.payment.action.ReleaseDateClickListener;
import app.payment.action.TermsClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dx.dxloadingbutton.lib.LoadingButton;
import com.talsalin.eps.R;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class PaymentOptionActionSheetFragment extends BottomSheetDialogFragment {

  @BindView(R.id.couponMethod)
  public LoadingButton couponMethod;

  @BindView(R.id.imePayMethod)
  public ImageButton imePayMethod;

  @BindView(R.id.esewaPayMethod)
  public LoadingButton esewaPayMethod;

  @BindView(R.id.termsOfPayment)
  public TextView termsOfPayment;

  /**
   * These inputs are plain public fields with no constructor argument, so assign them before onCreateView
   * runs.
   */
  public Long amount;

  public String merchantCode;

  public String referenceId;

  public ModelSetListActivityBase paymentCallback;

  public PaymentOptionActionSheetFragment() {}

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.payment_option_action_sheet, container, false);
    // The @BindView fields are null until this call assigns them, so the listeners below must be
    // attached after it.
    ButterKnife.bind(this, view);

    couponMethod.setOnClickListener(new CouponOpenClickListener(PaymentOptionActionSheetFragment.this));
    imePayMethod.setOnClickListener((new ImePayClickListener(PaymentOptionActionSheetFragment.this)));
    // The view named esewaPayMethod is wired to ReleaseDateClickListener, not to a listener that
    // matches its name.
    esewaPayMethod.setOnClickListener((new ReleaseDateClickListener(PaymentOptionActionSheetFragment.this)));
    termsOfPayment.setOnClickListener((new TermsClickListener(PaymentOptionActionSheetFragment.this)));
    return view;
  }
}
