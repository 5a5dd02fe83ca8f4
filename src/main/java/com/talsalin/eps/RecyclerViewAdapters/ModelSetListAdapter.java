/*
 * Binds model sets to cards in a RecyclerView: onCreateViewHolder inflates one card layout and
 * caches its views in MyViewHolder, and onBindViewHolder fills every field from the item at that
 * position. Optional fields go through setOptionalText, so a missing value hides its view instead
 * of leaving stale text from a recycled card. The adapter keeps no selection state; taps go
 * straight to the callbacks.
 */
package com.talsalin.eps.RecyclerViewAdapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.talsalin.eps.Modal.ModelSetData;
import com.talsalin.eps.Modal.ReportData;
import com.talsalin.eps.R;

import app.callbacks.listeners.ModelSetListCallbacks;

import java.util.List;

/**
 * Shows each ModelSetData as a card: title, subtitle, author, question count, time, the release
 * date of a set not yet open, and the score once a report is attached. A tap hands the set to the
 * callbacks. The list is kept by reference, so callers changing it must notify the adapter.
 */
public class ModelSetListAdapter extends RecyclerView.Adapter<ModelSetListAdapter.MyViewHolder> {

    /**
     * Shared with the caller; its size drives getItemCount and positions index it directly, so a
     * null list makes getItemCount throw.
     */
    public List<ModelSetData> items;
    public ModelSetListCallbacks callbacks;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public TextView title;
        public TextView subTitle;
        public TextView author;
        public TextView numQuestions;
        public TextView time;
        public TextView releaseDate;
        public TextView score;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Lookups run once per inflated card and are reused on every bind.
            cardView = itemView.findViewById(R.id.setCard);
            title = itemView.findViewById(R.id.setTitle);
            subTitle = itemView.findViewById(R.id.setSubTitle);
            author = itemView.findViewById(R.id.setAuthor);
            numQuestions = itemView.findViewById(R.id.setNumQuestions);
            time = itemView.findViewById(R.id.setTime);
            releaseDate = itemView.findViewById(R.id.setReleaseDate);
            score = itemView.findViewById(R.id.setScore);
        }
    }

    public ModelSetListAdapter(List<ModelSetData> items, ModelSetListCallbacks callbacks) {
        this.items = items;
        this.callbacks = callbacks;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.model_set_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final ModelSetData item = items.get(position);

        // Holders are recycled, so every text and visibility is set on each bind.
        holder.title.setText(item.getTitle());
        // Pink for open sets, grey for closed ones.
        holder.title.setTextColor(item.isEnabled() ? Color.parseColor("#ff5f9a") : Color.GRAY);
        setOptionalText(holder.subTitle, item.getSubTitle());
        // A null author hides the row rather than showing "By null"; a null time does the same for
        // the minutes row.
        setOptionalText(holder.author, item.getAuthor() != null ? "By " + item.getAuthor() : null);
        holder.numQuestions.setText(item.getNumQuestions() + " Questions");
        setOptionalText(holder.time, item.getTime() != null ? item.getTime() + " min" : null);
        // The release date matters only while the set is still closed.
        setOptionalText(holder.releaseDate,
                !item.isEnabled() && item.getReleaseDate() != null ? "Available from " + item.getReleaseDate() : null);
        // With a report of 18 answered, 20 total and 90 percent the line reads "Score: 18/20
        // (90%)"; a set without a report hides the score line.
        ReportData report = item.getReportDTO();
        setOptionalText(holder.score, report != null
                ? "Score: " + report.getTotalAnsweredQuestions() + "/" + report.getTotalQuestions()
                + " (" + report.getAveragePercentage() + "%)"
                : null);

        // A new listener replaces the old one on each bind, so a tap sends the item bound now, not
        // one from before recycling; the set is passed even when it is not enabled.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callbacks.openSet(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Read live from the shared list, so caller changes show only after a notify call.
        return items.size();
    }

    /**
     * Shows text in view, or hides the view when text is null.
     */
    private static void setOptionalText(TextView view, String text) {
        // Text is set only when shown; a hidden view keeps old text, which stays invisible.
        if (text != null) {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }
}
