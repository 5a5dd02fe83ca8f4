/*
 * Connects the @BindView fields of ModelSetListActivity to views in a given root view.
 * ButterKnife.bind finds this class by the activity's name, constructs it with the activity and
 * its decor view, and the constructor assigns all ten fields.
 */
package com.talsalin.eps;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.suke.widget.SwitchButton;

import butterknife.internal.Utils;

public class ModelSetListActivity_ViewBinding implements Unbinder {
    /**
     * Each view is looked up by id in source and cast to its field's type. ButterKnife's
     * findRequiredViewAsType throws if the id is missing or the type does not match, naming the
     * field given in the description string.
     */
    public ModelSetListActivity_ViewBinding(ModelSetListActivity target, View source) {
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTextView'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.switchButton = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'switchButton'", SwitchButton.class);
        target.timerSettingLayout = Utils.findRequiredViewAsType(source, R.id.timerSettingLayout, "field 'timerSettingLayout'", LinearLayout.class);
        target.buyNowLayout = Utils.findRequiredViewAsType(source, R.id.buyNowLayout, "field 'buyNowLayout'", LinearLayout.class);
        target.oldPriceLayout = Utils.findRequiredViewAsType(source, R.id.oldPriceLayout, "field 'oldPriceLayout'", LinearLayout.class);
        target.oldPriceTextView = Utils.findRequiredViewAsType(source, R.id.oldPriceText, "field 'oldPriceTextView'", TextView.class);
        target.newPriceTextView = Utils.findRequiredViewAsType(source, R.id.newPriceText, "field 'newPriceTextView'", TextView.class);
        target.buyNowButton = Utils.findRequiredViewAsType(source, R.id.buyNowButton, "field 'buyNowButton'", Button.class);
    }

    /**
     * Clears nothing, so the activity's view fields keep their references after unbind.
     */
    public void unbind() {
    }
}
