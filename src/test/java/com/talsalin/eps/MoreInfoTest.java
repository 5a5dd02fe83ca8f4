/*
 * Drives MoreInfoActivity and the screens it reaches: its two lists, the contact sheet, About,
 * logout, MyAccountActivity and ChangePasswordDialog. Tests that need an account call signedIn,
 * which starts a StandInServer and stores a verified user's token, name and phone; the rest run
 * with no server. Results are read from the Robolectric shadows: started intents through next,
 * toasts through ShadowToast, dialogs through ShadowDialog and TestSupport.dialogMessage. The
 * tests reach rows through ListView.getChildAt, which only returns laid-out rows; the h800dp
 * qualifier supplies the needed height.
 */
package com.talsalin.eps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.sun.net.httpserver.HttpServer;
import com.talsalin.eps.Dialog.ChangePasswordDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import app.common.net.client.ApiClient;
import app.exceptions.SessionExpiredException;
import app.network.api.ApiService;
import server.StandInServer;

/** More info: the lists and their items, contact sheet, About, logout, My account, password change. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class MoreInfoTest {
    private static final String NO_CONNECTION = "Please check your internet connection and try again.";
    private StandInServer server;
    /**
     * A plain HttpServer bound to the port in server_url, so the app's logout call reaches it. It
     * is stopped with no delay.
     */
    private HttpServer refusing;
    private String token;

    @After
    public void stopServer() {
        if (server != null) server.stop();
        if (refusing != null) refusing.stop(0);
    }

    private void signedIn() {
        server = TestSupport.startServer();
        token = TestSupport.loggedIn(server, 9812345678L, true);
        // The stored name and phone are what MyAccountActivity shows.
        TestSupport.prefs().edit().putString("userName", "ram").putLong("phoneNumber", 9812345678L).commit();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity activity) {
        // Starts happen asynchronously after server replies, so this waits for one to be queued
        // and then removes it from the queue.
        assertTrue(TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Lets background replies arrive and runs the main looper meanwhile. */
    private static void settle() {
        // Five rounds of 100 ms of looper time, each with 40 ms of real sleep. Network threads get
        // wall time to reply while posted main-thread work keeps running; use it where no visible
        // change can be waited for.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            SystemClock.sleep(40);
        }
    }

    private static void assertLoginInNewTask(Intent intent) {
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // The mask keeps only the two task bits, so other flags are ignored but a missing NEW_TASK
        // or CLEAR_TASK fails the check.
        int task = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(task, intent.getFlags() & task);
    }

    /** Opens the contact sheet from its row. */
    private static Dialog contactSheet(MoreInfoActivity more) {
        // Row 3 of the second list is "Contact Us". Idling lets the sheet finish showing before it
        // is read.
        more.secondList.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        return sheet;
    }

    private static void tapOption(MoreInfoActivity more, int position) {
        RecyclerView options = contactSheet(more).findViewById(R.id.myRecyclerview);
        // Each call opens a fresh sheet, because choosing an option closes the previous one.
        options.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void moreInfoListsOpenTheirScreens() {
        MoreInfoActivity more = Robolectric.buildActivity(MoreInfoActivity.class).setup().get();
        ListView first = more.firstList;
        ListView second = more.secondList;
        assertEquals(1, first.getCount());
        assertEquals("My Account", text(first.getChildAt(0), R.id.moreInfoTitle));
        String[] titles = {"EPS NEWS", "How to Buy?", "Feedback", "Contact Us", "About"};
        assertEquals(titles.length, second.getCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], text(second.getChildAt(i), R.id.moreInfoTitle));
            // Only "Contact Us", at index 3, hides its icon.
            assertEquals(i == 3 ? View.GONE : View.VISIBLE,
                    second.getChildAt(i).findViewById(R.id.moreInfoIcon).getVisibility());
        }

        first.getChildAt(0).performClick();
        assertEquals(MyAccountActivity.class.getName(), next(more).getComponent().getClassName());
        second.getChildAt(0).performClick();
        Intent news = next(more);
        assertEquals(WebViewActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("http://epsnepal.gov.np/news/", news.getStringExtra("url"));
        second.getChildAt(1).performClick();
        assertEquals("http://guide.example/howtobuy/howtobuy.html", next(more).getStringExtra("url"));
        second.getChildAt(2).performClick();
        // Feedback opens the store page through a data URI rather than an app component.
        assertEquals("market://details?id=com.talsalin.eps", next(more).getDataString());

        second.getChildAt(4).performClick();
        Intent aboutIntent = next(more);
        assertEquals(AboutActivity.class.getName(), aboutIntent.getComponent().getClassName());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, aboutIntent).setup().get();
        about.termsOfUse.performClick();
        assertEquals(TermsOfUseActivity.class.getName(), next(about).getComponent().getClassName());
        // About's back finishes only About; More info is then closed through its own done button.
        about.back.performClick();
        assertTrue(about.isFinishing());
        more.done.performClick();
        assertTrue(more.isFinishing());
    }

    @Test
    public void contactSheetEmailsCallsOrCancels() {
        MoreInfoActivity more = Robolectric.buildActivity(MoreInfoActivity.class).setup().get();
        Dialog sheet = contactSheet(more);
        assertEquals("Contact Information", text(sheet.getWindow().getDecorView(), R.id.tvTitle));
        RecyclerView options = sheet.findViewById(R.id.myRecyclerview);
        assertEquals("Email: contact@support.example",
                ((TextView) options.findViewHolderForAdapterPosition(0).itemView).getText().toString());
        assertEquals("Call: 0100000000",
                ((TextView) options.findViewHolderForAdapterPosition(1).itemView).getText().toString());
        // Cancel closes the sheet without starting anything.
        sheet.findViewById(R.id.tvCancelAction).performClick();
        assertFalse(sheet.isShowing());
        assertNull(shadowOf(more).peekNextStartedActivity());

        tapOption(more, 0);
        Intent chooser = next(more);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail intent is wrapped in a chooser. Its address is checked only by the mailto:
        // prefix.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getDataString().startsWith("mailto:"));
        // Choosing an option also dismisses the sheet.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        tapOption(more, 1);
        Intent dial = next(more);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550100", dial.getDataString());
    }

    @Test
    public void logoutTellsServerClearsDataAndOpensLogin() {
        signedIn();
        MoreInfoActivity more = Robolectric.buildActivity(MoreInfoActivity.class).setup().get();
        more.logoutButton.performClick();
        // Logout starts login in a fresh task, finishes More info and wipes every preference.
        assertLoginInNewTask(next(more));
        assertTrue(more.isFinishing());
        assertTrue(TestSupport.prefs().getAll().isEmpty());
        // The old token is now rejected with SessionExpiredException, which shows the server ended
        // that session.
        ApiClient.getClient(more).create(ApiService.class).getUserInfo("Bearer " + token).test()
                .assertError(SessionExpiredException.class);
    }

    @Test
    public void refusedOrFailedLogoutKeepsTheUserSignedIn() throws Exception {
        TestSupport.setOnline(true);
        TestSupport.prefs().edit().putString("token", "t").commit();
        String url = RuntimeEnvironment.getApplication().getString(R.string.server_url);
        // The port is the text after the last ':' in server_url; a URL ending in ":8080" would
        // give 8080.
        refusing = HttpServer.create(
                new InetSocketAddress("127.0.0.1", Integer.parseInt(url.substring(url.lastIndexOf(':') + 1))), 0);
        refusing.createContext("/oauth/logout", ex -> {
            // A 200 reply with success false. The screen must toast the message and keep the
            // stored token.
            byte[] body = "{\"success\":false,\"message\":\"Logout failed.\"}".getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        refusing.start();
        MoreInfoActivity more = Robolectric.buildActivity(MoreInfoActivity.class).setup().get();
        more.logoutButton.performClick();
        assertTrue(TestSupport.waitFor(() -> "Logout failed.".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("t", TestSupport.prefs().getString("token", null));

        // Second attempt with nothing listening at all. The request fails, nothing starts, the
        // screen stays open and the token is kept.
        refusing.stop(0);
        refusing = null;
        more.logoutButton.performClick();
        // The failure gives no visible signal to wait for, so the test just lets time pass.
        settle();
        assertNull(shadowOf(more).peekNextStartedActivity());
        assertFalse(more.isFinishing());
        assertEquals("t", TestSupport.prefs().getString("token", null));
    }

    @Test
    public void myAccountShowsStoredUserAndCloses() {
        signedIn();
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        assertEquals("ram", account.userName.getText().toString());
        assertEquals("9812345678", account.phoneNumber.getText().toString());
        account.back.performClick();
        assertTrue(account.isFinishing());
    }

    private static ChangePasswordDialog openChangePassword(MyAccountActivity account) {
        account.changePasswordButton.performClick();
        // The dialog is read from the activity's field, so it is the one the button just showed.
        ChangePasswordDialog dialog = account.changePasswordDialog;
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void submit(ChangePasswordDialog dialog, String old, String fresh, String confirm) {
        dialog.oldPassword.setText(old);
        dialog.newPassword.setText(fresh);
        dialog.confirmPassword.setText(confirm);
        dialog.changePasswordButton.performClick();
    }

    private static String error(TextInputLayout layout) {
        // Returns null when the layout shows no error.
        return layout.getError() == null ? null : layout.getError().toString();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void changePasswordSucceedsAndLogsOut() {
        signedIn();
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        ChangePasswordDialog dialog = openChangePassword(account);
        TestSupport.assertWholeHint(dialog.oldPassword);
        TestSupport.assertWholeHint(dialog.newPassword);
        TestSupport.assertWholeHint(dialog.confirmPassword);
        // Valid fields change the password, toast a confirmation and clear preferences. Login then
        // restarts in a new task, the same as after logout.
        submit(dialog, "secret1", "secret2", "secret2");
        assertLoginInNewTask(next(account));
        assertEquals("Your password has been changed.", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertTrue(account.isFinishing());
        assertTrue(TestSupport.prefs().getAll().isEmpty());
    }

    @Test
    public void changePasswordFieldChecksAndCancel() {
        signedIn();
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        ChangePasswordDialog dialog = openChangePassword(account);
        String required = account.getString(R.string.error_field_required);
        String tooShort = account.getString(R.string.error_invalid_password);
        String same = account.getString(R.string.error_same_password);
        String mismatch = account.getString(R.string.error_match_password);

        // Every empty field gets the required error. Typing into a field clears its error at once,
        // before any new submit.
        submit(dialog, "", "", "");
        assertEquals(required, error(dialog.oldPasswordLayout));
        assertEquals(required, error(dialog.newPasswordLayout));
        assertEquals(required, error(dialog.confirmPasswordLayout));
        dialog.oldPassword.setText("x");
        assertNull(error(dialog.oldPasswordLayout));

        // The 5-character "12345" and 3-character "123" fail as too short while the 7-character
        // "secret2" passes. The minimum length is therefore above 5 and at most 7.
        submit(dialog, "12345", "secret2", "123");
        assertEquals(tooShort, error(dialog.oldPasswordLayout));
        assertNull(error(dialog.newPasswordLayout));
        assertEquals(tooShort, error(dialog.confirmPasswordLayout));

        // A new password equal to the old one marks both the new and confirm fields.
        submit(dialog, "secret1", "secret1", "secret1");
        assertEquals(same, error(dialog.newPasswordLayout));
        assertEquals(same, error(dialog.confirmPasswordLayout));

        // A confirm value that differs from the new password marks only the confirm field.
        submit(dialog, "secret1", "secret2", "secret1");
        assertNull(error(dialog.newPasswordLayout));
        assertEquals(mismatch, error(dialog.confirmPasswordLayout));

        // None of these invalid submits reached the server: there is no toast and the dialog is
        // still open.
        settle();
        assertNull(ShadowToast.getLatestToast());
        assertTrue(dialog.isShowing());

        // Cancel closes the dialog and clears the errors it was showing.
        dialog.cancelButton.performClick();
        assertFalse(dialog.isShowing());
        assertNull(error(dialog.confirmPasswordLayout));
    }

    @Test
    public void changePasswordErrorsShowMessagesAndDialogs() {
        signedIn();
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        ChangePasswordDialog dialog = openChangePassword(account);
        // The server rejects the wrong old password with a toast. The dialog stays open so the
        // user can try again.
        submit(dialog, "wrong11", "secret2", "secret2");
        assertTrue(TestSupport.waitFor(() -> "The old password is incorrect.".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(dialog.isShowing());

        // With the server down the connection dialog appears, and OK dismisses it without leaving
        // the screen.
        server.stop();
        server = null;
        dialog.changePasswordButton.performClick();
        assertTrue(TestSupport.waitFor(() -> NO_CONNECTION.equals(TestSupport.dialogMessage())));
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(alert.isShowing());
        assertNull(shadowOf(account).peekNextStartedActivity());

        server = TestSupport.startServer();
        // A new server with a stale token leads to the other-device dialog. Its Login button
        // restarts login in a new task and finishes the account screen.
        TestSupport.prefs().edit().putString("token", "stale").commit();
        submit(dialog, "secret1", "secret2", "secret2");
        assertTrue(TestSupport.waitFor(() -> ("Your account has been logged in from another device. "
                + "Please Login Again.").equals(TestSupport.dialogMessage())));
        alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Login", alert.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertLoginInNewTask(next(account));
        assertTrue(account.isFinishing());
        assertFalse(alert.isShowing());
    }
}
