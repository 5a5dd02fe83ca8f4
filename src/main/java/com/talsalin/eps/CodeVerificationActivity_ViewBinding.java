/*
 * Butter Knife binding for CodeVerificationActivity: the constructor fills the activity's five
 * @BindView fields by looking each id up under the given root view, and unbind releases nothing.
 */
package com.talsalin.eps;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.chaos.view.PinView;
import com.dx.dxloadingbutton.lib.LoadingButton;

import butterknife.internal.Utils;

/**
 * The Butter Knife Binder class used to bind the UI elements and make
 * them accessible throughout the class.
 */
public class CodeVerificationActivity_ViewBinding implements Unbinder {

    /**
     * Each lookup throws an exception naming the field if the id is absent or the view has a
     * different type, so the layout must keep these ids and classes.
     */
    public CodeVerificationActivity_ViewBinding(final CodeVerificationActivity target, View source) {

        target.verificationCode = Utils.findRequiredViewAsType(source, R.id.verification_code, "field 'verificationCode'", PinView.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.continueButton = Utils.findRequiredViewAsType(source, R.id.continueButton, "field 'continueButton'", LoadingButton.class);
        target.reverificationCodeLayout = Utils.findRequiredViewAsType(source, R.id.reverificationCodeLayout, "field 'reverificationCodeLayout'", LinearLayout.class);
        target.sendCodeAgain = Utils.findRequiredViewAsType(source, R.id.sendCodeAgain, "field 'sendCodeAgain'", TextView.class);

    }

    /**
     * Left empty, so the activity keeps its view references until it is itself released.
     */
    @Override
    public void unbind() {
    }

}
