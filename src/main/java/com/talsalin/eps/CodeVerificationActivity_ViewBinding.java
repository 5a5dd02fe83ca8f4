package com.talsalin.eps;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.chaos.view.PinView;
import com.dx.dxloadingbutton.lib.LoadingButton;

import f.b.a;

/**
 * The Butter Knife Binder class used to bind the UI elements and make
 * them accessible throughout the class.
 */
public class CodeVerificationActivity_ViewBinding implements Unbinder {

    public CodeVerificationActivity_ViewBinding(final CodeVerificationActivity target, View source) {

        target.verificationCode = a.b(source, R.id.verification_code, "field 'verificationCode'", PinView.class);
        target.back = a.b(source, R.id.back, "field 'back'", ImageView.class);
        target.continueButton = a.b(source, R.id.continueButton, "field 'continueButton'", LoadingButton.class);
        target.reverificationCodeLayout = a.b(source, R.id.reverificationCodeLayout, "field 'reverificationCodeLayout'", LinearLayout.class);
        target.sendCodeAgain = a.b(source, R.id.sendCodeAgain, "field 'sendCodeAgain'", TextView.class);

    }

}
