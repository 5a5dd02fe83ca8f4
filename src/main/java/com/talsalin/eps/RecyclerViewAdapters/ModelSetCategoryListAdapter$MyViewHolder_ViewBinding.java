/*
 * Fills the ten public view fields of ModelSetCategoryListAdapter.MyViewHolder from a row view.
 * The card is found under cardLayout and every other field under the id of the same name.
 * ButterKnife's required-view helper throws, naming the field, when an id is missing or of another
 * type, so model_set_category_list_item must keep all ten. The constructor keeps no reference to
 * target or source, and unbind does nothing.
 */
package com.talsalin.eps.RecyclerViewAdapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.talsalin.eps.R;

import butterknife.internal.Utils;

public class ModelSetCategoryListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  public ModelSetCategoryListAdapter$MyViewHolder_ViewBinding(
      ModelSetCategoryListAdapter.MyViewHolder target, View source) {

    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardLayout, "field 'cardView'", CardView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.setNumber = Utils.findRequiredViewAsType(source, R.id.setNumber, "field 'setNumber'", TextView.class);
    target.contentProvider = Utils.findRequiredViewAsType(source, R.id.contentProvider, "field 'contentProvider'", TextView.class);
    target.priceLayout = Utils.findRequiredViewAsType(source, R.id.priceLayout, "field 'priceLayout'", LinearLayout.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.packageName = Utils.findRequiredViewAsType(source, R.id.packageName, "field 'packageName'", TextView.class);
    target.expiryDateLayout = Utils.findRequiredViewAsType(source, R.id.expiryDateLayout, "field 'expiryDateLayout'", LinearLayout.class);
    target.expiryText = Utils.findRequiredViewAsType(source, R.id.expiryText, "field 'expiryText'", TextView.class);
    target.expiryDate = Utils.findRequiredViewAsType(source, R.id.expiryDate, "field 'expiryDate'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
