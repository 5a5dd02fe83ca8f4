package com.talsalin.eps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.talsalin.eps.Modal.UserInfoResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.callbacks.LoginKeyboardListener;
import server.StandInServer;

/** Sign-in: log in, sign up, phone verification and a session ended on another device. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Ten digits, so it fits a long; tests compare it with the long stored under phoneNumber and
     * turn it into field text with "" + PHONE.
     */
    static final long PHONE = 9812345678L;
    /**
     * Tests AND an intent's flags with this mask and compare the result with the mask, so both
     * bits must be set; either one alone fails.
     */
    static final int NEW_CLEAR_TASK = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
    private StandInServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    static Intent next(Activity activity) {
        // The start follows an asynchronous server reply, so this polls with peek, which leaves
        // the intent queued, and then takes it with get, which removes it; a second call in the
        // same test then sees the following start.
        assertTrue(TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        return shadowOf(activity).getNextStartedActivity();
    }

    static void assertOpens(Class<?> screen, Intent intent) {
        // Compares only the target class name, not extras or flags.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    static void assertToast(String text) {
        // The expected text is also the failure message, so a timeout names the toast that never
        // appeared.
        assertTrue(text, TestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast())));
    }

    static String error(TextInputLayout layout) {
        // Gives null when no error is set, so tests can assert that an error was cleared.
        return layout.getError() == null ? null : layout.getError().toString();
    }

    static void idle(long seconds) {
        // Advances the main looper's fake clock without waiting in real time, running every task
        // posted for that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private LoginActivity login(String phone, String password) {
        // setup takes the activity through create, start and resume before the fields are filled
        // and the button is clicked.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.phoneNumber.setText(phone);
        login.password.setText(password);
        login.loginButton.performClick();
        return login;
    }

    @Test
    public void loginFieldChecksShowErrorsOnTheFields() {
        LoginActivity login = login("", "");
        String required = login.getString(R.string.error_field_required);
        assertEquals(required, error(login.phoneNumberLayout));
        assertEquals(required, error(login.passwordLayout));
        // A failed local check sends no request, so the form is never disabled.
        assertTrue(login.loginButton.isEnabled() && login.phoneNumber.isEnabled());

        login.phoneNumber.setText("98123");
        // Editing the phone field alone clears its error before any new click.
        assertNull(error(login.phoneNumberLayout));
        login.password.setText("abcde");
        login.loginButton.performClick();
        // A 5-digit number and a 5-character password both fail, focus moves to the phone field,
        // and no screen opens.
        assertEquals(login.getString(R.string.error_phone_number), error(login.phoneNumberLayout));
        assertEquals(login.getString(R.string.error_invalid_password), error(login.passwordLayout));
        assertTrue(login.phoneNumberLayout.hasFocus());
        assertNull(shadowOf(login).peekNextStartedActivity());

        login.phoneNumber.setText("98123456789012345678"); // too long for a long
        login.password.setText("abcdef");
        login.loginButton.performClick();
        // The 20-digit number yields the phone error rather than an exception.
        assertEquals(login.getString(R.string.error_phone_number), error(login.phoneNumberLayout));
    }

    @Test
    public void loginSavesTokensAndOpensMainScreenOrCodeScreen() {
        server = TestSupport.startServer();
        server.addUser(PHONE, "ram", "secret1", true);
        LoginActivity login = login("" + PHONE, "secret1");
        Intent main = next(login);
        assertOpens(MainActivity.class, main);
        // Main screen opens as a fresh task, and the login screen finishes so Back cannot return
        // to it.
        assertEquals(NEW_CLEAR_TASK, main.getFlags() & NEW_CLEAR_TASK);
        assertEquals("ram", ((UserInfoResponse) main.getSerializableExtra("userInfoResponse")).getData().getUser().getUsername());
        assertTrue(login.isFinishing());
        assertNotNull(TestSupport.prefs().getString("token", null));
        assertNotNull(TestSupport.prefs().getString("refreshToken", null));
        assertEquals(PHONE, TestSupport.prefs().getLong("phoneNumber", 0));
        assertTrue(TestSupport.prefs().getBoolean("verified", false));
        assertNotNull(TestSupport.prefs().getString("UserInfoResponse", null));

        server.addUser(9800000001L, "sita", "secret2", false);
        // The leading zero is accepted: "09800000001" matches the account stored as 9800000001. An
        // unverified account opens the code screen and stores verified as false.
        assertOpens(CodeVerificationActivity.class, next(login("09800000001", "secret2")));
        assertFalse(TestSupport.prefs().getBoolean("verified", true));
    }

    @Test
    public void wrongCredentialsShowMessageAndReenableTheForm() {
        server = TestSupport.startServer();
        server.addUser(PHONE, "ram", "secret1", true);
        LoginActivity login = login("" + PHONE, "wrong12");
        // Checked right after the click, before any polling: the form is disabled while the
        // request is pending.
        assertFalse(login.phoneNumber.isEnabled());
        assertToast("Incorrect phone number or password. Please try again !!");
        assertTrue(login.phoneNumber.isEnabled() && login.password.isEnabled() && login.loginButton.isEnabled()
                && login.signup.isEnabled() && login.forgotPassword.isEnabled());
        assertNull(shadowOf(login).peekNextStartedActivity());
        // A failed login stores no token.
        assertNull(TestSupport.prefs().getString("token", null));
    }

    @Test
    public void loginWithoutConnectionShowsTheConnectionDialog() {
        LoginActivity login = login("" + PHONE, "secret1");
        assertTrue(TestSupport.waitFor(() -> TestSupport.dialogMessage() != null));
        assertEquals("Please check your internet connection and try again.", TestSupport.dialogMessage());
        assertTrue(login.loginButton.isEnabled());
    }

    @Test
    public void linksOpenTheirScreensAndKeyboardHandlingMovesFocus() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.forgotPassword.performClick();
        assertOpens(ForgotPasswordActivity.class, next(login));
        login.signup.performClick();
        assertOpens(SignUpActivity.class, next(login));
        // Link screens open on top, leaving the login screen alive.
        assertFalse(login.isFinishing());

        login.phoneNumber.requestFocus();
        LoginKeyboardListener keyboard = new LoginKeyboardListener(login);
        // Showing the keyboard keeps focus on the phone field; hiding it moves focus to
        // loginLayout.
        keyboard.onVisibilityChanged(true);
        assertTrue(login.phoneNumber.hasFocus());
        keyboard.onVisibilityChanged(false);
        assertTrue(login.loginLayout.isFocused());

        InputMethodManager imm = (InputMethodManager) login.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(login.phoneNumber, 0);
        long now = SystemClock.uptimeMillis();
        // A touch on the outer layout while the keyboard is up must hide the keyboard.
        login.wholeLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    private SignUpActivity signUp(String name, String phone, String password, String confirm) {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        signUp.username.setText(name);
        signUp.phoneNumber.setText(phone);
        signUp.password.setText(password);
        signUp.confirmPassword.setText(confirm);
        signUp.signUpButton.performClick();
        return signUp;
    }

    @Test
    public void signUpFieldChecksInTheirOrder() {
        SignUpActivity signUp = signUp("", "", "", "");
        String required = signUp.getString(R.string.error_field_required);
        for (TextInputLayout layout : new TextInputLayout[] {signUp.passwordLayout, signUp.confirmPasswordLayout,
                signUp.phoneNumberLayout, signUp.usernameLayout}) {
            assertEquals(required, error(layout));
        }
        // With every field empty, all four get the required error and focus ends on the username
        // field.
        assertTrue(signUp.usernameLayout.hasFocus());
        assertTrue(signUp.signUpButton.isEnabled() && signUp.back.isEnabled());

        signUp = signUp("abc", "9812345678", "abcde", "abcdef1");
        assertEquals(signUp.getString(R.string.error_invalid_password), error(signUp.passwordLayout));
        // With a 5-character password, confirm gets no mismatch error even though the two differ,
        // and focus goes to the password field.
        assertNull(error(signUp.confirmPasswordLayout));
        assertTrue(signUp.passwordLayout.hasFocus());

        // Username of 2 characters, a 9-digit phone and a mismatched confirm fail together, while
        // the 6-character password itself passes.
        signUp = signUp("ab", "981234567", "abcdef", "abcdeg");
        assertEquals(signUp.getString(R.string.error_match_password), error(signUp.confirmPasswordLayout));
        assertEquals(signUp.getString(R.string.error_phone_number), error(signUp.phoneNumberLayout));
        assertEquals(signUp.getString(R.string.error_invalid_username), error(signUp.usernameLayout));
        assertNull(error(signUp.passwordLayout));
        assertNull(shadowOf(signUp).peekNextStartedActivity());

        signUp = signUp("abc", "98123456789012345678", "abcdef", "abcdef");
        assertEquals(signUp.getString(R.string.error_phone_number), error(signUp.phoneNumberLayout));
        assertNull(shadowOf(signUp).peekNextStartedActivity());
    }

    @Test
    public void signUpCreatesTheAccountLogsInAndOpensTheCodeScreen() {
        server = TestSupport.startServer();
        SignUpActivity signUp = signUp("hari", "" + PHONE, "secret1", "secret1");
        assertOpens(CodeVerificationActivity.class, next(signUp));
        assertTrue(signUp.isFinishing());
        assertNotNull(server.smsCode(PHONE));
        assertNotNull(TestSupport.prefs().getString("token", null));
        assertNotNull(TestSupport.prefs().getString("refreshToken", null));
        assertEquals("hari", TestSupport.prefs().getString("userName", null));
        assertEquals(PHONE, TestSupport.prefs().getLong("phoneNumber", 0));

        // Same number again: the server refuses it, the toast shows and the form is enabled again.
        signUp = signUp("gita", "" + PHONE, "secret2", "secret2");
        assertToast("This phone number is already registered.");
        assertTrue(signUp.signUpButton.isEnabled() && signUp.username.isEnabled());
        assertNull(shadowOf(signUp).peekNextStartedActivity());
    }

    @Test
    public void codeScreenVerifiesThePhoneAndOpensMainScreen() {
        server = TestSupport.startServer();
        TestSupport.loggedIn(server, PHONE, false);
        String code = server.smsCode(PHONE);
        CodeVerificationActivity screen = Robolectric.buildActivity(CodeVerificationActivity.class).setup().get();
        // Continue stays disabled for an empty or 3-digit code and becomes enabled at 4 digits.
        assertFalse(screen.continueButton.isEnabled());
        screen.verificationCode.setText("123");
        assertFalse(screen.continueButton.isEnabled());
        // Picks whichever of "0000" and "1111" differs from the real code, so the attempt is
        // surely wrong.
        String wrong = code.equals("0000") ? "1111" : "0000";
        screen.verificationCode.setText(wrong);
        assertTrue(screen.continueButton.isEnabled());
        screen.continueButton.performClick();
        assertToast("Could not verify your code. Please try again !!");
        // A rejected code clears the field and leaves it editable.
        assertEquals("", screen.verificationCode.getText().toString());
        assertTrue(screen.verificationCode.isEnabled());

        screen.verificationCode.setText(code);
        screen.continueButton.performClick();
        Intent main = next(screen);
        assertOpens(MainActivity.class, main);
        assertEquals(NEW_CLEAR_TASK, main.getFlags() & NEW_CLEAR_TASK);
        assertTrue(((UserInfoResponse) main.getSerializableExtra("userInfoResponse")).getData().getUser().isVerified());
        // The stored user JSON must now carry verified as true.
        assertTrue(TestSupport.prefs().getString("UserInfoResponse", "").contains("\"verified\":true"));
        assertEquals(1500L, TestSupport.prefs().getLong("newPrice", 0));
    }

    @Test
    public void sendCodeAgainAppearsAfter30SecondsAndSendsANewCode() {
        server = TestSupport.startServer();
        TestSupport.loggedIn(server, PHONE, false);
        String first = server.smsCode(PHONE);
        CodeVerificationActivity screen = Robolectric.buildActivity(CodeVerificationActivity.class).setup().get();
        // At 29 s the resend link is still hidden; one more second reaches 30 s and shows it.
        idle(29);
        assertEquals(View.GONE, screen.reverificationCodeLayout.getVisibility());
        idle(1);
        assertEquals(View.VISIBLE, screen.reverificationCodeLayout.getVisibility());
        screen.sendCodeAgain.performClick();
        // Clicking hides the link again, sends a different code and starts another 30-second wait.
        assertEquals(View.GONE, screen.reverificationCodeLayout.getVisibility());
        assertToast("Verification Code Sent Again !!");
        assertNotEquals(first, server.smsCode(PHONE));
        assertTrue(screen.sendCodeAgain.isEnabled());
        idle(30);
        assertEquals(View.VISIBLE, screen.reverificationCodeLayout.getVisibility());

        // Only the newest code is entered here, and it verifies.
        screen.verificationCode.setText(server.smsCode(PHONE));
        screen.continueButton.performClick();
        assertOpens(MainActivity.class, next(screen));
    }

    @Test
    public void sessionEndedElsewhereOffersLoginInANewTask() {
        server = TestSupport.startServer();
        TestSupport.loggedIn(server, PHONE, true);
        // A second login for the same phone issues new tokens, so the ones stored by loggedIn
        // stand for a session ended on another device.
        server.login(PHONE);
        AdvancedCourseActivity courses = Robolectric.buildActivity(AdvancedCourseActivity.class).setup().get();
        String message = "Your account has been logged in from another device. Please Login Again.";
        assertTrue(TestSupport.waitFor(() -> message.equals(TestSupport.dialogMessage())));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Login", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent login = next(courses);
        assertOpens(LoginActivity.class, login);
        // Login opens as a fresh task, and the courses screen finishes.
        assertEquals(NEW_CLEAR_TASK, login.getFlags() & NEW_CLEAR_TASK);
        assertTrue(courses.isFinishing());
    }

    @Test
    public void termsAndWebPageScreensLoadReloadAndClose() {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        signUp.terms.performClick();
        Intent termsIntent = next(signUp);
        assertOpens(TermsOfUseActivity.class, termsIntent);
        TermsOfUseActivity terms = Robolectric.buildActivity(TermsOfUseActivity.class, termsIntent).setup().get();
        // The terms page URL is fixed; it does not come from the intent.
        assertEquals("http://app-terms.example/termsofuse/termsofuse.html", shadowOf(terms.webView).getLastLoadedUrl());
        terms.back.performClick();
        assertTrue(terms.isFinishing());

        String url = "http://127.0.0.1/page.html";
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("url", url).putExtra("title", "Notice")).setup().get();
        assertEquals("Notice", page.webViewTitle.getText().toString());
        assertEquals(url, shadowOf(page.webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        // An http link is loaded in the same WebView, and returning true keeps the default
        // handling from also running.
        assertTrue(client.shouldOverrideUrlLoading(page.webView, "http://127.0.0.1/other.html"));
        assertEquals("http://127.0.0.1/other.html", shadowOf(page.webView).getLastLoadedUrl());
        assertTrue(client.shouldOverrideUrlLoading(page.webView, "tel:9800000000"));
        // The dial intent starts synchronously inside shouldOverrideUrlLoading, so no polling is
        // needed.
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9800000000", dial.getDataString());
        page.refreshImage.performClick();
        // Refresh reloads the URL given in the intent, not the last link followed.
        assertEquals(url, shadowOf(page.webView).getLastLoadedUrl());
        page.back.performClick();
        assertTrue(page.isFinishing());
    }
}
