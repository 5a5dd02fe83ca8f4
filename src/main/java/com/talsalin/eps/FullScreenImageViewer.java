/*
 * Shows one image full screen in a zoomable PhotoView. The image address comes from the "image"
 * string extra of the launching intent and Glide loads it into the view, while the back icon
 * finishes the activity.
 */
package com.talsalin.eps;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.chrisbanes.photoview.PhotoView;
import com.bumptech.glide.Glide;

import androidx.appcompat.app.AppCompatActivity;

public class FullScreenImageViewer extends AppCompatActivity {


    @BindView(R.id.fullscreen_content)
    public PhotoView fullScreenImage;
    @BindView(R.id.back)
    public ImageView backImage;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image_viewer);
        ButterKnife.bind(this, getWindow().getDecorView());
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Callers must put the address under the key "image"; Glide.with(this) ties the load to
        // this activity's lifecycle.
        String imageUrl = getIntent().getStringExtra("image");
        Glide.with(this)
            .load(imageUrl)
            .into(fullScreenImage);

    }
}
