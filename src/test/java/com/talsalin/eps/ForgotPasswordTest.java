/*
 * Walks the password reset chain across four activities: ForgotPasswordActivity checks the number
 * with the server, ResetPasswordCodeVerificationActivity checks the SMS code and can resend it,
 * ResetPasswordActivity sets the new password and clears stored preferences, and LoginActivity
 * then signs in with it. Each screen is built from the intent the previous one started, read with
 * next from SignInTest, so extras such as the phone number and code must pass along the chain. The
 * second test checks the field validation on each screen without a server.
 */
package com.talsalin.eps;

import static com.talsalin.eps.SignInTest.PHONE;
import static com.talsalin.eps.SignInTest.assertOpens;
import static com.talsalin.eps.SignInTest.assertToast;
import static com.talsalin.eps.SignInTest.error;
import static com.talsalin.eps.SignInTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** Forgot password: number check, reset code, new password, then a login with it. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {
    private StandInServer server;

    @After
    public void stopServer() {
        // server stays null in the validation test, which makes no network calls, so it is stopped
        // only when set.
        if (server != null) server.stop();
    }

    @Test
    public void resetFlowSetsANewPasswordThatLogsIn() {
        server = TestSupport.startServer();
        server.addUser(PHONE, "ram", "secret1", true);
        // A stale token and user name are stored first, so the later empty-preferences check shows
        // that a successful reset wipes them.
        TestSupport.prefs().edit().putString("token", "old").putString("userName", "ram").commit();

        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        forgot.phoneNumber.setText("9800000009");
        forgot.verifyNumberButton.performClick();
        assertToast("No account is registered with this phone number.");
        // The number with a leading zero is accepted, and the next screen gets it as a long
        // without the zero, equal to PHONE.
        forgot.phoneNumber.setText("0" + PHONE);
        forgot.verifyNumberButton.performClick();
        Intent codeIntent = next(forgot);
        assertOpens(ResetPasswordCodeVerificationActivity.class, codeIntent);
        assertEquals(PHONE, codeIntent.getLongExtra("phoneNumber", 0));
        assertTrue(forgot.isFinishing());

        String first = server.smsCode(PHONE);
        ResetPasswordCodeVerificationActivity code =
                Robolectric.buildActivity(ResetPasswordCodeVerificationActivity.class, codeIntent).setup().get();
        // Picks a code that can never equal the real one: "1111" when the server sent "0000",
        // otherwise "0000"; a wrong code clears the field.
        code.verificationCode.setText(first.equals("0000") ? "1111" : "0000");
        code.continueButton.performClick();
        assertToast("Invalid Verification Code !!");
        assertEquals("", code.verificationCode.getText().toString());

        // After 30 idled seconds the resend option appears; resending replaces the SMS code, and
        // only the new code opens the reset screen.
        SignInTest.idle(30);
        assertEquals(View.VISIBLE, code.reverificationCodeLayout.getVisibility());
        code.sendCodeAgain.performClick();
        assertToast("Verification Code Sent Again !!");
        String second = server.smsCode(PHONE);
        assertNotEquals(first, second);
        code.verificationCode.setText(second);
        code.continueButton.performClick();
        Intent resetIntent = next(code);
        assertOpens(ResetPasswordActivity.class, resetIntent);
        assertEquals(second, resetIntent.getStringExtra("code"));

        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, resetIntent).setup().get();
        reset.newPassword.setText("newpass1");
        reset.confirmPassword.setText("newpass1");
        reset.changePasswordButton.performClick();
        Intent loginIntent = next(reset);
        assertOpens(LoginActivity.class, loginIntent);
        // The login screen opens with both new-task and clear-task flags, and every shared
        // preference has been removed.
        assertEquals(SignInTest.NEW_CLEAR_TASK, loginIntent.getFlags() & SignInTest.NEW_CLEAR_TASK);
        assertTrue(TestSupport.prefs().getAll().isEmpty());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        login.phoneNumber.setText("" + PHONE);
        login.password.setText("newpass1");
        login.loginButton.performClick();
        assertOpens(MainActivity.class, next(login));
    }

    @Test
    public void numberAndNewPasswordFieldChecks() {
        // An empty number gives the required-field error, typing clears it, and both a 5-digit and
        // a 20-digit number give the phone-number error.
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        forgot.verifyNumberButton.performClick();
        assertEquals(forgot.getString(R.string.error_field_required), error(forgot.phoneNumberLayout));
        forgot.phoneNumber.setText("98123");
        assertNull(error(forgot.phoneNumberLayout));
        forgot.verifyNumberButton.performClick();
        assertEquals(forgot.getString(R.string.error_phone_number), error(forgot.phoneNumberLayout));
        forgot.phoneNumber.setText("98123456789012345678");
        forgot.verifyNumberButton.performClick();
        assertEquals(forgot.getString(R.string.error_phone_number), error(forgot.phoneNumberLayout));

        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class,
                new Intent().putExtra("code", "1234")).setup().get();
        // With both fields empty each shows the required error and focus ends on the confirm
        // field; "abcde" is rejected as an invalid password before the match check.
        reset.changePasswordButton.performClick();
        String required = reset.getString(R.string.error_field_required);
        assertEquals(required, error(reset.newPasswordLayout));
        assertEquals(required, error(reset.confirmPasswordLayout));
        assertTrue(reset.confirmPasswordLayout.hasFocus());
        reset.newPassword.setText("abcde");
        reset.confirmPassword.setText("abcdef");
        reset.changePasswordButton.performClick();
        assertEquals(reset.getString(R.string.error_invalid_password), error(reset.newPasswordLayout));
        assertNull(error(reset.confirmPasswordLayout));
        // "abcdeg" passes the password check but differs from "abcdef", so only the confirm field
        // gets the mismatch error.
        reset.newPassword.setText("abcdeg");
        reset.changePasswordButton.performClick();
        assertNull(error(reset.newPasswordLayout));
        assertEquals(reset.getString(R.string.error_match_password), error(reset.confirmPasswordLayout));

        ResetPasswordCodeVerificationActivity code =
                Robolectric.buildActivity(ResetPasswordCodeVerificationActivity.class).setup().get();
        // Continue stays disabled until a code is typed; the last checks confirm that no invalid
        // input ever started another screen.
        assertFalse(code.continueButton.isEnabled());
        code.verificationCode.setText("1234");
        assertTrue(code.continueButton.isEnabled());
        assertNull(shadowOf(forgot).peekNextStartedActivity());
        assertNull(shadowOf(reset).peekNextStartedActivity());
    }
}
