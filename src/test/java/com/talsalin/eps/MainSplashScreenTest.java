package com.talsalin.eps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The start job: the launcher screen picks login, main screen or the connection dialog. */
@RunWith(RobolectricTestRunner.class)
public class MainSplashScreenTest {

    @Test
    public void offlineWithNothingStoredOpensLogin() {
        TestSupport.setOnline(false);
        ActivityController<MainSplashScreen> splash = Robolectric.buildActivity(MainSplashScreen.class).setup();
        assertTrue(TestSupport.waitFor(() -> shadowOf(splash.get()).peekNextStartedActivity() != null));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void onlineWithUnreachableServerShowsConnectionDialog() {
        TestSupport.setOnline(true);
        ActivityController<MainSplashScreen> splash = Robolectric.buildActivity(MainSplashScreen.class).setup();
        assertTrue(TestSupport.waitFor(() -> TestSupport.dialogMessage() != null));
        assertEquals("Please check your internet connection and try again.", TestSupport.dialogMessage());
        assertEquals(null, shadowOf(splash.get()).peekNextStartedActivity());
    }
}
