/*
 * Implemented by the host of the review list; onAnswerChanged takes optionId before questionId,
 * the reverse of the core OptionSelectListener.
 */
package app.shared.common.listeners;

/**
 * Callbacks of the review list: a changed answer, a tapped image, and a tapped row item that
 * carries its image URL.
 */
public interface QuestionListListener {
    void onAnswerChanged(int questionPosition, int option, Long optionId, Long questionId);

    void onImageClick(String url);

    void onItemClick(String imageUrl);
}
