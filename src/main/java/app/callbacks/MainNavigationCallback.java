/*
 * Runs when the continue button's success animation ends after code verification. It opens the
 * main activity with the user info response as an extra, clears the task and finishes the
 * verification activity, so Back cannot return to it.
 */
package app.callbacks;

import android.content.Intent;

import com.dx.dxloadingbutton.lib.AnimationType;
import com.talsalin.eps.MainActivity;
import com.talsalin.eps.Modal.UserInfoResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class MainNavigationCallback implements Function1<AnimationType, Unit> {
    public final VerifyCodeObserver parent;
    public final UserInfoResponse response;

    public MainNavigationCallback(VerifyCodeObserver parent, UserInfoResponse response){
        this.parent = parent;
        this.response = response;
    }

    @Override
    public Unit invoke(AnimationType event) {
        Intent intent = new Intent(parent.activity, MainActivity.class);
        // This putExtra call compiles only because UserInfoResponse is Serializable or Parcelable.
        // The main activity reads it under the key "userInfoResponse".
        intent.putExtra("userInfoResponse", response);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        parent.activity.startActivity(intent);
        parent.activity.finish();
        return Unit.INSTANCE;
    }
}
