/*
 * Observer for the home screen's message request. It opens one dialog per message, in the order
 * the list returns them, so several messages appear as several stacked dialogs.
 */
package app.callbacks;

import com.talsalin.eps.Dialog.NewsMessage;
import com.talsalin.eps.MainActivity;
import com.talsalin.eps.Modal.MessageDTO;
import com.talsalin.eps.Modal.MessageResponse;

import io.reactivex.observers.DisposableObserver;

/**
 * Shows each server message in its own NewsMessage dialog on the home screen. Errors are ignored:
 * the home screen works without messages.
 */
public final class MainMessageSubscriber extends DisposableObserver<MessageResponse> {

    public final MainActivity activity;

    public MainMessageSubscriber(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(MessageResponse response) {
        // A reply without a data list shows nothing, and an empty list likewise creates no dialog.
        if (response.getData() == null) {
            return;
        }
        for (MessageDTO message : response.getData()) {
            // MainActivity opens the message's link.
            new NewsMessage(activity, message, activity).show();
        }
    }

    @Override
    public void onError(Throwable e) {
        // No messages this time.
    }

    @Override
    public void onComplete() {
    }
}
