/*
 * Shows the stored user name and phone number and lets the user change the password.
 * ChangePasswordDialog is built with this activity as its PasswordChangeCallback. changePassword
 * posts the old and new passwords with the bearer token on the IO scheduler and handles the reply
 * on the main thread. A successful reply animates the button, shows a toast, closes the dialog and
 * ends in LogoutCallback. A refused reply ends in VoidCallback. Errors open an alert, chosen by
 * exception type, only after the failure animation ends.
 */
package com.talsalin.eps;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.common.net.client.ApiClient;
import app.callbacks.CloseActivityListener;
import app.callbacks.LogoutCallback;
import app.callbacks.LogoutDialogListener;
import app.callbacks.MyAccountDialogListener;
import app.callbacks.ShowDialogClickListener;
import app.callbacks.VoidCallback;
import app.network.api.ApiService;
import app.exceptions.NetworkException;
import app.exceptions.SessionExpiredException;
import app.main.core.callbacks.PasswordChangeCallback;

import com.dx.dxloadingbutton.lib.AnimationType;
import com.dx.dxloadingbutton.lib.LoadingButton;
import com.talsalin.eps.Dialog.ChangePasswordDialog;
import com.talsalin.eps.Modal.BasicResponse;
import es.dmoral.toasty.Toasty;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class MyAccountActivity extends AppCompatActivity implements PasswordChangeCallback {

    public static final int ZERO = 0;

    public SharedPreferences prefs;

    @BindView(R.id.back)
    public LinearLayout back;
    @BindView(R.id.userName)
    public TextView userName;
    @BindView(R.id.phoneNumber)
    public TextView phoneNumber;
    @BindView(R.id.changePasswordButton)
    public LoadingButton changePasswordButton;

    public ChangePasswordDialog changePasswordDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        // Binding must follow setContentView so the four bound views exist in the decor view.
        ButterKnife.bind(this, getWindow().getDecorView());

        prefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // Missing entries fall back to an empty name and a phone number of 0, which is shown as
        // "0".
        String userNameValue = prefs.getString("userName", "");
        long phoneNumberValue = prefs.getLong("phoneNumber", 0);
        boolean purchased = prefs.getBoolean("purchased", false);
        String expiryDate = prefs.getString("expiryDate", null);

        userName.setText(userNameValue);
        // Concatenating with "" turns the long into text, for example 12345 becomes "12345".
        // TextView has no setText overload that takes a long.
        phoneNumber.setText(phoneNumberValue+"");

        back.setOnClickListener(new CloseActivityListener(this));



        // The dialog is created once and reused. onNext dismisses this same instance on success.
        changePasswordDialog = new ChangePasswordDialog(this, this);
        // A touch outside the dialog does not close it.
        changePasswordDialog.setCanceledOnTouchOutside(false);
        changePasswordButton.setOnClickListener(new ShowDialogClickListener(this));

    }

    @Override
    public void changePassword(String oldPassword, String newPassword, final LoadingButton changePasswordButton) {
        // With no stored token, the header is just "Bearer ".
        String authToken = prefs.getString("token", "");
        // The request body carries the two passwords under the keys oldPassword and newPassword.
        HashMap<String, String> details = new HashMap<>();
        details.put("oldPassword", oldPassword);
        details.put("newPassword", newPassword);
        Observable<BasicResponse> observable = ApiClient.getClient(MyAccountActivity.this)
                .create(ApiService.class).changePassword("Bearer "+authToken, details);
        Scheduler ioScheduler = Schedulers.io();
        observable.subscribeOn(ioScheduler)
                .subscribeOn(ioScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ChangePasswordObserver() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(BasicResponse response) {
                        // The server's isSuccess flag picks the branch, and the server's message
                        // is shown in both cases.
                        if (response.isSuccess()){
                            changePasswordButton.loadingSuccessful();
                            Toasty.success(MyAccountActivity.this, response.getMessage(), Toast.LENGTH_LONG, true)
                                    .show();
                            changePasswordDialog.dismiss();
                            // Inside this anonymous observer, this is the ChangePasswordObserver,
                            // not the activity. Its activity field is how the callback can reach
                            // MyAccountActivity. The action runs once the success animation
                            // finishes.
                            changePasswordButton.setAnimationEndAction(new LogoutCallback(this));
                        }else{
                            changePasswordButton.loadingFailed();
                            Toast.makeText(MyAccountActivity.this, response.getMessage(), Toast.LENGTH_LONG).show();
                            changePasswordButton.setAnimationEndAction(new VoidCallback(this));
                        }
                    }

                    @Override
                    public void onError(final Throwable e) {
                        changePasswordButton.loadingFailed();
                        // The choice of alert waits until the failure animation ends. A Throwable
                        // that is neither a NetworkException nor a SessionExpiredException gets
                        // only the failed animation and no dialog.
                        changePasswordButton.setAnimationEndAction(new Function1<AnimationType, Unit>() {
                            @Override
                            public Unit invoke(AnimationType stopAnimationResult) {
                                if (e instanceof NetworkException) {
                                    dialog("Please check your internet connection and try again.", "Close");
                                }else if(e instanceof SessionExpiredException){
                                    logoutDialog("Your account has been logged in from another device. Please Login Again.",
                                            "Login");
                                }
                                // Function1 is typed to return Unit, so Unit.INSTANCE has to be
                                // returned.
                                return Unit.INSTANCE;
                            }
                        });
                    }
                });
    }

    /**
     * The alert cannot be cancelled, so it closes only through its single positive button, handled
     * by MyAccountDialogListener.
     */
    private void dialog(String message, String buttonText){
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(buttonText, new MyAccountDialogListener(this))
                .show();
    }

    /**
     * The same kind of non-cancelable alert, but its button is handled by LogoutDialogListener.
     */
    private void logoutDialog(String message, String buttonText){
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(buttonText, new LogoutDialogListener(this))
                .show();
    }

    /**
     * Observer of the change-password request; named so the button end actions can take it.
     */
    public abstract class ChangePasswordObserver extends DisposableObserver<BasicResponse> {
        /**
         * The enclosing activity is captured when each observer is created.
         */
        public final MyAccountActivity activity = MyAccountActivity.this;
    }
}
