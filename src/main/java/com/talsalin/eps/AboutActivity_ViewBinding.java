package com.talsalin.eps;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class AboutActivity_ViewBinding implements Unbinder {

    /**
     * Looks up each view by id and assigns it to the activity field; the lookup gets the field name
     * and the expected view class.
     */
    public AboutActivity_ViewBinding(AboutActivity aboutActivity, View view) {
        aboutActivity.back = Utils.findRequiredViewAsType(view, R.id.back, "field 'back'", LinearLayout.class);
        aboutActivity.termsOfUse = Utils.findRequiredViewAsType(view, R.id.termsofuse, "field 'termsOfUse'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
