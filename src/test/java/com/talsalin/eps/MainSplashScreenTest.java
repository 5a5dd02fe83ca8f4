/*
 * Runs MainSplashScreen under Robolectric, either against a StandInServer or with the online flag
 * off, and checks which screen it starts next and what it leaves in shared preferences. Each test
 * first seeds state: a logged-in user, stale tokens, cached user JSON, or nothing. It then builds
 * and sets up the activity and reads the started intent through nextScreen. Offline tests never
 * start a server, so the guarded stop in stopServer skips them.
 */
package com.talsalin.eps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.talsalin.eps.Modal.UserInfoResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.StandInServer;

/** Start-up: the launcher screen picks login, main screen or the connection dialog. */
@RunWith(RobolectricTestRunner.class)
public class MainSplashScreenTest {
    private StandInServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    /**
     * The splash screen starts its next screen asynchronously, so this waits until a started
     * activity is queued before taking it. getNextStartedActivity removes the intent from the
     * shadow's queue, so call this once per expected screen.
     */
    private Intent nextScreen(ActivityController<MainSplashScreen> splash) {
        assertTrue(TestSupport.waitFor(() -> shadowOf(splash.get()).peekNextStartedActivity() != null));
        return shadowOf(splash.get()).getNextStartedActivity();
    }

    @Test
    public void verifiedUserOpensMainScreenAndIsCached() {
        server = TestSupport.startServer();
        // The last argument marks the account verified. unverifiedUserGoesToLogin passes false and
        // ends at login instead.
        TestSupport.loggedIn(server, 9812345678L, true);
        ActivityController<MainSplashScreen> splash = Robolectric.buildActivity(MainSplashScreen.class).setup();
        Intent next = nextScreen(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        UserInfoResponse info = (UserInfoResponse) next.getSerializableExtra("userInfoResponse");
        assertEquals("ram", info.getData().getUser().getUsername());
        // The defaults of 0 make a key the splash screen never wrote fail the assertion rather
        // than pass by accident.
        assertEquals(9812345678L, TestSupport.prefs().getLong("phoneNumber", 0));
        assertEquals(1500L, TestSupport.prefs().getLong("newPrice", 0));
        assertNotNull(TestSupport.prefs().getString("UserInfoResponse", null));
    }

    @Test
    public void unverifiedUserGoesToLogin() {
        server = TestSupport.startServer();
        TestSupport.loggedIn(server, 9812345678L, false);
        Intent next = nextScreen(Robolectric.buildActivity(MainSplashScreen.class).setup());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The default is true, so this only passes when the splash screen actually stored verified
        // as false.
        assertFalse(TestSupport.prefs().getBoolean("verified", true));
    }

    @Test
    public void invalidTokenIsRefreshedThenLogsOutToLogin() {
        server = TestSupport.startServer();
        // Both the access token and the refresh token are stale, so the refresh attempt cannot
        // recover the session and the user is sent to login.
        TestSupport.prefs().edit().putString("token", "stale").putString("refreshToken", "stale").commit();
        Intent next = nextScreen(Robolectric.buildActivity(MainSplashScreen.class).setup());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void splashClosedBeforeTheDelayStartsNothing() {
        server = TestSupport.startServer();
        TestSupport.loggedIn(server, 9812345678L, true);
        ActivityController<MainSplashScreen> splash = Robolectric.buildActivity(MainSplashScreen.class).setup();
        // Waiting until the user reply is cached ensures the server call has finished, so only the
        // delayed navigation is still pending.
        assertTrue(TestSupport.waitFor(() -> TestSupport.prefs().contains("UserInfoResponse")));
        splash.pause().stop().destroy();
        // Advances the main looper 1500 ms so any navigation posted with a delay up to that length
        // would have run if it were still scheduled.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
        assertEquals(null, shadowOf(splash.get()).peekNextStartedActivity());
    }

    @Test
    public void offlineWithCachedUserOpensMainScreen() {
        TestSupport.setOnline(false);
        // A token plus cached user JSON marked verified is what the offline path reads to choose
        // the main screen without a server.
        TestSupport.prefs().edit().putString("token", "t")
                .putString("UserInfoResponse", "{\"data\":{\"user\":{\"username\":\"ram\",\"verified\":true}}}").commit();
        Intent next = nextScreen(Robolectric.buildActivity(MainSplashScreen.class).setup());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void offlineWithNothingStoredOpensLogin() {
        TestSupport.setOnline(false);
        ActivityController<MainSplashScreen> splash = Robolectric.buildActivity(MainSplashScreen.class).setup();
        Intent next = nextScreen(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The splash screen also finishes itself, so it is not left on the back stack behind
        // login.
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void onlineWithUnreachableServerShowsConnectionDialog() {
        // The device reports online but no server was started, so the request fails and a dialog
        // appears instead of any navigation.
        TestSupport.setOnline(true);
        ActivityController<MainSplashScreen> splash = Robolectric.buildActivity(MainSplashScreen.class).setup();
        assertTrue(TestSupport.waitFor(() -> TestSupport.dialogMessage() != null));
        assertEquals("Please check your internet connection and try again.", TestSupport.dialogMessage());
        assertEquals(null, shadowOf(splash.get()).peekNextStartedActivity());
    }
}
