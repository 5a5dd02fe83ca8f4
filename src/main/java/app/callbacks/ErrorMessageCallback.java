package app.callbacks;

import android.widget.Toast;

import com.dx.dxloadingbutton.lib.AnimationType;
import com.talsalin.eps.Modal.BasicResponse;
import es.dmoral.toasty.Toasty;


import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Animation end callback for a loading button. It shows the response's message as a plain toast,
 * using the activity held by the owning LogoutSubscriber.
 */
public class ErrorMessageCallback implements Function1<AnimationType, Unit> {
    public final LogoutSubscriber owner;
    public final BasicResponse response;

    public ErrorMessageCallback(LogoutSubscriber owner, BasicResponse response){
        this.owner = owner;
        this.response = response;
    }

    @Override
    public Unit invoke(AnimationType event) {
        Toasty.normal(owner.activity, response.getMessage(), Toast.LENGTH_SHORT).show();
        // Kotlin's Function1 must return a value, so Unit.INSTANCE stands in for void.
        return Unit.INSTANCE;
    }
}
