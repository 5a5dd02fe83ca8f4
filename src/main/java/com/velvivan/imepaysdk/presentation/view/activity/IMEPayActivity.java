/*
 * Runs a payment flow that swaps fragments in one container. onCreate copies the intent extras
 * into an ArgsModel and shows MsisdnFragment first. The fragments then report back through the
 * callback methods, which advance the steps: MSISDN entered leads to PinFragment, a successful PIN
 * result to VerificationFragment, and a successful MSISDN result stores a token and leads to
 * PaymentFragment. A successful payment notifies the serialized PaymentListener and finishes. Any
 * failure shows RetryFragment, whose onNavigate(700) clears the step data and goes back to
 * PinFragment. Fragments read and write the shared ArgsModel through getArgsModel.
 */
package com.velvivan.imepaysdk.presentation.view.activity;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import checkout.sdk.core.PaymentListener;
import checkout.sdk.core.ui.contract.PaymentFlowHost;
import checkout.sdk.core.ui.view.activity.LogoClickListener;
import checkout.sdk.core.ui.view.dialog.ProgressDialogFragment;
import checkout.sdk.core.ui.view.fragment.MsisdnFragment;
import checkout.sdk.core.ui.view.fragment.PaymentFragment;
import checkout.sdk.core.ui.view.fragment.PinFragment;
import checkout.sdk.core.ui.view.fragment.RetryFragment;
import checkout.sdk.core.ui.view.fragment.VerificationFragment;

