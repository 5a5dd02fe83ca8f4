/*
 * Opens a link from the main activity in whichever app handles ACTION_VIEW for the parsed URI.
 * startActivity throws ActivityNotFoundException when no app can handle it.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;

import com.talsalin.eps.MainActivity;

import app.main.core.callbacks.LinkHandler;

import java.util.Objects;

public final class OpenUrlHandler implements LinkHandler {

    public final MainActivity activity;

    @Override
    public final void openLink(String url) {
        Objects.requireNonNull(activity);
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public OpenUrlHandler(MainActivity activity) {
        this.activity = activity;
    }
}
