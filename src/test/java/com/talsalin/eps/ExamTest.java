/*
 * Drives SetQuestionActivity end to end under Robolectric against a local StandInServer: questions
 * loaded and cached in Realm, answers and the countdown kept in shared preferences, set audio
 * downloaded and played, and results scored online or from the cached key. Each test first calls
 * user to start the server and log in, then open to build the activity and wait for the
 * asynchronous question load. The static helpers (setIntent, open, row, tap, results, audioFile)
 * are package-visible and shared with other tests. The main looper is idled by hand after every
 * click or scroll, because layout, click handlers and timer ticks only run when it is advanced.
 */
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

/** The exam screen, SetQuestionActivity, and going back from it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ExamTest {
    /**
     * Path of the set audio, relative both to the server URL and to the app's external files
     * directory; audioFile and the audio test build the same local file from it.
     */
    static final String AUDIO = "/korean/ModelSet/Sets/Audios/set13.wav";
    private StandInServer server;
    private String token;

    /**
     * AudioPlayer is reached through getInstance, a process-wide singleton, so its player is
     * released after every test; the server is stopped only if user ran.
     */
    @After
    public void tearDown() {
        AudioPlayer.getInstance().release();
        if (server != null) server.stop();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Starts the server and logs in a user with phone 9812345678, keeping the bearer token for
     * buyPackageOne; with bought false, set 11 stays locked and only the free set 13 opens.
     */
    private void user(boolean bought) throws IOException {
        server = TestSupport.startServer();
        token = TestSupport.loggedIn(server, 9812345678L, true);
        if (bought) buyPackageOne(server, token);
    }

    /** Registers a coupon and redeems it for package 1 through the API with the user's token. */
    static void buyPackageOne(StandInServer server, String token) throws IOException {
        server.registerCoupon("EXAM-1");
        // Posts the coupon form to couponcode directly, so package 1 is owned before any screen
        // opens; the test fails unless the reply body holds "success":true.
        HttpURLConnection connection = (HttpURLConnection) new URL(app().getString(R.string.server_url) + "/api/v2/couponcode").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Authorization", "Bearer " + token);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write("code=EXAM-1&setCategoryId=1".getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"success\":true"));
    }

    /** The extras ModelSetListActivity.openSet passes; it sends ads false, and the tests open the free set 13 with ads true. */
    static Intent setIntent(long setId, boolean ads, boolean useTime, int minutes, int count, String audio) {
        // Minutes and question count travel as int extras and the set id as a long, so callers
        // must pass the matching types for the activity to read them.
        return new Intent(app(), SetQuestionActivity.class).putExtra("modelSetId", setId).putExtra("audioUrl", audio)
                .putExtra("useTime", useTime).putExtra("numQuestions", count).putExtra("countDownTime", minutes)
                .putExtra("ads", ads).putExtra("title", "Model Set " + setId);
    }

    /** Opens the set and waits until its questions show. */
    static ActivityController<SetQuestionActivity> open(Intent intent) {
        // setup runs create, start and resume; the questions arrive asynchronously, so the wait is
        // for both the adapter and a bound first question row at position 1.
        ActivityController<SetQuestionActivity> controller = Robolectric.buildActivity(SetQuestionActivity.class, intent).setup();
        assertTrue(TestSupport.waitFor(() -> controller.get().adapter != null && row(controller.get().questionList, 1) != null));
        return controller;
    }

    /** The row at position of list, scrolled into view. */
    @SuppressWarnings("unchecked")
    static <H extends RecyclerView.ViewHolder> H row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for rows that have not been laid out, so
        // the list scrolls there and the looper is idled to run the layout pass first.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return (H) list.findViewHolderForAdapterPosition(position);
    }

    static MyViewHolder row(SetQuestionActivity exam, int position) {
        return row(exam.questionList, position);
    }

    /** Taps option slot (0 = A) of the question row at position. */
    static void tap(SetQuestionActivity exam, int position, int slot) {
        // The holder is fetched again for each tap because a rebind can reuse or replace it; the
        // idle lets the click handler and any rebind it triggers finish.
        row(exam, position).optionLayouts[slot].performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int color(View view) {
        // Throws ClassCastException if the background is not a plain ColorDrawable, so it suits
        // only option rows whose background is a solid color.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    static void idle(long seconds) {
        // Moves Robolectric's main looper clock forward, running every posted callback that falls
        // due, including countdown ticks and player updates.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Taps submit and waits for the result dialog; returns its four lines. */
    static String results(SetQuestionActivity exam) {
        // Submit appears only after an answer is chosen, so the wait guards against tapping a
        // hidden button; the dialog lines come back joined by "|" for one assertion.
        assertTrue(TestSupport.waitFor(() -> exam.submit.getVisibility() == View.VISIBLE));
        exam.submit.performClick();
        assertTrue(TestSupport.waitFor(() -> exam.resultDialog != null && exam.resultDialog.isShowing()));
        Dialog dialog = exam.resultDialog;
        return text(dialog, R.id.resultAnswered) + "|" + text(dialog, R.id.resultAttempted) + "|" + text(dialog, R.id.resultTotal)
                + "|" + text(dialog, R.id.resultAverage);
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Registers the set audio file with ShadowMediaPlayer (65 s); returns the local file. */
    static File audioFile() {
        // Grants write access, then registers a 65 000 ms duration with no preparation delay for
        // the local file URI, so the shadow player can prepare it; the file itself is written by
        // the app's download.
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
        ActivityController<SetQuestionActivity> controller = open(setIntent(11, false, true, 2, 4, null));
        assertEquals(5, controller.get().adapter.getItemCount());
        QuestionDAO cached = Realm.getDefaultInstance().where(QuestionDAO.class).equalTo("setId", 11L).findFirst();
        assertTrue(cached.getData().contains("Question 4 of set 11"));
        tap(controller.get(), 2, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        controller.pause().stop().destroy();
        assertTrue(TestSupport.prefs().getString("setOption", "").contains("\"1102\":11023"));

        // Offline, the same set must come from the Realm cache and the saved preferences: the
        // answer is restored as option C and the countdown resumes from the saved value.
        TestSupport.setOnline(false);
        ActivityController<SetQuestionActivity> again = open(setIntent(11, false, true, 2, 4, null));
        assertTrue(again.get().questions.get(2).isOpCSel());
        assertEquals(Long.valueOf(11023), again.get().selectedOptions.get("1102"));
        long saved = again.get().savedCountDown;
        // Two minutes is 120 000 ms; the five idled seconds plus setup must have used at least 4
        // s, so the saved value falls between 100 000 and 116 000.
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
        // Set 12 was never cached, so with no network the connection dialog appears; its positive
        // button finishes the activity.
        SetQuestionActivity nothing = Robolectric.buildActivity(SetQuestionActivity.class, setIntent(12, false, false, 2, 3, null)).setup().get();
        assertEquals("Please check your internet connection and try again.", TestSupport.dialogMessage());
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(nothing.isFinishing());
    }

    @Test
    public void answeringSelectsOneOptionPerQuestionShowsSubmitAndOpensImages() throws IOException {
        user(false);
        ActivityController<SetQuestionActivity> controller = open(setIntent(13, true, false, 10, 2, null));
        SetQuestionActivity exam = controller.get();
        assertEquals("Reading: choose the right answer.", row(exam, 0).categoryText.getText().toString());
        MyViewHolder questionRow = row(exam, 1);
        assertEquals("1.", questionRow.questionNo.getText().toString());
        for (int i = 0; i < 4; i++) assertEquals((i + 1) + ") Answer " + (i + 1), questionRow.optionTexts[i].getText().toString());
        assertTrue(exam.submit.getVisibility() != View.VISIBLE);

        // Tapping A then B leaves only B highlighted and a single map entry (1301 to 13012), so
        // each question keeps one selection.
        tap(exam, 1, 0);
        tap(exam, 1, 1);
        questionRow = row(exam, 1);
        assertEquals(Color.TRANSPARENT, color(questionRow.optionLayouts[0]));
        assertEquals(QuestionListRecyclerAdapter.SELECTED_COLOR, color(questionRow.optionLayouts[1]));
        assertEquals("{1301=13012}", exam.selectedOptions.toString());
        assertTrue(TestSupport.waitFor(() -> exam.submit.getVisibility() == View.VISIBLE));

        // The question image opens FullScreenImageViewer with the image path appended to the
        // server URL; pausing the exam already writes the selection to preferences.
        questionRow.questionImage.performClick();
        Intent image = shadowOf(exam).getNextStartedActivity();
        assertEquals(FullScreenImageViewer.class.getName(), image.getComponent().getClassName());
        assertEquals(app().getString(R.string.server_url) + "/korean/ModelSet/Sets/Images/q1301.png", image.getStringExtra("image"));
        controller.pause();
        assertTrue(TestSupport.prefs().getString("setOption", "").contains("\"1301\":13012"));
        FullScreenImageViewer viewer = Robolectric.buildActivity(FullScreenImageViewer.class, image).setup().get();
        viewer.backImage.performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void timerCountsDownSurvivesPauseAndSubmitsWhenItRunsOut() throws IOException {
        user(true);
        ActivityController<SetQuestionActivity> controller = open(setIntent(11, false, true, 2, 4, null));
        SetQuestionActivity exam = controller.get();
        idle(1);
        assertTrue(exam.timeText.getText().toString(), exam.timeText.getText().toString().matches("00:01:5\\d"));
        tap(exam, 1, 1);
        controller.pause();
        long left = exam.remainingMillis;
        idle(30);
        assertEquals(left, exam.remainingMillis);
        controller.resume();
        idle(3);
        assertTrue(exam.remainingMillis < left && exam.remainingMillis > left - 5000);
        controller.pause().stop().destroy();

        // reopened: counts on from the saved time and submits when it runs out (onTimerFinished)
        SetQuestionActivity again = open(setIntent(11, false, true, 2, 4, null)).get();
        // The reopened set starts from the saved time, which is below the paused value but above
        // 90 s; idling 120 s runs it out, so onTimerFinished submits with the one answered
        // question.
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
        ActivityController<SetQuestionActivity> controller = open(setIntent(13, true, false, 10, 2, AUDIO));
        SetQuestionActivity exam = controller.get();
        assertTrue(TestSupport.waitFor(() -> AudioPlayer.getInstance().source != null));
        assertEquals(8044, file.length());
        assertTrue(TestSupport.prefs().getString("audioSizeMap", "").contains(AUDIO + "\":8044"));
        assertEquals("01:05", exam.totalTime.getText().toString());
        assertEquals("00:00", exam.runTime.getText().toString());

        exam.playButton.performClick();
        assertTrue(playing() && exam.audioPlaying);
        assertEquals(View.VISIBLE, exam.pauseButton.getVisibility());
        assertEquals(View.GONE, exam.playButton.getVisibility());
        idle(3);
        assertTrue(exam.runTime.getText().toString().matches("00:0[23]"));
        // Touching the middle of the seek bar seeks to half of 65 s, 32.5 s, which shows as
        // "00:32".
        int x = exam.seekBar.getWidth() / 2;
        exam.seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
        exam.seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 5, 0));
        assertEquals("00:32", exam.runTime.getText().toString());

        // playing audio pauses with the screen and plays on when it comes back
        controller.pause();
        assertFalse(playing());
        controller.resume();
        assertTrue(playing());
        // audio the user paused stays paused over pause and resume
        exam.pauseButton.performClick();
        assertFalse(exam.audioPlaying);
        assertEquals(View.VISIBLE, exam.playButton.getVisibility());
        controller.pause();
        controller.resume();
        assertFalse(playing());
        controller.pause().stop().destroy();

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

        SetQuestionActivity exam = open(setIntent(11, false, false, 2, 4, null)).get();
        // Three answers with two correct give 2 of 3 attempted, and the score is taken over all 4
        // questions: 2/4 = 50%.
        tap(exam, 1, 1);
        tap(exam, 2, 0);
        tap(exam, 4, 0);
        assertEquals("Correct answers: 2|Attempted questions: 3|Total questions: 4|Score: 50%", results(exam));
        assertEquals(Long.valueOf(11034), exam.correctOptions.get("1103"));

        // Close finishes the exam with RESULT_OK; after the list receives that result, its first
        // row gets a report showing "Score: 2/4 (50%)".
        exam.resultDialog.findViewById(R.id.resultClose).performClick();
        assertTrue(exam.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(exam).getResultCode());
        Intent result = shadowOf(exam).getResultIntent();
        list.onActivityResult(2365, Activity.RESULT_OK, result);
        assertTrue(TestSupport.waitFor(() -> list.adapter.items.get(0).getReportDTO() != null));
        TextView score = ((com.talsalin.eps.RecyclerViewAdapters.ModelSetListAdapter.MyViewHolder) row(list.recyclerView, 0)).score;
        assertEquals("Score: 2/4 (50%)", score.getText().toString());
    }

    @Test
    public void backReturnsTheUnsubmittedSetAndKeepsItsAnswers() throws IOException {
        user(true);
        ActivityController<SetQuestionActivity> controller = open(setIntent(11, false, false, 2, 4, null));
        SetQuestionActivity exam = controller.get();
        tap(exam, 3, 3);
        exam.back.performClick();
        controller.pause().stop().destroy();
        assertTrue(TestSupport.prefs().getString("setOption", "").contains("\"1103\":11034"));
        assertTrue(exam.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(exam).getResultCode());
        Intent result = shadowOf(exam).getResultIntent();
        assertFalse(result.getBooleanExtra("submitted", true));
        assertEquals(11L, result.getLongExtra("setId", -1));
    }

    @Test
    public void offlineSubmitScoresFromTheCachedKeyAndStoresAScore() throws IOException {
        user(true);
        open(setIntent(11, false, false, 2, 4, null)).pause().stop().destroy();
        TestSupport.setOnline(false);
        SetQuestionActivity exam = open(setIntent(11, false, false, 2, 4, null)).get();
        tap(exam, 1, 1);
        tap(exam, 3, 0);
        tap(exam, 4, 3);
        assertEquals("Correct answers: 1|Attempted questions: 3|Total questions: 4|Score: 25%", results(exam));
        assertEquals(Long.valueOf(11012), exam.correctOptions.get("1101"));
        ScoreDAO score = Realm.getDefaultInstance().where(ScoreDAO.class).equalTo("setId", 11L).findFirst();
        assertEquals(1, score.getCorrectAnswer());
        assertEquals(3, score.getTotalAttemptedQuestion());
        assertTrue(TestSupport.prefs().getBoolean("setSubmitted", false));
    }
}
