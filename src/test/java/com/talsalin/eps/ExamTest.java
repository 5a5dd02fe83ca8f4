package com.talsalin.eps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talsalin.eps.Modal.DAO.QuestionDAO;
import com.talsalin.eps.Modal.DAO.ScoreDAO;
import com.talsalin.eps.RecyclerViewAdapters.QuestionListRecyclerAdapter;
import com.talsalin.eps.RecyclerViewAdapters.QuestionListRecyclerAdapter.MyViewHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import app.callbacks.QuestionCountdownTimer;
import app.core.callbacks.audio.AudioPlayer;
import io.realm.Realm;
import server.StandInServer;

/** Jobs 5-9 and 11 (back): the exam screen, SetQuestionActivity, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ExamTest {
    static final String AUDIO = "/korean/ModelSet/Sets/Audios/set13.wav";
    private StandInServer server;
    private String token;

    @After
    public void tearDown() {
        AudioPlayer.getInstance().release();
        if (server != null) server.stop();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private void user(boolean bought) throws IOException {
        server = TestSupport.startServer();
        token = TestSupport.loggedIn(server, 9812345678L, true);
        if (bought) buyPackageOne(server, token);
    }

    /** Registers a coupon and redeems it for package 1 through the API with the user's token. */
    static void buyPackageOne(StandInServer server, String token) throws IOException {
        server.registerCoupon("EXAM-1");
        HttpURLConnection c = (HttpURLConnection) new URL(app().getString(R.string.server_url) + "/api/v2/couponcode").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "Bearer " + token);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write("code=EXAM-1&setCategoryId=1".getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"success\":true"));
    }

    /** The extras ModelSetListActivity.openSet passes (ads as set 13 is opened). */
    static Intent setIntent(long setId, boolean ads, boolean useTime, int minutes, int count, String audio) {
        return new Intent(app(), SetQuestionActivity.class).putExtra("modelSetId", setId).putExtra("audioUrl", audio)
                .putExtra("useTime", useTime).putExtra("numQuestions", count).putExtra("countDownTime", minutes)
                .putExtra("ads", ads).putExtra("title", "Model Set " + setId);
    }

    /** Opens the set and waits until its questions show. */
    static ActivityController<SetQuestionActivity> open(Intent intent) {
        ActivityController<SetQuestionActivity> c = Robolectric.buildActivity(SetQuestionActivity.class, intent).setup();
        assertTrue(TestSupport.waitFor(() -> c.get().adapter != null && row(c.get().questionList, 1) != null));
        return c;
    }

    /** The row at position of list, scrolled into view. */
    @SuppressWarnings("unchecked")
    static <H extends RecyclerView.ViewHolder> H row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return (H) list.findViewHolderForAdapterPosition(position);
    }

    static MyViewHolder row(SetQuestionActivity a, int position) {
        return row(a.questionList, position);
    }

    /** Taps option slot (0 = A) of the question row at position. */
    static void tap(SetQuestionActivity a, int position, int slot) {
        row(a, position).optionLayouts[slot].performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int color(View v) {
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Taps submit and waits for the result dialog; returns its four lines. */
    static String results(SetQuestionActivity a) {
        assertTrue(TestSupport.waitFor(() -> a.submit.getVisibility() == View.VISIBLE));
        a.submit.performClick();
        assertTrue(TestSupport.waitFor(() -> a.resultDialog != null && a.resultDialog.isShowing()));
        Dialog d = a.resultDialog;
        return text(d, R.id.resultAnswered) + "|" + text(d, R.id.resultAttempted) + "|" + text(d, R.id.resultTotal)
                + "|" + text(d, R.id.resultAverage);
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Registers the set audio file with ShadowMediaPlayer (65 s); returns the local file. */
    static File audioFile() {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File file = new File(app().getExternalFilesDir("").getAbsolutePath() + AUDIO);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app(), Uri.fromFile(file)), new ShadowMediaPlayer.MediaInfo(65_000, 0));
        return file;
    }

    static boolean playing() {
        return AudioPlayer.getInstance().mediaPlayer.isPlaying();
    }

    @Test
    public void questionsComeFromServerAreCachedAndRestoredOffline() throws IOException {
        user(true);
        ActivityController<SetQuestionActivity> c = open(setIntent(11, false, true, 2, 4, null));
        assertEquals(5, c.get().adapter.getItemCount());
        QuestionDAO cached = Realm.getDefaultInstance().where(QuestionDAO.class).equalTo("setId", 11L).findFirst();
        assertTrue(cached.getData().contains("Question 4 of set 11"));
        tap(c.get(), 2, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        c.pause().stop().destroy();
        assertTrue(TestSupport.prefs().getString("setOption", "").contains("\"1102\":11023"));

        TestSupport.setOnline(false);
        ActivityController<SetQuestionActivity> again = open(setIntent(11, false, true, 2, 4, null));
        assertTrue(again.get().questions.get(2).isOpCSel());
        assertEquals(Long.valueOf(11023), again.get().selectedOptions.get("1102"));
        long saved = again.get().savedCountDown;
        assertTrue("saved " + saved, saved > 100_000 && saved <= 116_000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(again.get().remainingMillis < saved);
    }

    @Test
    public void adsSetComesFromGetAdsAndUnboughtSetShowsServerMessageAndCloses() throws IOException {
        user(false);
        ActivityController<SetQuestionActivity> free = open(setIntent(13, true, false, 10, 2, null));
        assertEquals("Question 1 of set 13", row(free.get(), 1).questionText.getText());
        assertNotNull(Realm.getDefaultInstance().where(QuestionDAO.class).equalTo("setId", 13L).findFirst());

        SetQuestionActivity locked = Robolectric.buildActivity(SetQuestionActivity.class, setIntent(11, false, false, 2, 4, null)).setup().get();
        assertTrue(TestSupport.waitFor(locked::isFinishing));
        assertEquals("Please buy this package to open its sets.", ShadowToast.getTextOfLatestToast());

        // offline with nothing cached: the connection dialog, whose button closes the screen
        TestSupport.setOnline(false);
        SetQuestionActivity nothing = Robolectric.buildActivity(SetQuestionActivity.class, setIntent(12, false, false, 2, 3, null)).setup().get();
        assertEquals("Please check your internet connection and try again.", TestSupport.dialogMessage());
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(nothing.isFinishing());
    }

    @Test
    public void answeringSelectsOneOptionPerQuestionShowsSubmitAndOpensImages() throws IOException {
        user(false);
        ActivityController<SetQuestionActivity> c = open(setIntent(13, true, false, 10, 2, null));
        SetQuestionActivity a = c.get();
        assertEquals("Reading: choose the right answer.", row(a, 0).categoryText.getText().toString());
        MyViewHolder q = row(a, 1);
        assertEquals("1.", q.questionNo.getText().toString());
        for (int i = 0; i < 4; i++) assertEquals((i + 1) + ") Answer " + (i + 1), q.optionTexts[i].getText().toString());
        assertTrue(a.submit.getVisibility() != View.VISIBLE);

        tap(a, 1, 0);
        tap(a, 1, 1);
        q = row(a, 1);
        assertEquals(Color.TRANSPARENT, color(q.optionLayouts[0]));
        assertEquals(QuestionListRecyclerAdapter.SELECTED_COLOR, color(q.optionLayouts[1]));
        assertEquals("{1301=13012}", a.selectedOptions.toString());
        assertTrue(TestSupport.waitFor(() -> a.submit.getVisibility() == View.VISIBLE));

        q.questionImage.performClick();
        Intent image = shadowOf(a).getNextStartedActivity();
        assertEquals(FullScreenImageViewer.class.getName(), image.getComponent().getClassName());
        assertEquals(app().getString(R.string.server_url) + "/korean/ModelSet/Sets/Images/q1301.png", image.getStringExtra("image"));
        c.pause();
        assertTrue(TestSupport.prefs().getString("setOption", "").contains("\"1301\":13012"));
        FullScreenImageViewer viewer = Robolectric.buildActivity(FullScreenImageViewer.class, image).setup().get();
        viewer.backImage.performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void timerCountsDownSurvivesPauseAndSubmitsWhenItRunsOut() throws IOException {
        user(true);
        ActivityController<SetQuestionActivity> c = open(setIntent(11, false, true, 2, 4, null));
        SetQuestionActivity a = c.get();
        idle(1);
        assertTrue(a.timeText.getText().toString(), a.timeText.getText().toString().matches("00:01:5\\d"));
        tap(a, 1, 1);
        c.pause();
        long left = a.remainingMillis;
        idle(30);
        assertEquals(left, a.remainingMillis);
        c.resume();
        idle(3);
        assertTrue(a.remainingMillis < left && a.remainingMillis > left - 5000);
        c.pause().stop().destroy();

        // reopened: counts on from the saved time and submits when it runs out (onTimerFinished)
        SetQuestionActivity again = open(setIntent(11, false, true, 2, 4, null)).get();
        assertTrue(again.savedCountDown > 90_000 && again.savedCountDown < left);
        idle(120);
        assertTrue(TestSupport.waitFor(() -> again.resultDialog != null && again.resultDialog.isShowing()));
        assertTrue(again.submitted);
        assertEquals("Attempted questions: 1", text(again.resultDialog, R.id.resultAttempted));

        // HH:MM:SS, hours included
        new QuestionCountdownTimer(again, 1000, 1000).onTick(3_725_000L);
        assertEquals("01:02:05", again.timeText.getText().toString());
    }

    @Test
    public void setAudioIsDownloadedWhenMissingOrIncompleteThenPlaysPausesAndSeeks() throws IOException {
        user(false);
        File file = audioFile();
        ActivityController<SetQuestionActivity> c = open(setIntent(13, true, false, 10, 2, AUDIO));
        SetQuestionActivity a = c.get();
        assertTrue(TestSupport.waitFor(() -> AudioPlayer.getInstance().source != null));
        assertEquals(8044, file.length());
        assertTrue(TestSupport.prefs().getString("audioSizeMap", "").contains(AUDIO + "\":8044"));
        assertEquals("01:05", a.totalTime.getText().toString());
        assertEquals("00:00", a.runTime.getText().toString());

        a.playButton.performClick();
        assertTrue(playing() && a.audioPlaying);
        assertEquals(View.VISIBLE, a.pauseButton.getVisibility());
        assertEquals(View.GONE, a.playButton.getVisibility());
        idle(3);
        assertTrue(a.runTime.getText().toString().matches("00:0[23]"));
        int x = a.seekBar.getWidth() / 2;
        a.seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
        a.seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 5, 0));
        assertEquals("00:32", a.runTime.getText().toString());

        // playing audio pauses with the screen and plays on when it comes back
        c.pause();
        assertFalse(playing());
        c.resume();
        assertTrue(playing());
        // audio the user paused stays paused over pause and resume
        a.pauseButton.performClick();
        assertFalse(a.audioPlaying);
        assertEquals(View.VISIBLE, a.playButton.getVisibility());
        c.pause();
        c.resume();
        assertFalse(playing());
        c.pause().stop().destroy();

        // an incomplete file is downloaded again
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(new byte[100]);
        }
        open(setIntent(13, true, false, 10, 2, AUDIO));
        assertTrue(TestSupport.waitFor(() -> AudioPlayer.getInstance().source != null));
        assertEquals(8044, file.length());
    }

    @Test
    public void submitOnlineShowsServerScoreAndTheSetListShowsTheNewReport() throws IOException {
        user(true);
        ModelSetListActivity list = Robolectric.buildActivity(ModelSetListActivity.class, new Intent(app(), ModelSetListActivity.class)
                .putExtra("modelSetCategoryId", 1L).putExtra("purchased", true).putExtra("title", "Package 1")).setup().get();
        assertTrue(TestSupport.waitFor(() -> list.adapter != null));

        SetQuestionActivity a = open(setIntent(11, false, false, 2, 4, null)).get();
        tap(a, 1, 1);
        tap(a, 2, 0);
        tap(a, 4, 0);
        assertEquals("Correct answers: 2|Attempted questions: 3|Total questions: 4|Score: 50%", results(a));
        assertEquals(Long.valueOf(11034), a.correctOptions.get("1103"));

        a.resultDialog.findViewById(R.id.resultClose).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        list.onActivityResult(2365, Activity.RESULT_OK, result);
        assertTrue(TestSupport.waitFor(() -> list.adapter.items.get(0).getReportDTO() != null));
        TextView score = ((com.talsalin.eps.RecyclerViewAdapters.ModelSetListAdapter.MyViewHolder) row(list.recyclerView, 0)).score;
        assertEquals("Score: 2/4 (50%)", score.getText().toString());
    }

    @Test
    public void backReturnsTheUnsubmittedSetAndKeepsItsAnswers() throws IOException {
        user(true);
        ActivityController<SetQuestionActivity> c = open(setIntent(11, false, false, 2, 4, null));
        SetQuestionActivity a = c.get();
        tap(a, 3, 3);
        a.back.performClick();
        c.pause().stop().destroy();
        assertTrue(TestSupport.prefs().getString("setOption", "").contains("\"1103\":11034"));
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertFalse(result.getBooleanExtra("submitted", true));
        assertEquals(11L, result.getLongExtra("setId", -1));
    }

    @Test
    public void offlineSubmitScoresFromTheCachedKeyAndStoresAScore() throws IOException {
        user(true);
        open(setIntent(11, false, false, 2, 4, null)).pause().stop().destroy();
        TestSupport.setOnline(false);
        SetQuestionActivity a = open(setIntent(11, false, false, 2, 4, null)).get();
        tap(a, 1, 1);
        tap(a, 3, 0);
        tap(a, 4, 3);
        assertEquals("Correct answers: 1|Attempted questions: 3|Total questions: 4|Score: 25%", results(a));
        assertEquals(Long.valueOf(11012), a.correctOptions.get("1101"));
        ScoreDAO score = Realm.getDefaultInstance().where(ScoreDAO.class).equalTo("setId", 11L).findFirst();
        assertEquals(1, score.getCorrectAnswer());
        assertEquals(3, score.getTotalAttemptedQuestion());
        assertTrue(TestSupport.prefs().getBoolean("setSubmitted", false));
    }
}
