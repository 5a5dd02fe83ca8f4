package app.callbacks;

import com.talsalin.eps.MyAccountActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * End action after a refused password change: nothing more happens, the dialog stays open.
 */
public class VoidCallback implements Function1<g.e.a.a.a, Unit> {
    public final MyAccountActivity.ChangePasswordObserver owner;

    public VoidCallback(MyAccountActivity.ChangePasswordObserver owner) {
        this.owner = owner;
    }

    @Override
    public Unit invoke(g.e.a.a.a event) {
        return Unit.INSTANCE;
    }
}
