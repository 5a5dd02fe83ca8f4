/*
 * Fills the bound view fields of a SetReview by looking each view up by id in the given hierarchy.
 * All the work happens in the constructor, which runs once per bind, and a missing view or one of
 * the wrong type stops the bind before the activity can use the field.
 */
package com.talsalin.eps;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class SetReview_ViewBinding implements Unbinder {
  public SetReview_ViewBinding(SetReview target, View source) {
    // Each lookup throws with the quoted field description in its message when the id is absent or
    // the view has another type.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.questionRecyclerView = Utils.findRequiredViewAsType(source, R.id.questionList, "field 'questionRecyclerView'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.audioProgressBar = Utils.findRequiredViewAsType(source, R.id.audioProgress, "field 'audioProgressBar'", ProgressBar.class);
    target.playButton = Utils.findRequiredViewAsType(source, R.id.play, "field 'playButton'", ImageView.class);
    target.pauseButton = Utils.findRequiredViewAsType(source, R.id.pause, "field 'pauseButton'", ImageView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.media_seekbar, "field 'seekBar'", DiscreteSeekBar.class);
    target.runTime = Utils.findRequiredViewAsType(source, R.id.run_time, "field 'runTime'", TextView.class);
    target.totalTime = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'totalTime'", TextView.class);
  }

  @Override
  public void unbind() {
    // Bound views are not cleared.
  }
}
