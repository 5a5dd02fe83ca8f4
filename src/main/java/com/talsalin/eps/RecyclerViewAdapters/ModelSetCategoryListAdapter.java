/*
 * Lists model-set categories as cards, one ModelSetCategoryData per row. onCreateViewHolder
 * inflates model_set_category_list_item, and the holder binds its ten views and builds a press
 * animation. onBindViewHolder colors the title from the enabled flag, shows either a price strip
 * or an expiry line depending on purchase state, fills in the set count, provider and package
 * name, and attaches fresh click and touch listeners. Because holders are reused, both arms of
 * each check set the visibility or color they rely on instead of trusting layout defaults.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talsalin.eps.Modal.ModelSetCategoryData;
import com.talsalin.eps.R;

import app.ui.main.callbacks.ModelSetCategoryCallback;
import app.ui.main.listeners.ModelSetClickListener;
import app.ui.main.listeners.ModelSetTouchListener;

import java.util.List;

public class ModelSetCategoryListAdapter extends RecyclerView.Adapter<ModelSetCategoryListAdapter.MyViewHolder> {

    public List<ModelSetCategoryData> items;
    public ModelSetCategoryCallback listener;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cardLayout)
        public CardView cardView;

        @BindView(R.id.title)
        public TextView title;

        @BindView(R.id.setNumber)
        public TextView setNumber;

        @BindView(R.id.contentProvider)
        public TextView contentProvider;

        @BindView(R.id.priceLayout)
        public LinearLayout priceLayout;

        @BindView(R.id.price)
        public TextView price;


        @BindView(R.id.packageName)
        public TextView packageName;

        @BindView(R.id.expiryDateLayout)
        public LinearLayout expiryDateLayout;

        @BindView(R.id.expiryText)
        public TextView expiryText;

        @BindView(R.id.expiryDate)
        public TextView expiryDate;



        public AnimatorSet animatorSet;


        public MyViewHolder(final View itemView){
            super(itemView);

            // Has to precede the animators, whose target cardView is null until ButterKnife binds
            // it.
            ButterKnife.bind(this,itemView);
            Context context=itemView.getContext();

            // Builds the same press effect as the home cards: scaleX and scaleY go to 0.98 over
            // 400 ms and back over another 400 ms. This class only builds the set.
            animatorSet=new AnimatorSet();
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

    public ModelSetCategoryListAdapter(List<ModelSetCategoryData> items , ModelSetCategoryCallback listener){
        this.items=items;
        this.listener=listener;
    }
    @Override
    public ModelSetCategoryListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.model_set_category_list_item,parent,false);
        return new ModelSetCategoryListAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ModelSetCategoryListAdapter.MyViewHolder holder, int position) {
        final ModelSetCategoryData mItem=items.get(position);

        holder.title.setText(mItem.getTitle());
        // Disabled items get a gray title and enabled ones get #ff5f9a, set explicitly so that a
        // recycled row that was gray does not stay gray.
        if(!mItem.isEnabled()){
            holder.title.setTextColor(Color.GRAY);
        }else{
            String color="#ff5f9a";
            holder.title.setTextColor(Color.parseColor(color));
        }

        //checks if item is purchased
        if(!mItem.isPurchased()){
            //item is not purchased
            holder.priceLayout.setVisibility(View.VISIBLE);
            // An unpurchased row shows only the price strip. The expiry block is hidden here
            // because a reused holder may have shown it for a purchased item.
            holder.expiryDateLayout.setVisibility(View.GONE);
            String oldPrice=mItem.getOldPrice();
            String newPrice=mItem.getNewPrice();
            // Only the new price is displayed, and the old price just picks the strip color: null
            // gives #ff5f9a, and any non-null value gives #1BC6A4.
            holder.price.setText(newPrice);
            String color;
            if(oldPrice==null){
                color="#ff5f9a";
            }else{
                color="#1BC6A4";
            }
            holder.priceLayout.setBackgroundColor(Color.parseColor(color));

        }
        else{
            // A purchased row hides the price strip and picks its expiry text from remainingDays:
            // 1 to 7 gives a red countdown, 0 gives a red expired notice, and any other value,
            // negative or above 7, falls through to the stored expiry date.
            holder.priceLayout.setVisibility(View.GONE);
            long remainingDays=mItem.getRemainingDays();
            //item is purchased and not expired
            if(remainingDays>0 && remainingDays<=7){
                // For 3 remaining days this reads Expires in 3 days; only exactly 1 takes the
                // singular day.
                String msgRemDays="Expires in "+remainingDays;
                if(remainingDays==1){
                     msgRemDays+=" day";
                }else{
                     msgRemDays+=" days";
                }
                holder.expiryDate.setText(msgRemDays);
                holder.expiryDate.setTextColor(Color.RED);
                // Only expiryDate carries the countdown, so expiryText is hidden while the whole
                // block is shown.
                holder.expiryText.setVisibility(View.GONE);
                holder.expiryDateLayout.setVisibility(View.VISIBLE);

            }
            else if(remainingDays==0){
                holder.expiryDate.setText("Package has expired");
                holder.expiryDate.setTextColor(Color.RED);
                holder.expiryText.setVisibility(View.GONE);
                holder.expiryDateLayout.setVisibility(View.VISIBLE);
            }
            else{
                // The gray #808080 and a visible expiryText undo the red countdown styling a
                // reused holder may carry; with no stored date the whole block is hidden instead.
                String expDate=mItem.getExpiryDate();
                if(expDate==null){
                    //no expiry date set
                    holder.expiryDateLayout.setVisibility(View.GONE);
                }else{
                    holder.expiryDate.setText(expDate);
                    holder.expiryDate.setTextColor(Color.parseColor("#808080"));
                    holder.expiryText.setVisibility(View.VISIBLE);
                    holder.expiryDateLayout.setVisibility(View.VISIBLE);
                }
            }

        }

        // A null count clears the text so the count from the holder's previous row does not
        // linger; 12 sets shows 12.
        Integer numSets=mItem.getNumSets();
        if(numSets!=null){
            holder.setNumber.setText(String.valueOf(numSets));
        }
        else{
            holder.setNumber.setText("");
        }

        // The provider and the package name follow the same rule: shown with their text when
        // non-null, and gone when null.
        String contentProvider=mItem.getContentProvider();
        if(contentProvider!=null){
            holder.contentProvider.setText(contentProvider);
            holder.contentProvider.setVisibility(View.VISIBLE);
        }
        else{
            holder.contentProvider.setVisibility(View.GONE);

        }
        String packageName=mItem.getPackageName();
        if(packageName!=null){
            holder.packageName.setText(packageName);
            holder.packageName.setVisibility(View.VISIBLE);
        }else{
            holder.packageName.setVisibility(View.GONE);
        }

        // Listeners are replaced on every bind, so clicks and touches act on this position's item
        // rather than one bound earlier.
        holder.cardView.setOnClickListener(new ModelSetClickListener(holder,mItem));
        holder.cardView.setOnTouchListener(new ModelSetTouchListener(holder));
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


}