import com.talsalin.eps.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class IMEPayActivity extends AppCompatActivity implements VerificationFragment.VerificationCallback, PinFragment.PinCallback,
        RetryFragment.RetryCallback, MsisdnFragment.MsisdnCallback, PaymentFragment.PaymentCallback, PaymentFlowHost {

    /**
     * Every replace method uses this field, so it must be set first; onCreate assigns it before
     * the first replaceFragmentNow call.
     */
    public FragmentManager fragmentManager;
    public ActionBar actionBar;
    public ImageView logoImageView;
    public Bundle extras;

    public ArgsModel argsModel;
    public PaymentListener listener;
    /**
     * Kept so toggleProgress can dismiss the previous dialog. It stays non-null after dismissal,
     * so later dismiss calls reuse the same old instance.
     */
    public ProgressDialogFragment progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ime_pay);
        extras = getIntent().getExtras();
        logoImageView = findViewById(R.id.imageView);
        // The logo click handler receives this activity.
        logoImageView.setOnClickListener(new LogoClickListener(this));
        // getSupportActionBar returns null when the theme has no action bar. The resulting
        // exception is caught and printed, and setup continues without the status-bar color.
        try {
            actionBar = getSupportActionBar();
            actionBar.hide();




            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // From API 23 the Context.getColor overload is used; on API 21 and 22 the
                // Resources.getColor form supplies the same color.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    window.setStatusBarColor(getColor(R.color.ime_paycolorPrimaryDark));
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.setStatusBarColor(getResources().getColor(R.color.ime_paycolorPrimaryDark));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        fragmentManager = getSupportFragmentManager();
        argsModel = new ArgsModel();
        // Without extras the activity throws during creation, before any fragment is added.
        if (extras == null) throw new IllegalArgumentException("No data is sent.");
        try {
            // Bundle.getString returns null for an absent key, so a missing extra replaces the ""
            // default in ArgsModel with null instead of failing here.
            argsModel.amount = extras.getString("amount");
            argsModel.merchantCode = extras.getString("merchantCode");
            argsModel.merchantName = extras.getString("merchantName");
            argsModel.merchantUrl = extras.getString("merchantUrl");
            argsModel.module = extras.getString("module");
            argsModel.password = extras.getString("password");
            argsModel.user = extras.getString("user");
            argsModel.refId = extras.getString("refId");
            // If "Listener" is absent, listener stays null; it is first used only when a payment
            // succeeds.
            listener = (PaymentListener) extras.getSerializable("Listener");
        } catch (NullPointerException e) {
            throw new IllegalArgumentException("Incomplete data is sent.");
        }
        // The first screen is shown without animation and committed synchronously, so it is in
        // place when onCreate returns.
        replaceFragmentNow(R.id.activity_sajilo_pay_viewcontainer, new MsisdnFragment(), false);
    }

    /**
     * Same as replaceFragment except that it ends with commitNow() instead of commit(); onCreate and
     * onMsisdnEntered use this one.
     */
    public void replaceFragmentNow(int layoutID, Fragment fragment, boolean animate) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (animate) {
            // enter, exit, pop enter and pop exit animations
            fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_right, R.anim.exit_to_left);



        }
        // The zero-id check runs before replace. A bad id therefore throws while the transaction
        // is still uncommitted, and nothing changes on screen.
        if (layoutID == 0) {
            throw new IllegalArgumentException("Must use non-zero containerViewId");
        }
        fragmentTransaction.replace(layoutID, fragment);
        // commitNow runs the transaction immediately instead of queuing it. No back-stack entry is
        // added.
        fragmentTransaction.commitNow();
    }

    /**
     * Asynchronous form: commit queues the transaction for the main thread. Because nothing is
     * added to the back stack, Back never pops between steps; onBackPressed handles it instead.
     */
    public void replaceFragment(int layoutID, Fragment fragment, boolean animate) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (animate) {
            // enter, exit, pop enter and pop exit animations
            fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_right, R.anim.exit_to_left);



        }
        if (layoutID == 0) {
            throw new IllegalArgumentException("Must use non-zero containerViewId");
        }
        fragmentTransaction.replace(layoutID, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onPinStepResult(boolean success, String message, String tryAgainPinStepMessage) {
        if (success) {
            // On success the third argument is kept as the PIN for later steps. On failure the
            // message is passed to the retry screen.
            argsModel.pin = tryAgainPinStepMessage;
            replaceFragment(R.id.activity_sajilo_pay_viewcontainer, new VerificationFragment(), true);
        } else {
            showRetryFragment(message);
        }
    }

    public final void showRetryFragment(String message) {
        Bundle bundle = new Bundle();
        // callerId 700 is the id RetryFragment is expected to pass back to onNavigate. That case
        // clears otpCode, pin and token and returns to PinFragment.
        bundle.putInt("callerId", 700);
        bundle.putString("tryAgainMessage", message);
        Fragment fragment = new RetryFragment();
        fragment.setArguments(bundle);
        replaceFragment(R.id.activity_sajilo_pay_viewcontainer, fragment, true);
    }

    @Override
    public void onMsisdnEntered(String msisdn) {
        // The MSISDN is stored before PinFragment is created and committed synchronously, so it is
        // already set when that fragment attaches.
        if (argsModel != null) {
            argsModel.msisdn = msisdn;
            replaceFragmentNow(R.id.activity_sajilo_pay_viewcontainer, new PinFragment(), true);
        }
    }

    @Override
    public void onMsisdnResult(boolean success, String message) {
        if (success) {
            // On success the message string is the token that PaymentFragment uses. On failure the
            // token is reset to "" so a stale value does not carry into the retry.
            argsModel.token = message;
            replaceFragment(R.id.activity_sajilo_pay_viewcontainer, new PaymentFragment(), true);
        } else {
            argsModel.token = "";
            showRetryFragment(message);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPaymentResult(boolean success, int responseCode, String responseDescription, String refID) {
        if (success) {
            // The listener receives the gateway's refID along with the msisdn, amount and merchant
            // refId taken from ArgsModel; the activity then closes. For example, a response (0,
            // "ok", "R1") passes R1 alongside the original refId extra.
            listener.onPaymentComplete(responseCode, responseDescription, refID, argsModel.msisdn, argsModel.amount, argsModel.refId);
            finish();
        } else {
            showRetryFragment(responseDescription);
        }
    }

    @Override
    public void onNavigate(int id) {
        Fragment fragment = null;
        switch (id) {
            // 700 restarts from the PIN step, 701 goes back to the payment step
            case 700:
                if (argsModel != null) {
                    argsModel.otpCode = "";
                    argsModel.pin = "";
                    argsModel.token = "";
                }
                fragment = new PinFragment();
                break;
            case 701:
                fragment = new PaymentFragment();
                break;
            default:
                break;
        }

        // Any id other than 700 or 701 leaves fragment null, so nothing happens.
        if (fragment != null) {
            replaceFragment(R.id.activity_sajilo_pay_viewcontainer, fragment, true);
        }
    }

    @Override
    public void toggleProgress(boolean shouldShow, String message) {
        if (shouldShow) {
            // Any existing dialog is dismissed first, so repeated show calls never stack dialogs.
            // Each show creates a new instance under the tag "IMEProgressBar".
            if (progressDialog != null) progressDialog.dismiss();
            progressDialog = new ProgressDialogFragment();
            progressDialog.message = message;
            progressDialog.show(getFragmentManager(), "IMEProgressBar");
        } else {
            if (progressDialog != null) progressDialog.dismiss();
        }
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showAbortDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Because the dialog is cancelable, Back or an outside tap only closes it and the payment
        // flow continues.
        builder.setCancelable(true);

        builder.setMessage("Do you really want to abort the payment?");

        DialogInterface.OnClickListener onYesClickListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                // "Yes" finishes the activity without calling the listener, so the caller receives
                // no completion callback.
                finish();
            }
        };
        builder.setPositiveButton("Yes", onYesClickListener);


        DialogInterface.OnClickListener onNoClickListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        };
        builder.setNegativeButton("No", onNoClickListener);


        AlertDialog alertvar = builder.create();
        alertvar.show();
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly; it always goes through the abort confirmation.
        showAbortDialog();
    }

    @Override
    public ArgsModel getArgsModel() {
        return argsModel;
    }

    /**
     * Mutable per-activity state shared by all steps. merchantUrl, pin and otpCode start as null,
     * while the other fields start as "". This non-static inner class holds a reference to its
     * activity.
     */
    public final class ArgsModel {
        public String merchantCode = "";
        public String merchantName = "";
        public String merchantUrl;
        public String user = "";
        public String password = "";
        public String module = "";
        public String msisdn = "";
        public String refId = "";
        public String amount = "";
        public String pin;
        public String otpCode;
        public String token = "";

        @Override
        public String toString() {
            // Every field is listed in declaration order, including the credential fields.
            return "ArgsModel{" +
                    "merchantCode='" + merchantCode + '\'' +
                    ", merchantName='" + merchantName + '\'' +
                    ", merchantUrl='" + merchantUrl + '\'' +
                    ", user='" + user + '\'' +
                    ", password='" + password + '\'' +
                    ", module='" + module + '\'' +
                    ", msisdn='" + msisdn + '\'' +
                    ", refId='" + refId + '\'' +
                    ", amount='" + amount + '\'' +
                    ", pin='" + pin + '\'' +
                    ", otpCode='" + otpCode + '\'' +
                    ", token='" + token + '\'' +
                    '}';
        }
    }
}
