/*
 * Shows a finished set's score in a dialog tied to the SetQuestionActivity that owns the answers.
 * The caller fills the four text fields before show(), because onCreate reads them only once.
 * Review passes the activity's questions and answer maps to SetReview, and Close sends the
 * activity its back-press handling.
 */
package com.talsalin.eps.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talsalin.eps.R;
import com.talsalin.eps.SetQuestionActivity;
import com.talsalin.eps.SetReview;

import java.io.Serializable;

/**
 * Result of a submitted set: correct, attempted and total questions and the percentage, set as
 * text by the caller before show(). Review opens SetReview with the questions, the chosen and the
 * correct options; Close leaves the question screen.
 */
public class SetResultDialog extends Dialog {
    /**
     * Source of the questions and answer maps for Review, and the screen that Close acts on.
     */
    public SetQuestionActivity activity;
    /**
     * Read only in onCreate. A value left null shows as the text "null", for example "Correct
     * answers: null".
     */
    public String totalAnswered;
    public String totalAttempted;
    public String totalQuestions;
    public String averagePercentage;

    public SetResultDialog(Context context, SetQuestionActivity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_result_dialog);
        TextView answeredText = findViewById(R.id.resultAnswered);
        TextView attemptedText = findViewById(R.id.resultAttempted);
        TextView totalText = findViewById(R.id.resultTotal);
        TextView averageText = findViewById(R.id.resultAverage);
        answeredText.setText("Correct answers: " + totalAnswered);
        attemptedText.setText("Attempted questions: " + totalAttempted);
        totalText.setText("Total questions: " + totalQuestions);
        averageText.setText("Score: " + averagePercentage + "%");

        findViewById(R.id.resultReview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Keeps the answers while SetReview is in front (see SetQuestionActivity.onPause).
                activity.resumed = true;
                Intent intent = new Intent(activity, SetReview.class);
                // These casts fail with a ClassCastException unless the activity's collections are
                // Serializable implementations.
                intent.putExtra("questionData", (Serializable) activity.questions);
                intent.putExtra("mapQuestionIdToOptionId", (Serializable) activity.selectedOptions);
                intent.putExtra("mapCorrectAnswersId", (Serializable) activity.correctOptions);
                intent.putExtra("audioUrl", activity.audioPath);
                intent.putExtra("title", activity.titleText);
                activity.startActivity(intent);
            }
        });
        findViewById(R.id.resultClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through the activity's own back handling rather than only dismissing this
                // dialog.
                activity.onBackPressed();
            }
        });
    }
}
