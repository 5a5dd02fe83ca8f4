/*
 * Click handler bound to one url chosen at construction; every click loads that same url again in
 * the activity's webView field, which must already be set.
 */
package app.callbacks;

import android.view.View;

import com.talsalin.eps.WebViewActivity;

/**
 * Loads the given url again in the activity's web view when the bound view is clicked.
 */
public final class LoadUrlClickListener implements View.OnClickListener {

    public final WebViewActivity activity;
    public final String url;

    @Override
    public final void onClick(View v) {
        activity.webView.loadUrl(url);
    }

    public LoadUrlClickListener(WebViewActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }
}
