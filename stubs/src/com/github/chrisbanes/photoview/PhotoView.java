// Stand-in for the unserved PhotoView library (no reachable registry serves it): a plain ImageView
// without zooming, used as the Glide target of the full-screen image screen.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Plain ImageView under PhotoView's name.
 */
public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
