/*
 * Fills the eleven view fields of a SetQuestionActivity from the given root view: a recycler list,
 * audio playback controls with a discrete seek bar and two time labels, a floating submit button
 * and header views. Several fields take ids with other names, such as seekBar from media_seekbar
 * and submit from submitFab. Each lookup checks the view's class, so back must be a LinearLayout
 * here, unlike the ImageView back buttons of the reset screens, and a mismatch throws with the
 * quoted field name.
 */
package com.talsalin.eps;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import butterknife.internal.Utils;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class SetQuestionActivity_ViewBinding implements Unbinder {
  public SetQuestionActivity_ViewBinding(SetQuestionActivity target, View source) {
    target.questionList = Utils.findRequiredViewAsType(source, R.id.questionList, "field 'questionList'", RecyclerView.class);
    target.audioProgressBar = Utils.findRequiredViewAsType(source, R.id.audioProgress, "field 'audioProgressBar'", ProgressBar.class);
    target.playButton = Utils.findRequiredViewAsType(source, R.id.play, "field 'playButton'", ImageView.class);
    target.pauseButton = Utils.findRequiredViewAsType(source, R.id.pause, "field 'pauseButton'", ImageView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.media_seekbar, "field 'seekBar'", DiscreteSeekBar.class);
    target.runTime = Utils.findRequiredViewAsType(source, R.id.run_time, "field 'runTime'", TextView.class);
    target.totalTime = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'totalTime'", TextView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submitFab, "field 'submit'", FloatingActionButton.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.timeText, "field 'timeText'", TextView.class);
  }

  @Override
  public void unbind() {
    // Bound views are not cleared.
  }
}
