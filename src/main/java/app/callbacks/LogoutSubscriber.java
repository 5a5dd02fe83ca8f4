/*
 * Observer for the MoreInfoActivity logout request, which drives the activity's logoutButton.
 * Every outcome first ends the loading state. The follow-up work sits in the animation end action,
 * so navigation or the message waits until the button has finished animating.
 */
package app.callbacks;

import com.talsalin.eps.Modal.BasicResponse;
import com.talsalin.eps.MoreInfoActivity;

import io.reactivex.observers.DisposableObserver;

/**
 * Result of the logout request of MoreInfoActivity. On success the button ends in its success state
 * and MoreInfoLogoutCallback then clears the session and opens login; otherwise the button fails,
 * and a refused logout shows the server's message.
 */
public final class LogoutSubscriber extends DisposableObserver<BasicResponse> {

    public final MoreInfoActivity activity;

    public LogoutSubscriber(MoreInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(BasicResponse response) {
        if (response.isSuccess()) {
            activity.logoutButton.loadingSuccessful();
            activity.logoutButton.setAnimationEndAction(new MoreInfoLogoutCallback(this));
        } else {
            activity.logoutButton.loadingFailed();
            activity.logoutButton.setAnimationEndAction(new ErrorMessageCallback(this, response));
        }
    }

    @Override
    public void onError(Throwable e) {
        activity.logoutButton.loadingFailed();
    }

    @Override
    public void onComplete() {
    }
}
