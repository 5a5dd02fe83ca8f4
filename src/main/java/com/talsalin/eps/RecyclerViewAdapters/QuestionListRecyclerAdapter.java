/*
 * Drives the exam list in three steps: getItemViewType picks a layout from the item's category
 * flag, onCreateViewHolder inflates it into one shared holder type, and onBindViewHolder fills
 * either the category views or the question and option views. Selection lives in the QuestionData
 * flags, not in the adapter, so the activity must update those flags and notify the adapter for
 * highlights to change. loadImage is shared with the review adapter, so both screens build image
 * URLs the same way.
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

import com.bumptech.glide.Glide;
import com.talsalin.eps.Modal.OptionData;
import com.talsalin.eps.Modal.QuestionData;
import com.talsalin.eps.R;
import com.talsalin.eps.SetQuestionActivity;

import java.util.List;

/**
 * Rows of the exam screen: a category row (text and example image) for each item whose category
 * flag is set, otherwise a question row with its number, text, image and four options A to D. The
 * selected option (opASel..opDSel) is highlighted. Tapping an option reports it to the activity
 * with its slot 1 to 4; tapping an image opens it full screen.
 */
public class QuestionListRecyclerAdapter extends RecyclerView.Adapter<QuestionListRecyclerAdapter.MyViewHolder> {
    /**
     * View type ids; onCreateViewHolder maps 0 to the category layout and anything else to the
     * question layout.
     */
    public static final int TYPE_CATEGORY = 0;
    public static final int TYPE_QUESTION = 1;
    /**
     * Parsed once at class load and reused for every highlighted option.
     */
    public static final int SELECTED_COLOR = Color.parseColor("#FFD180");

    public List<QuestionData> questions;
    /**
     * A concrete activity, not an interface, so this adapter works only with SetQuestionActivity.
     */
    public SetQuestionActivity listener;

    /**
     * Holds the views of either row type; the views of the other type stay null.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView categoryText;
        public ImageView categoryImage;
        public TextView questionNo;
        public TextView questionText;
        public ImageView questionImage;
        public LinearLayout[] optionLayouts = new LinearLayout[4];
        public TextView[] optionTexts = new TextView[4];
        public ImageView[] optionImages = new ImageView[4];

        public MyViewHolder(View itemView) {
            super(itemView);
            // A row's layout holds only one type's views, so findViewById leaves the others null;
            // binding must touch only the views of its own type.
            categoryText = itemView.findViewById(R.id.categoryText);
            categoryImage = itemView.findViewById(R.id.categoryImage);
            questionNo = itemView.findViewById(R.id.questionNo);
            questionText = itemView.findViewById(R.id.questionText);
            questionImage = itemView.findViewById(R.id.questionImage);
            optionLayouts[0] = itemView.findViewById(R.id.optionALayout);
            optionLayouts[1] = itemView.findViewById(R.id.optionBLayout);
            optionLayouts[2] = itemView.findViewById(R.id.optionCLayout);
            optionLayouts[3] = itemView.findViewById(R.id.optionDLayout);
            optionTexts[0] = itemView.findViewById(R.id.optionAText);
            optionTexts[1] = itemView.findViewById(R.id.optionBText);
            optionTexts[2] = itemView.findViewById(R.id.optionCText);
            optionTexts[3] = itemView.findViewById(R.id.optionDText);
            optionImages[0] = itemView.findViewById(R.id.optionAImage);
            optionImages[1] = itemView.findViewById(R.id.optionBImage);
            optionImages[2] = itemView.findViewById(R.id.optionCImage);
            optionImages[3] = itemView.findViewById(R.id.optionDImage);
        }
    }

    public QuestionListRecyclerAdapter(List<QuestionData> questions, SetQuestionActivity listener) {
        this.questions = questions;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with the isCategory check in onBindViewHolder, or a row would be bound
        // against the other layout's null views.
        return questions.get(position).isCategory() ? TYPE_CATEGORY : TYPE_QUESTION;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_CATEGORY ? R.layout.question_category_item : R.layout.question_list_item;
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final QuestionData question = questions.get(position);
        // Category rows return early, so they never get option listeners.
        if (question.isCategory()) {
            holder.categoryText.setText(question.getQuestionText());
            showImage(holder.categoryImage, question.getImageUrl());
            return;
        }
        holder.questionNo.setText(question.getQuestionNo() + ".");
        holder.questionText.setText(question.getQuestionText());
        showImage(holder.questionImage, question.getImageUrl());

        List<OptionData> options = question.getOptions();
        // Flags in option order: index i matches options.get(i), e.g. opCSel true highlights the
        // third option.
        boolean[] selected = {question.isOpASel(), question.isOpBSel(), question.isOpCSel(), question.isOpDSel()};
        // Shows at most four options; any beyond the fourth are ignored.
        for (int i = 0; i < 4; i++) {
            LinearLayout optionLayout = holder.optionLayouts[i];
            // Fewer than four options, or none, hides the spare slots and drops their listeners so
            // a recycled row cannot report a stale tap; e.g. two options hide C and D.
            if (options == null || i >= options.size()) {
                optionLayout.setVisibility(View.GONE);
                optionLayout.setOnClickListener(null);
                continue;
            }
            final OptionData option = options.get(i);
            // One-based slot sent to the activity: option A is 1, D is 4.
            final int slot = i + 1;
            optionLayout.setVisibility(View.VISIBLE);
            optionLayout.setBackgroundColor(selected[i] ? SELECTED_COLOR : Color.TRANSPARENT);
            String text = option.getOptionText();
            // Labels use the number, e.g. "2) text"; a null text leaves just "2) ".
            holder.optionTexts[i].setText(slot + ") " + (text != null ? text : ""));
            showImage(holder.optionImages[i], option.getImageUrl());
            optionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, not captured at bind, since the row may
                    // have moved; NO_POSITION means the row is being removed, and the tap is
                    // dropped.
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        listener.onOptionSelected(adapterPosition, slot, question.getQuestionId(), option.getOptionId());
                    }
                }
            });
        }
    }

    /**
     * Loads the image at path (on the app's server) into view and opens it full screen on a tap;
     * hides the view when there is no path.
     */
    public void showImage(ImageView view, String path) {
        final String url = loadImage(view, path);
        // Set only when there is an image; loadImage clears the listener otherwise, so a recycled
        // view never opens an old image.
        if (url != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.showFullScreenImage(url);
                }
            });
        }
    }

    /**
     * Shared with the review rows: loads the image at path (on the app's server) into view and
     * returns its URL, or hides the view, clears its click listener and returns null when there is
     * no path.
     */
    static String loadImage(ImageView view, String path) {
        if (path == null || path.isEmpty()) {
            view.setVisibility(View.GONE);
            view.setOnClickListener(null);
            return null;
        }
        // The path is appended to the server_url string with no separator added, e.g. base B and
        // path "img/q1.png" give B followed by "img/q1.png".
        String url = view.getContext().getString(R.string.server_url) + path;
        view.setVisibility(View.VISIBLE);
        // Glide loads asynchronously and ties the request to the view, so a new load on a recycled
        // view replaces its earlier one.
        Glide.with(view.getContext()).load(url).into(view);
        return url;
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }
}
