/*
 * Drives MainActivity, the home screen, against the server: progress rings built from the user's
 * report, the three course tiles, the news dialog, the social icons, and the upload of scores
 * stored offline. Before each test a user is logged in; home fetches the user info through
 * ApiService and passes it to MainActivity as the splash screen does. Scores stored in Realm with
 * "setSubmitted" set to true are uploaded and deleted when the screen starts; the same flag
 * decides whether resuming reloads the rings. Ring values are read through reflection, since the
 * indicator keeps them in private fields.
 */
package com.talsalin.eps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import com.talsalin.eps.Dialog.NewsMessage;
import com.talsalin.eps.Modal.DAO.ScoreDAO;
import com.talsalin.eps.Modal.UserInfoResponse;
import com.talsalin.eps.RecyclerViewAdapters.HomeItemAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

import app.common.net.client.ApiClient;
import app.network.api.ApiService;
import io.realm.Realm;
import server.StandInServer;

/** Home screen: rings, tiles, news, score sync, report reload and the social icons. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private StandInServer server;
    private String token;

    @Before
    public void start() {
        // Every test starts with a logged-in user, and the token is kept for direct API calls.
        server = TestSupport.startServer();
        token = TestSupport.loggedIn(server, 9812345678L, true);
    }

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    private ApiService api() {
        // Uses the app's own ApiClient, so the calls carry the same base URL as the screens.
        return ApiClient.getClient(RuntimeEnvironment.getApplication()).create(ApiService.class);
    }

    private static ScoreDAO score(long setId, int correct, int attempted) {
        ScoreDAO score = new ScoreDAO();
        score.setSetId(setId);
        score.setCorrectAnswer(correct);
        score.setTotalAttemptedQuestion(attempted);
        return score;
    }

    /** Records a result on the server for the user, as a submitted set does. */
    private void serverScore(long setId, int correct, int attempted) {
        // blockingFirst waits for the first reply on the test thread, so the score is on the
        // server before home fetches the user info.
        assertTrue(api().syncScore("Bearer " + token, Collections.singletonList(score(setId, correct, attempted)))
                .blockingFirst().isSuccess());
    }

    /** Opens the home screen as the splash does: with the user info from /api/v2/userinfo. */
    private ActivityController<MainActivity> home() {
        UserInfoResponse info = api().getUserInfo("Bearer " + token).blockingFirst();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("userInfoResponse", info);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /** What a ring shows: its text, then "of" its maximum. */
    private static String ring(CircularProgressIndicator ring) {
        // Reads the indicator's private current value, maximum and text formatter, and formats the
        // value as the ring displays it; a rename of those fields would break this.
        double current = ReflectionHelpers.getField(ring, "currentProgress");
        double max = ReflectionHelpers.getField(ring, "maxProgress");
        CircularProgressIndicator.ProgressTextAdapter text = ReflectionHelpers.getField(ring, "progressTextAdapter");
        return text.formatText(current) + " of " + (int) max;
    }

    private static void storeOfflineScore(long setId, int correct, int attempted) {
        // Writes a score row inside a Realm transaction and sets "setSubmitted", the same state an
        // offline submit leaves for the home screen to upload.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        ScoreDAO row = realm.createObject(ScoreDAO.class);
        row.setSetId(setId);
        row.setCorrectAnswer(correct);
        row.setTotalAttemptedQuestion(attempted);
        realm.commitTransaction();
        TestSupport.prefs().edit().putBoolean("setSubmitted", true).commit();
    }

    private static int storedScores() {
        return Realm.getDefaultInstance().where(ScoreDAO.class).findAll().size();
    }

    private static Intent next(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeShowsReportRingsAndTiles() {
        // Set 11 has 4 questions; 3 attempted shows "3/4" of 4, and 2 correct out of those 4 shows
        // 50 %.
        serverScore(11, 2, 3);
        MainActivity home = home().get();
        assertEquals("3/4 of 4", ring(home.attemptedQuestionProgress));
        assertEquals("50 % of 100", ring(home.correctAnswerProgress));

        // Each tile must have its English and Korean title, card color and icon in this order;
        // positions 0 to 2 are already laid out after setup.
        String[][] tiles = {{"Basic Course", "기초 과정", "#FE8A00"}, {"Advanced Course", "고급 과정", "#00BA94"},
                {"Model Sets", "모델 세트", "#009DD6"}};
        int[] images = {R.drawable.ic_basic_course, R.drawable.ic_advanced_course, R.drawable.ic_model_set};
        for (int i = 0; i < 3; i++) {
            HomeItemAdapter.MyViewHolder tile =
                    (HomeItemAdapter.MyViewHolder) home.homeRecyclerView.findViewHolderForAdapterPosition(i);
            assertEquals(tiles[i][0], tile.titleEng.getText().toString());
            assertEquals(tiles[i][1], tile.titleKorean.getText().toString());
            assertEquals(Color.parseColor(tiles[i][2]), tile.cardView.getCardBackgroundColor().getDefaultColor());
            assertEquals(images[i], shadowOf(tile.imageView.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void newsMessageShowsTextImageAndOpensItsLink() {
        MainActivity home = home().get();
        // The news dialog comes after an asynchronous fetch, so the test waits for it, then checks
        // its text, image and link; the link opens a VIEW intent and close hides the dialog.
        assertTrue(TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof NewsMessage));
        NewsMessage news = (NewsMessage) ShadowDialog.getLatestDialog();
        assertTrue(news.isShowing());
        assertEquals("New model sets are out.", news.messageTextView.getText().toString());
        TestSupport.assertWholeText(news.messageTextView);
        assertEquals(View.VISIBLE, news.imageView.getVisibility());
        assertEquals(View.VISIBLE, news.linkLayout.getVisibility());
        news.linkLayout.performClick();
        Intent link = next(home);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.example.com/eps-news", link.getDataString());
        news.closeButton.performClick();
        assertFalse(news.isShowing());
    }

    @Test
    public void offlineScoresAreUploadedDeletedAndRingsReload() {
        // Set 12 has 3 questions, so the uploaded 3-of-3 score gives "3/3" and 100 %; afterwards
        // the Realm row is gone, the flag is false and the sync dialog is closed.
        storeOfflineScore(12, 3, 3);
        MainActivity home = home().get();
        assertTrue(TestSupport.waitFor(() -> storedScores() == 0));
        assertTrue(TestSupport.waitFor(() -> ring(home.attemptedQuestionProgress).equals("3/3 of 3")));
        assertEquals("100 % of 100", ring(home.correctAnswerProgress));
        assertFalse(TestSupport.prefs().getBoolean("setSubmitted", true));
        assertFalse(home.syncDialog.isShowing());
    }

    @Test
    public void failedScoreUploadKeepsScoresAndTellsTheUser() {
        // The server rejects set 999 with "No such set.", and the row is kept for a later try.
        storeOfflineScore(999, 1, 2);
        ActivityController<MainActivity> home = home();
        assertTrue(TestSupport.waitFor(() -> "No such set.".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, storedScores());
        home.pause();
        // With the server stopped, resuming tries the upload again and shows the connection
        // dialog; the row still remains, and server is set to null so tearDown does not stop it
        // twice.
        server.stop();
        home.resume();
        server = null;
        assertTrue(TestSupport.waitFor(
                () -> "Please check your internet connection and try again.".equals(TestSupport.dialogMessage())));
        assertEquals(1, storedScores());
        assertFalse(home.get().syncDialog.isShowing());
    }

    @Test
    public void resumeReloadsRingsOnlyAfterASubmittedSet() {
        // With no flag set, a score added on the server after start does not reach the rings on
        // resume; once "setSubmitted" is true, resume reloads them and clears the flag.
        ActivityController<MainActivity> controller = home();
        MainActivity home = controller.get();
        assertEquals("0/0 of 0", ring(home.attemptedQuestionProgress));
        serverScore(11, 4, 4);
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0/0 of 0", ring(home.attemptedQuestionProgress));

        TestSupport.prefs().edit().putBoolean("setSubmitted", true).commit();
        controller.pause().resume();
        assertTrue(TestSupport.waitFor(() -> ring(home.attemptedQuestionProgress).equals("4/4 of 4")));
        assertEquals("100 % of 100", ring(home.correctAnswerProgress));
        assertFalse(TestSupport.prefs().getBoolean("setSubmitted", true));

        // Destroy closes the activity's Realm, so any later query on it throws
        // IllegalStateException.
        controller.destroy();
        assertThrows(IllegalStateException.class, () -> home.realm.where(ScoreDAO.class));
    }

    @Test
    public void tilesOpenTheirScreens() {
        MainActivity home = home().get();
        Class<?>[] screens = {BasicCourseActivity.class, AdvancedCourseActivity.class, ModelCategoryListActivity.class};
        for (int i = 0; i < 3; i++) {
            HomeItemAdapter.MyViewHolder tile =
                    (HomeItemAdapter.MyViewHolder) home.homeRecyclerView.findViewHolderForAdapterPosition(i);
            // Touch down dims a tile to 0.85 alpha and cancel restores it to 1; a click starts
            // that tile's screen.
            tile.cardView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            assertEquals(0.85f, tile.cardView.getAlpha(), 0.001);
            tile.cardView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_CANCEL, 1, 1, 0));
            assertEquals(1f, tile.cardView.getAlpha(), 0.001);
            tile.cardView.performClick();
            assertEquals(screens[i].getName(), next(home).getComponent().getClassName());
        }
    }

    @Test
    public void socialIconsOpenWebPagesOrInstalledApps() {
        MainActivity home = home().get();
        // With neither social app installed, each icon opens its web page.
        home.findViewById(R.id.facebook).performClick();
        assertEquals("https://www.facebook.com/samplepage", next(home).getDataString());
        home.findViewById(R.id.instagram).performClick();
        assertEquals("https://www.instagram.com/samplepage", next(home).getDataString());

        // Installing both package names makes the icons use the app links instead; the second
        // intent is also bound to its package.
        for (String app : new String[] {"com.facebook.katana", "com.instagram.android"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            info.applicationInfo = new android.content.pm.ApplicationInfo();
            info.applicationInfo.packageName = app;
            info.applicationInfo.enabled = true;
            shadowOf(home.getPackageManager()).installPackage(info);
        }
        home.findViewById(R.id.facebook).performClick();
        assertEquals("fb://page/1234567890", next(home).getDataString());
        home.findViewById(R.id.instagram).performClick();
        Intent instagram = next(home);
        assertEquals("http://instagram.com/_u/samplepage", instagram.getDataString());
        assertEquals("com.instagram.android", instagram.getPackage());
        // Each click started exactly one activity, so nothing is left to read.
        assertNull(next(home));
    }
}
