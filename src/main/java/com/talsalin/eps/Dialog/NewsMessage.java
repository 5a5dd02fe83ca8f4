/*
 * A dialog that shows one MessageDTO: optional text, an optional image loaded with Glide from the
 * server, and an optional link row whose tap goes to a LinkHandler. onCreate clears the window
 * background, inflates and binds the layout, then shows or hides each part depending on whether
 * its getter returned null. It then installs the link and close handlers. The message and the
 * handler are fixed at construction and are read only in onCreate.
 */
package com.talsalin.eps.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.main.core.callbacks.LinkHandler;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talsalin.eps.Modal.MessageDTO;
import com.talsalin.eps.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class NewsMessage extends Dialog{
    public Context context;
    public MessageDTO message;
    public LinkHandler linkHandler;

    @BindView(R.id.closeLayout)
    public LinearLayout closeButton;

    @BindView(R.id.message)
    public TextView messageTextView;

    @BindView(R.id.image)
    public ImageView imageView;

    @BindView(R.id.linkLayout)
    public LinearLayout linkLayout;

    public NewsMessage(Context context, MessageDTO message, LinkHandler linkHandler){
        super(context);
        this.context = context;
        this.message = message;
        this.linkHandler = linkHandler;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.news_message_layout);
        ButterKnife.bind(this, this.getWindow().getDecorView());

        // Load Data
        String messageText = message.getMessage();
        // Only null hides the text; an empty string still shows an empty but visible view.
        if(messageText != null){
            messageTextView.setVisibility(View.VISIBLE);
            messageTextView.setText(messageText);
        } else{
            messageTextView.setVisibility(View.GONE);
        }

        String imageUrl = message.getImageUrl();

        if(imageUrl != null){
            imageView.setVisibility(View.VISIBLE);
            // The stored image URL is relative and is appended directly to the server_url string
            // resource with no separator added, so 'img/a.png' becomes server_url followed by
            // 'img/a.png'. Glide then sizes the image to 1000x800, center-crops it, caches the
            // original downloaded data on disk and shows message_placeholder while it loads.
            imageUrl = context.getString(R.string.server_url) + imageUrl;

            // Load the message image into the view with a placeholder
            Glide.with(context).load(imageUrl).apply(RequestOptions.overrideOf(1000, 800).centerCrop().diskCacheStrategy(DiskCacheStrategy.DATA)
                    .placeholder(R.drawable.message_placeholder)).into(imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }

        String link = message.getLink();
        if(link != null){
            linkLayout.setVisibility(View.VISIBLE);

        } else{
            linkLayout.setVisibility(View.GONE);
        }

        // The listener is attached even when link is null. In that case the row is GONE and
        // receives no taps, so openLink is reached only with a non-null link.
        linkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linkHandler.openLink(link);
            }
        });


        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


}
