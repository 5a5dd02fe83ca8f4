/*
 * Fills the four public view fields of HomeItemAdapter.MyViewHolder from the row view, finding
 * cardView, image, titleEng and titleKorean by id and casting each to its field's type.
 * ButterKnife's required-view helper throws, naming the field, when an id is missing, so the
 * home_item layout must keep all four ids; unbind does nothing.
 */
package com.talsalin.eps.RecyclerViewAdapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.talsalin.eps.R;

import butterknife.internal.Utils;

public class HomeItemAdapter$MyViewHolder_ViewBinding implements Unbinder {
  public HomeItemAdapter$MyViewHolder_ViewBinding(HomeItemAdapter.MyViewHolder target,
      View source) {

    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    target.titleEng = Utils.findRequiredViewAsType(source, R.id.titleEng, "field 'titleEng'", TextView.class);
    target.titleKorean = Utils.findRequiredViewAsType(source, R.id.titleKorean, "field 'titleKorean'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
