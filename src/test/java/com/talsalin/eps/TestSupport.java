package com.talsalin.eps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.Layout;
import android.widget.TextView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import io.realm.Realm;
import server.StandInServer;

/** Helpers shared by the tests: the server stand-in, the main looper, the network state and dialogs. */
final class TestSupport {
    private TestSupport() {
    }

    /** Starts the server stand-in where R.string.server_url points, with an empty store and no Realm data. */
    static StandInServer startServer() {
        Realm.resetForTests();
        setOnline(true);
        try {
            String url = RuntimeEnvironment.getApplication().getString(R.string.server_url);
            return StandInServer.start(Integer.parseInt(url.substring(url.lastIndexOf(':') + 1)));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }

    /** Creates the account and stores its tokens as a login does; returns the access token. */
    static String loggedIn(StandInServer server, long phone, boolean verified) {
        server.addUser(phone, "ram", "secret1", verified);
        JsonObject tokens = server.login(phone);
        String token = tokens.get("access_token").getAsString();
        // commit writes synchronously, so an activity built right after this call already finds
        // the tokens.
        prefs().edit().putString("token", token)
                .putString("refreshToken", tokens.get("refresh_token").getAsString()).commit();
        return token;
    }

    /** Runs the main looper (and its delayed tasks) until the condition holds or 10 s pass. */
    static boolean waitFor(BooleanSupplier condition) {
        // Uses a real 10-second deadline because replies come from other threads. Each round runs
        // 100 ms of looper time, which also fires delayed tasks, then sleeps 20 ms so those
        // threads can post their results.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set for the caller and stops waiting, reporting false.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        // One last check after the deadline, so a condition met during the final sleep still
        // counts.
        return condition.getAsBoolean();
    }

    static void setOnline(boolean online) {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (online) {
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        } else {
            // No active network means disconnected for the app's checks.
            shadowOf(cm).setActiveNetworkInfo(null);
        }
    }

    /**
     * Checks, under NATIVE graphics (real text widths), that a shown text is laid out whole: no word
     * is split or ellipsized, and every line lies inside the view and the window.
     */
    static void assertWholeText(TextView view) {
        // Runs pending tasks so layout has happened before the Layout is read.
        shadowOf(Looper.getMainLooper()).idle();
        CharSequence text = view.getText();
        Layout layout = view.getLayout();
        for (int line = 0; line < layout.getLineCount(); line++) {
            int end = layout.getLineEnd(line);
            assertEquals(0, layout.getEllipsisCount(line));
            // A line must end at the end of the text or just after whitespace: "big cat" broken as
            // "big " and "cat" passes, while "bi" and "g cat" fails.
            assertTrue("word split in: " + text, end == text.length() || Character.isWhitespace(text.charAt(end - 1)));
        }
        assertTrue("lines cut off: " + text,
                layout.getHeight() <= view.getHeight() - view.getCompoundPaddingTop() - view.getCompoundPaddingBottom());
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The view's bottom edge, its window y plus its height, must not pass the root view's
        // height.
        assertTrue("outside the window: " + text, at[1] + view.getHeight() <= view.getRootView().getHeight());
    }

    /** Checks, under NATIVE graphics, that a field's hint fits on its one line, as its layout draws it. */
    static void assertWholeHint(TextView field) {
        shadowOf(Looper.getMainLooper()).idle();
        String hint = field.getHint().toString();
        // The hint's measured width must fit the content width, that is the field width minus
        // compound left and right padding.
        assertTrue("hint cut: " + hint, field.getPaint().measureText(hint)
                <= field.getWidth() - field.getCompoundPaddingLeft() - field.getCompoundPaddingRight());
    }

    /** The message of the latest dialog that is showing, or null. */
    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog gives null, so a stale message from an earlier dialog does not count.
        if (dialog == null || !dialog.isShowing()) return null;
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }
}
