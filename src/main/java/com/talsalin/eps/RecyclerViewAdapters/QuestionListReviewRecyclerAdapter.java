/*
 * Binds a finished attempt for review, reusing the exam row holder and image loader and adding a
 * result line. Each question row compares the item's correct and selected option ids to pick both
 * the result text and every option's colour, so the data must carry both ids before binding. The
 * list can be swapped whole through updateQuestionList, and options take no clicks.
 */
package com.talsalin.eps.RecyclerViewAdapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talsalin.eps.Modal.OptionData;
import com.talsalin.eps.Modal.QuestionData;
import com.talsalin.eps.R;

import app.review.listener.ReviewItemClickListener;
import app.shared.common.listeners.QuestionListListener;

import java.util.List;

/**
 * Rows of the review screen: category rows as on the exam screen, and question rows showing the
 * four options with the correct one in green and a different chosen one in red, plus a line
 * telling the result. Options cannot be changed; tapping an image opens it full screen.
 */
public class QuestionListReviewRecyclerAdapter extends RecyclerView.Adapter<QuestionListReviewRecyclerAdapter.MyViewHolder> {
    public static final int TYPE_CATEGORY = 0;
    public static final int TYPE_QUESTION = 1;
    /**
     * Light green and light red fills, parsed once at class load.
     */
    public static final int CORRECT_COLOR = Color.parseColor("#A5D6A7");
    public static final int WRONG_COLOR = Color.parseColor("#EF9A9A");

    public List<QuestionData> questions;
    public QuestionListListener listener;

    /**
     * The exam screen's row views, plus the adapter and the result line of a question row.
     */
    public static class MyViewHolder extends QuestionListRecyclerAdapter.MyViewHolder {
        /**
         * Back reference to the adapter that created the holder, set once in onCreateViewHolder.
         */
        public QuestionListReviewRecyclerAdapter adapter;
        public TextView answerStatus;

        public MyViewHolder(View itemView, QuestionListReviewRecyclerAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            // Read only for question rows; category rows return before touching it.
            answerStatus = itemView.findViewById(R.id.answerStatus);
        }
    }

    public QuestionListReviewRecyclerAdapter(List<QuestionData> questions, QuestionListListener listener) {
        this.questions = questions;
        this.listener = listener;
    }

    /**
     * Shows questions instead of the current list.
     */
    public void updateQuestionList(List<QuestionData> questions) {
        // Replaces the reference rather than copying, and notifyDataSetChanged rebinds every row
        // since no finer change is known.
        this.questions = questions;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return questions.get(position).isCategory() ? TYPE_CATEGORY : TYPE_QUESTION;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_CATEGORY ? R.layout.question_category_item : R.layout.question_review_item;
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new MyViewHolder(itemView, this);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        QuestionData question = questions.get(position);
        if (question.isCategory()) {
            holder.categoryText.setText(question.getQuestionText());
            // Passes the holder so the image's click listener can reach this row.
            showImage(holder, holder.categoryImage, question.getImageUrl());
            return;
        }
        holder.questionNo.setText(question.getQuestionNo() + ".");
        holder.questionText.setText(question.getQuestionText());
        showImage(holder, holder.questionImage, question.getImageUrl());

        Long correctId = question.getCorrectOptionId();
        Long selectedId = question.getSelectedOptionId();
        // With selected 12 and correct 12 the line reads "Correct", with selected 12 and correct
        // 15 it reads "Wrong", and with no selection "Not answered"; a selection with a null
        // correct id reads "Wrong".
        if (selectedId == null) {
            holder.answerStatus.setText("Not answered");
        } else if (selectedId.equals(correctId)) {
            holder.answerStatus.setText("Correct");
        } else {
            holder.answerStatus.setText("Wrong");
        }

        List<OptionData> options = question.getOptions();
        for (int i = 0; i < 4; i++) {
            LinearLayout optionLayout = holder.optionLayouts[i];
            // Spare slots are hidden; options here never get click listeners, so none need
            // clearing.
            if (options == null || i >= options.size()) {
                optionLayout.setVisibility(View.GONE);
                continue;
            }
            OptionData option = options.get(i);
            Long optionId = option.getOptionId();
            optionLayout.setVisibility(View.VISIBLE);
            // Correct is tested first, so a right answer shows only green and red appears only on
            // a chosen option that is not correct; e.g. correct 15 and selected 12 colour option
            // 15 green and option 12 red.
            if (optionId != null && optionId.equals(correctId)) {
                optionLayout.setBackgroundColor(CORRECT_COLOR);
            } else if (optionId != null && optionId.equals(selectedId)) {
                optionLayout.setBackgroundColor(WRONG_COLOR);
            } else {
                optionLayout.setBackgroundColor(Color.TRANSPARENT);
            }
            String text = option.getOptionText();
            // Same numbered "n) text" label as the exam screen.
            holder.optionTexts[i].setText((i + 1) + ") " + (text != null ? text : ""));
            showImage(holder, holder.optionImages[i], option.getImageUrl());
        }
    }

    /**
     * Loads the image at path (on the app's server) into view, which then reports the full URL to
     * the listener on a tap; hides the view when there is no path.
     */
    public void showImage(MyViewHolder holder, ImageView view, String path) {
        // Reuses the exam adapter's loader, so URL building and hiding on an empty path match on
        // both screens.
        String url = QuestionListRecyclerAdapter.loadImage(view, path);
        if (url != null) {
            // Set only when an image exists; loadImage has already cleared any old listener
            // otherwise.
            view.setOnClickListener(new ReviewItemClickListener(holder, url));
        }
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }
}
