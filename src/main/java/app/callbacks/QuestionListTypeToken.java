/*
 * Gson type token for List<QuestionData>. Subclassing keeps the generic element type available at
 * runtime, so question lists parse into QuestionData objects.
 */
package app.callbacks;

import com.google.gson.reflect.TypeToken;
import com.talsalin.eps.Modal.QuestionData;
import com.talsalin.eps.SetQuestionActivity;

import java.util.List;

public class QuestionListTypeToken extends TypeToken<List<QuestionData>> {
    public QuestionListTypeToken(SetQuestionActivity activity) {}
}
