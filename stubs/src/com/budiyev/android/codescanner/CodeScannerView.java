// Stand-in for the code-scanner library (com.budiyev.android.codescanner), which is not served.
// The camera preview view: a plain FrameLayout here, as there is no camera.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Place holder for the camera preview; shows nothing itself.
 */
public class CodeScannerView extends FrameLayout {

    /**
     * Shows no preview or viewfinder frame, unlike the library's view.
     */
    public CodeScannerView(Context context) {
        super(context);
    }

    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CodeScannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
