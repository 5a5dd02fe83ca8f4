/*
 * Click listener that closes the web view screen by finishing its activity, returning to the
 * screen beneath it.
 */
package app.callbacks;

import android.view.View;

import com.talsalin.eps.WebViewActivity;

public final class WebViewCloseListener implements View.OnClickListener {

    public final WebViewActivity activity;

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

    public WebViewCloseListener(WebViewActivity activity) {
        this.activity = activity;
    }
}
