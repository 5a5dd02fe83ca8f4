/*
 * No-op animation end action for the change-password observer; invoke returns Unit without
 * touching the owner, so the account screen stays as it is after a refused change.
 */
package app.callbacks;

import com.dx.dxloadingbutton.lib.AnimationType;
import com.talsalin.eps.MyAccountActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * End action after a refused password change: nothing more happens, the dialog stays open.
 */
public class VoidCallback implements Function1<AnimationType, Unit> {
    public final MyAccountActivity.ChangePasswordObserver owner;

    public VoidCallback(MyAccountActivity.ChangePasswordObserver owner) {
        this.owner = owner;
    }

    @Override
    public Unit invoke(AnimationType event) {
        return Unit.INSTANCE;
    }
}
