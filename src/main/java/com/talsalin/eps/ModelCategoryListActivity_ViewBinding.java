/*
 * Fills ModelCategoryListActivity's recyclerView and back fields from a root view, by id and type;
 * the ButterKnife.bind call in that activity sets them this way.
 */
package com.talsalin.eps;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class ModelCategoryListActivity_ViewBinding implements Unbinder {
  public ModelCategoryListActivity_ViewBinding(ModelCategoryListActivity target, View source) {
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
