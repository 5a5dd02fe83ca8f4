package app.callbacks.click;

/**
 * What a course list screen does for taps in its CourseAdapter.
 */
public interface CourseClickListener {

    /**
     * Called for a chapter of a locked course; false shows the buy prompt.
     */
    void showLoginPrompt(boolean isLoggedIn);

    /**
     * Opens chapter chapterNo (1-based position in its course), whose PDF has the given id.
     */
    void openCourseInfo(int chapterNo, Long id);

    /**
     * Expands or collapses the course at groupPosition.
     */
    void toggleGroup(int groupPosition);
}
