package com.talsalin.eps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import io.realm.Realm;
import server.StandInServer;

/** Helpers shared by the job tests: the main looper, the network state and dialogs. */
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
        prefs().edit().putString("token", token)
                .putString("refreshToken", tokens.get("refresh_token").getAsString()).commit();
        return token;
    }

    /** Runs the main looper (and its delayed tasks) until the condition holds or 10 s pass. */
    static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    static void setOnline(boolean online) {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (online) {
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        } else {
            shadowOf(cm).setActiveNetworkInfo(null);
        }
    }

    /** The message of the latest dialog that is showing, or null. */
    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return null;
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }
}
