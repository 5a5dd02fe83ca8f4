/*
 * Checks the review screen reached from a submitted set: set 13 is taken with audio, one question
 * answered right and one wrong, and the result dialog's review button starts SetReview. It then
 * checks row status texts and option colors, shared audio playback across pause and resume, the
 * full-screen image intent, and that leaving releases the audio. AudioPlayer is a singleton shared
 * by exam and review, so tearDown releases it to keep its state out of other tests.
 */
package com.talsalin.eps;

import static com.talsalin.eps.ExamTest.app;
import static com.talsalin.eps.ExamTest.color;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;

import com.talsalin.eps.RecyclerViewAdapters.QuestionListReviewRecyclerAdapter;
import com.talsalin.eps.RecyclerViewAdapters.QuestionListReviewRecyclerAdapter.MyViewHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.core.callbacks.audio.AudioPlayer;
import server.StandInServer;

/** The review of a submitted set (SetReview), opened from the result dialog. */
@RunWith(RobolectricTestRunner.class)
public class ReviewTest {
    /**
     * Started inside the test rather than in a setup method, hence the null check in tearDown.
     */
    private StandInServer server;

    @After
    public void tearDown() {
        AudioPlayer.getInstance().release();
        if (server != null) server.stop();
    }

    @Test
    public void reviewShowsChosenAndCorrectOptionsWithAudioAndImageZoomAndBackCloses() {
        server = TestSupport.startServer();
        TestSupport.loggedIn(server, 9812345678L, true);
        ExamTest.audioFile();
        ActivityController<SetQuestionActivity> examController = ExamTest.open(ExamTest.setIntent(13, true, false, 10, 2, ExamTest.AUDIO));
        SetQuestionActivity exam = examController.get();
        assertTrue(TestSupport.waitFor(() -> AudioPlayer.getInstance().source != null));
        // Question 1 gets option 1 (right) and question 2 option 0 (wrong): 1 correct of 2 gives
        // 50%.
        ExamTest.tap(exam, 1, 1);
        ExamTest.tap(exam, 2, 0);
        assertEquals("Correct answers: 1|Attempted questions: 2|Total questions: 2|Score: 50%", ExamTest.results(exam));

        exam.resultDialog.findViewById(R.id.resultReview).performClick();
        Intent intent = shadowOf(exam).getNextStartedActivity();
        assertEquals(SetReview.class.getName(), intent.getComponent().getClassName());
        // Paused as the exam would be when the review starts; both answers are still held.
        examController.pause();
        assertEquals(2, exam.selectedOptions.size());

        ActivityController<SetReview> reviewController = Robolectric.buildActivity(SetReview.class, intent).setup();
        SetReview review = reviewController.get();
        // Row 0 is the category header; the two questions are rows 1 and 2.
        assertEquals("Model Set 13", review.title.getText().toString());
        assertEquals("Reading: choose the right answer.",
                ((MyViewHolder) ExamTest.row(review.questionRecyclerView, 0)).categoryText.getText().toString());
        MyViewHolder right = ExamTest.row(review.questionRecyclerView, 1);
        assertEquals("Correct", right.answerStatus.getText().toString());
        // The chosen right answer gets CORRECT_COLOR while other options stay transparent.
        assertEquals(QuestionListReviewRecyclerAdapter.CORRECT_COLOR, color(right.optionLayouts[1]));
        assertEquals(Color.TRANSPARENT, color(right.optionLayouts[0]));
        MyViewHolder wrong = ExamTest.row(review.questionRecyclerView, 2);
        assertEquals("Wrong", wrong.answerStatus.getText().toString());
        // A wrong choice gets WRONG_COLOR and the right option is still marked with CORRECT_COLOR.
        assertEquals(QuestionListReviewRecyclerAdapter.WRONG_COLOR, color(wrong.optionLayouts[0]));
        assertEquals(QuestionListReviewRecyclerAdapter.CORRECT_COLOR, color(wrong.optionLayouts[2]));

        // the set audio, already downloaded, plays here too
        assertTrue(TestSupport.waitFor(() -> AudioPlayer.getInstance().source != null));
        // The total time shows as minutes and seconds, e.g. 65 seconds as "01:05".
        assertEquals("01:05", review.totalTime.getText().toString());
        review.playButton.performClick();
        assertTrue(ExamTest.playing() && review.audioPlaying);
        // Playback continues across pause and resume of the review.
        reviewController.pause();
        reviewController.resume();
        assertTrue(ExamTest.playing());
        review.pauseButton.performClick();
        assertFalse(ExamTest.playing() || review.audioPlaying);

        ((MyViewHolder) ExamTest.row(review.questionRecyclerView, 1)).questionImage.performClick();
        Intent image = shadowOf(review).getNextStartedActivity();
        assertEquals(FullScreenImageViewer.class.getName(), image.getComponent().getClassName());
        // The image URL is the server_url resource followed by the image path of question 1 of set
        // 13.
        assertEquals(app().getString(R.string.server_url) + "/korean/ModelSet/Sets/Images/q1301.png", image.getStringExtra("image"));

        review.back.performClick();
        assertTrue(review.isFinishing());
        // Leaving the review clears the shared player's source.
        assertNull(AudioPlayer.getInstance().source);
    }
}
