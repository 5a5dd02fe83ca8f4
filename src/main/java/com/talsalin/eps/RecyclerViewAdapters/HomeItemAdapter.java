/*
 * Shows HomeItem entries as cards in a RecyclerView. onCreateViewHolder inflates home_item, and
 * the holder binds its views through ButterKnife and then builds a press animation on the card.
 * onBindViewHolder paints the card from the item at that position and attaches fresh click and
 * touch listeners that receive the holder. The list and callback are kept as given, so changes to
 * the list show only after the adapter is notified.
 */
package com.talsalin.eps.RecyclerViewAdapters;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talsalin.eps.Modal.HomeItem;
import com.talsalin.eps.R;

import app.ui.main.callbacks.HomeItemCallback;
import app.ui.main.listeners.HomeItemClickListener;
import app.ui.main.listeners.HomeItemTouchListener;

import java.util.List;

public class HomeItemAdapter extends RecyclerView.Adapter<HomeItemAdapter.MyViewHolder> {
    public List<HomeItem> items;
    public HomeItemCallback listener;

    public class MyViewHolder extends RecyclerView.ViewHolder  {

        @BindView(R.id.cardView)
        public CardView cardView;
        @BindView(R.id.image)
        public ImageView imageView;
        @BindView(R.id.titleEng)
        public TextView titleEng;
        @BindView(R.id.titleKorean)
        public TextView titleKorean;


        public AnimatorSet animatorSet;



        public MyViewHolder(final View itemView){
            super(itemView);

            // Must run before the animators are built, because ofFloat targets cardView, which is
            // null until ButterKnife fills it.
            ButterKnife.bind(this,itemView);

            Context context=itemView.getContext();
            animatorSet=new AnimatorSet();
            // Each animator runs from the card's current scale to 0.98 over 400 ms, and REVERSE
            // with one repeat plays it back. A press therefore shrinks the card by 2% and restores
            // it over 800 ms in all, with both axes playing together.
            ObjectAnimator scLX=ObjectAnimator.ofFloat(cardView,"scaleX",0.98f);
            scLX.setDuration(400);
            scLX.setInterpolator(new AccelerateDecelerateInterpolator());
            scLX.setRepeatMode(ValueAnimator.REVERSE);
            scLX.setRepeatCount(1);
            ObjectAnimator scLY=ObjectAnimator.ofFloat(cardView,"scaleY",0.98f);
            scLY.setDuration(400);
            scLY.setInterpolator(new AccelerateDecelerateInterpolator());
            scLY.setRepeatMode(ValueAnimator.REVERSE);
            scLY.setRepeatCount(1);
            animatorSet.playTogether(scLX,scLY);
        }
    }

    public HomeItemAdapter(List<HomeItem> items, HomeItemCallback listener){
        this.items=items;
        this.listener=listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item,parent,false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final HomeItemAdapter.MyViewHolder holder, int position) {
        final HomeItem mItem=items.get(position);

        // parseColor throws IllegalArgumentException on a malformed code, so each HomeItem needs a
        // valid hex color such as #RRGGBB.
        holder.cardView.setCardBackgroundColor(Color.parseColor(mItem.getBackgroundColorCode()));
        holder.imageView.setImageResource(mItem.getItemImage());
        holder.titleEng.setText(mItem.getTitleEng());
        holder.titleKorean.setText(mItem.getTitleKorean());

        // New listeners replace the previous ones on every bind, so a recycled holder reacts to
        // its current item rather than the one it showed before.
        holder.cardView.setOnClickListener(new HomeItemClickListener(holder,mItem));
        holder.cardView.setOnTouchListener(new HomeItemTouchListener(holder));


    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
