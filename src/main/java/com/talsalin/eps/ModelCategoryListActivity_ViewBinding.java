package com.talsalin.eps;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import f.b.a;

/**
 * Fills the recyclerView and back fields of ModelCategoryListActivity from the given root view by
 * layout id.
 */
public class ModelCategoryListActivity_ViewBinding implements Unbinder {
  public ModelCategoryListActivity_ViewBinding(ModelCategoryListActivity target, View source) {
    target.recyclerView = a.b(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.back = a.b(source, R.id.back, "field 'back'", ImageView.class);
  }
}
