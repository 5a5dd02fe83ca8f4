/*
 * Fills a MainActivity's view fields from a root view, looking each up by resource id and, where a
 * class is given, checking it against that type; the quoted name is what ButterKnife reports when
 * a required view is missing.
 */
package com.talsalin.eps;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity_ViewBinding(MainActivity target, View source) {
    target.attemptedQuestionProgress = Utils.findRequiredViewAsType(source, R.id.attemptedQuestionProgress, "field 'attemptedQuestionProgress'", CircularProgressIndicator.class);
    target.correctAnswerProgress = Utils.findRequiredViewAsType(source, R.id.correctAnswerProgress, "field 'correctAnswerProgress'", CircularProgressIndicator.class);
    target.homeRecyclerView = Utils.findRequiredViewAsType(source, R.id.homeRecyclerView, "field 'homeRecyclerView'", RecyclerView.class);
    target.moreInfo = Utils.findRequiredViewAsType(source, R.id.moreInfo, "field 'moreInfo'", ImageView.class);
    // bottomLayout is taken from the view with id purchased, not an id matching the field name,
    // and is kept as a plain View.
    target.bottomLayout = Utils.findRequiredView(source, R.id.purchased, "field 'bottomLayout'");
  }

  @Override
  public void unbind() {
  }
}
