/*
 * Robolectric tests that run the basic and advanced course screens against a StandInServer and
 * check what they show, start and cache. Each test starts the server and logs in through
 * TestSupport, builds activities and finds rows of the expandable list by their visible text, so
 * taps and checks follow the screen rather than fixed positions. Results are checked through the
 * rows shown, the intents recorded by the activity shadow, the latest dialog and the Realm cache.
 * Each cache helper opens its own Realm instance and closes it in finally. The server field is
 * shared with the @After hook, and a test that stops the server itself clears the field.
 */
package com.talsalin.eps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talsalin.eps.Modal.CourseAudioData;
import com.talsalin.eps.Modal.CoursePDFData;
import com.talsalin.eps.Modal.DAO.CourseDataDAO;
import com.talsalin.eps.Modal.DAO.CourseInfoDAO;
import com.talsalin.eps.Modal.DAO.CourseListDAO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import app.payment.action.BuyNowAdsFragment;
import io.realm.Realm;
import server.StandInServer;

/** Courses: both course lists online, from the cache and on errors; locked and open chapters. */
@RunWith(RobolectricTestRunner.class)
public class CourseTest {
    /**
     * Passed to TestSupport.loggedIn here and also by DownloaderTest, so both suites log in with
     * the same value.
     */
    static final long PHONE = 9812345678L;
    /**
     * The exact dialog text expected when no course data can be had, whether offline without a
     * cache or with the server unreachable; DownloaderTest reuses it.
     */
    static final String NO_CONNECTION = "Please check your internet connection and try again.";
    private StandInServer server;

    @After
    public void stopServer() {
        // Skipped when the test has already stopped the server and cleared the field.
        if (server != null) server.stop();
    }

    /**
     * Must run before any screen is built, because the screens load their lists during setup.
     */
    private void loggedIn() {
        server = TestSupport.startServer();
        TestSupport.loggedIn(server, PHONE, true);
    }

    /**
     * Reads the list field straight off the activity; any Activity that is not a
     * BasicCourseActivity is cast to AdvancedCourseActivity, and any other type throws
     * ClassCastException.
     */
    static ExpandableListView listOf(Activity screen) {
        return screen instanceof BasicCourseActivity ? ((BasicCourseActivity) screen).basicCourseExpandableListView
                : ((AdvancedCourseActivity) screen).advancedCourseExpandableListView;
    }

    /**
     * Depth-first walk that appends each TextView's text in layout order, so the last entry is the
     * last text the row nests; a view that is not a ViewGroup ends its branch.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (!(view instanceof ViewGroup)) return;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
    }

    /** Each row on screen by its last text: the course title in Latin letters, or the chapter title. */
    private static List<String> rows(ExpandableListView list) {
        // Only the rows the ExpandableListView currently holds as children are read, so rows not
        // laid out are not listed.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> rowTexts = new ArrayList<>();
            texts(list.getChildAt(i), rowTexts);
            // A row that holds no TextView would leave rowTexts empty, and get(-1) would throw.
            rows.add(rowTexts.get(rowTexts.size() - 1));
        }
        return rows;
    }

    /**
     * Polls until the shown rows equal the expected ones in exact order; the result is ignored,
     * and the assertEquals that follows reports both lists if the wait ran out. Extra, missing or
     * reordered rows all fail.
     */
    static void assertRows(Activity screen, String... expected) {
        TestSupport.waitFor(() -> rows(listOf(screen)).equals(Arrays.asList(expected)));
        assertEquals(Arrays.asList(expected), rows(listOf(screen)));
    }

    /** Taps the row on screen that shows the text. */
    static void tap(Activity screen, String text) {
        ExpandableListView list = listOf(screen);
        // The text doubles as the failure message when the row never appears.
        assertTrue(text, TestSupport.waitFor(() -> rows(list).contains(text)));
        // Child index and row index agree because rows() reads the same children in order; with
        // duplicate texts indexOf picks the top one.
        list.getChildAt(rows(list).indexOf(text)).performClick();
    }

    /**
     * Waits for a start recorded by the activity shadow, then takes it off the queue, so the next
     * call sees only later starts.
     */
    static Intent started(Activity screen) {
        assertTrue(TestSupport.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null));
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Clicks the positive button of the latest dialog; returns its label. */
    static String clickDialogButton() {
        // button1 is the AlertDialog positive button; its label is read before the click, which
        // may dismiss the dialog.
        Button button = ShadowDialog.getLatestDialog().findViewById(android.R.id.button1);
        String label = button.getText().toString();
        button.performClick();
        TestSupport.waitFor(() -> true);
        return label;
    }

    /** The intent DownloaderActivity gets when the user taps the chapter of the course. */
    static Intent chapterIntent(Class<? extends Activity> screenClass, String course, String chapter) {
        // Builds a fresh screen each time, expands the course and taps the chapter; DownloaderTest
        // feeds the returned intent to the downloader.
        Activity screen = Robolectric.buildActivity(screenClass).setup().get();
        tap(screen, course);
        tap(screen, chapter);
        Intent intent = started(screen);
        assertEquals(DownloaderActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** What the downloader is asked for: course, chapter folder, PDF paths and audio paths. */
    private static String describe(Intent intent) {
        // Each audio becomes id=url, e.g. 2011=/korean/AdvancedCourse/201/audio1.wav, so the list
        // prints as [2011=..., 2012=...].
        List<String> audios = new ArrayList<>();
        for (Object audio : (List<?>) intent.getSerializableExtra("courseAudios")) {
            audios.add(((CourseAudioData) audio).getAudioId() + "=" + ((CourseAudioData) audio).getAudioUrl());
        }
        String screen = intent.getComponent().getClassName();
        // Simple class name, then the string extras in a fixed order; an absent extra prints as
        // null, as with a basic chapter's workPdfUrl in "DownloaderActivity BasicCourse 102
        // /korean/BasicCourse/102/chapter2.pdf null []".
        return screen.substring(screen.lastIndexOf('.') + 1) + " " + intent.getStringExtra("course") + " "
                + intent.getStringExtra("chapter") + " " + intent.getStringExtra("pdfUrl") + " "
                + intent.getStringExtra("workPdfUrl") + " " + audios;
    }

    /** The cached course list: per course its title, lock and chapter titles (ordered by id, as the screens read it). */
    private static List<String> cachedCourses(long listId) {
        Realm realm = Realm.getDefaultInstance();
        try {
            List<String> out = new ArrayList<>();
            // findFirst gives null when nothing with that courseListId is cached yet, which yields
            // an empty list just below.
            CourseListDAO list = realm.where(CourseListDAO.class).equalTo("courseListId", listId).findFirst();
            if (list == null) return out;
            for (CourseDataDAO course : list.getCourseDataDAOList()) {
                List<String> chapters = new ArrayList<>();
                // The TreeSet orders the PDFs by their compareTo and drops any two that compare
                // equal, so a chapter stored twice shows once here; storedChapters is the helper
                // that shows repeats.
                for (CoursePDFData pdf : new TreeSet<>(course.getPdfs())) chapters.add(pdf.getTitle());
                // Example: an enabled course gives "Basic letters [Chapter 1, Chapter 2,
                // Dictionary]", a disabled one "Basic talk locked [Chapter 3]".
                out.add(course.getTitleInNepali() + (course.isEnabled() ? " " : " locked ") + chapters);
            }
            return out;
        } finally {
            realm.close();
        }
    }

    /** The cached chapter titles of the list as stored, course after course, repeats included. */
    private static List<String> storedChapters(long listId) {
        Realm realm = Realm.getDefaultInstance();
        try {
            List<String> out = new ArrayList<>();
            // Requires the list to be cached already: without the null check of cachedCourses, a
            // missing list throws NullPointerException here.
            for (CourseDataDAO course : realm.where(CourseListDAO.class).equalTo("courseListId", listId).findFirst()
                    .getCourseDataDAOList()) {
                for (CoursePDFData pdf : course.getPdfs()) out.add(pdf.getTitle());
            }
            return out;
        } finally {
            realm.close();
        }
    }

    /** Adds an open course of the list (type) to the server's catalogue, titled "New id", with one chapter. */
    private void addCourse(int type, long id) {
        // Every value derives from id: id 5 gives PDF id 500, title "Chapter 5", pdfUrl
        // "/korean/New/5.pdf" and course title "New 5".
        server.editCatalogue(catalogue -> {
            JsonObject pdf = new JsonObject();
            pdf.addProperty("id", id * 100);
            pdf.addProperty("title", "Chapter " + id);
            pdf.addProperty("pdfUrl", "/korean/New/" + id + ".pdf");
            JsonObject course = new JsonObject();
            course.addProperty("courseId", id);
            // Type 1 places the course in the basic list (courseListId 1) and type 2 in the
            // advanced one, as the later-visit test confirms.
            course.addProperty("type", type);
            course.addProperty("titleInNepali", "New " + id);
            course.addProperty("enabled", true);
            course.add("pdfs", new JsonArray());
            course.getAsJsonArray("pdfs").add(pdf);
            catalogue.getAsJsonArray("courses").add(course);
        });
    }

    /**
     * Returns the cached note text for a chapter id, or null when that chapter was never opened.
     */
    private static String cachedNote(long id) {
        Realm realm = Realm.getDefaultInstance();
        try {
            CourseInfoDAO note = realm.where(CourseInfoDAO.class).equalTo("id", id).findFirst();
            return note == null ? null : note.getData();
        } finally {
            realm.close();
        }
    }

    @Test
    public void advancedCoursesShowOneOpenAtATimeAreCachedAndUpdatedOnALaterVisit() {
        loggedIn();
        ActivityController<AdvancedCourseActivity> visit = Robolectric.buildActivity(AdvancedCourseActivity.class).setup();
        AdvancedCourseActivity screen = visit.get();
        // Collapsed course rows are matched by their Latin title, the last text of each row.
        assertRows(screen, "Advanced reading", "Advanced listening");
        // The progress dialog must be closed once the list has loaded.
        assertFalse(screen.progressDialog.isShowing());
        // The Korean title is a separate view on the row, found by id; rows() passes over it
        // because it is not the last text.
        TextView korean = listOf(screen).getChildAt(0).findViewById(R.id.courseTitleKorean);
        assertEquals("\uace0\uae09 \uc77d\uae30", korean.getText().toString());
        tap(screen, "Advanced reading");
        assertRows(screen, "Advanced reading", "Chapter 1", "Chapter 2", "Advanced listening");
        // Opening a second course collapses the first, so only Chapter 3 follows it.
        tap(screen, "Advanced listening");
        assertRows(screen, "Advanced reading", "Advanced listening", "Chapter 3");
        // Child 2 is the chapter row of the locked course, drawn at half opacity.
        assertEquals(0.5f, listOf(screen).getChildAt(2).getAlpha(), 0f);
        // Tapping the open course again collapses it.
        tap(screen, "Advanced listening");
        assertRows(screen, "Advanced reading", "Advanced listening");
        assertEquals(Arrays.asList("Advanced reading [Chapter 1, Chapter 2]", "Advanced listening locked [Chapter 3]"),
                cachedCourses(2L));

        // Index 2 is the course shown as Advanced reading and index 3 the one shown as Advanced
        // listening, as the assertions below confirm.
        server.editCatalogue(catalogue -> {
            JsonArray courses = catalogue.getAsJsonArray("courses");
            JsonObject reading = courses.get(2).getAsJsonObject();
            reading.addProperty("titleInNepali", "Reading");
            reading.getAsJsonArray("pdfs").get(0).getAsJsonObject().addProperty("title", "Letters");
            courses.get(3).getAsJsonObject().addProperty("enabled", true);
        });
        // The first screen is destroyed so that the next one is a fresh visit that loads from the
        // server again.
        visit.pause().stop().destroy();
        AdvancedCourseActivity later = Robolectric.buildActivity(AdvancedCourseActivity.class).setup().get();
        assertRows(later, "Reading", "Advanced listening");
        tap(later, "Reading");
        assertRows(later, "Reading", "Letters", "Chapter 2", "Advanced listening");
        // The cache follows the server: the new titles and the lifted lock replace the earlier
        // entries instead of being added beside them.
        assertEquals(Arrays.asList("Reading [Letters, Chapter 2]", "Advanced listening [Chapter 3]"), cachedCourses(2L));
    }

    @Test
    public void advancedCoursesOfflineComeFromTheCacheAndWithoutOneTheDialogClosesTheScreen() {
        loggedIn();
        ActivityController<AdvancedCourseActivity> online = Robolectric.buildActivity(AdvancedCourseActivity.class).setup();
        assertRows(online.get(), "Advanced reading", "Advanced listening");
        online.pause().stop().destroy();
        // From here the list can only come from the Realm cache the online visit filled.
        TestSupport.setOnline(false);
        ActivityController<AdvancedCourseActivity> cached = Robolectric.buildActivity(AdvancedCourseActivity.class).setup();
        AdvancedCourseActivity offline = cached.get();
        assertRows(offline, "Advanced reading", "Advanced listening");
        assertFalse(offline.progressDialog.isShowing());
        tap(offline, "Advanced reading");
        assertRows(offline, "Advanced reading", "Chapter 1", "Chapter 2", "Advanced listening");
        cached.pause().stop().destroy();

        Realm.resetForTests(); // the app's data cleared: nothing cached
        AdvancedCourseActivity empty = Robolectric.buildActivity(AdvancedCourseActivity.class).setup().get();
        // Offline with nothing cached, the connection dialog appears, and Close finishes the
        // screen rather than leaving it empty.
        assertEquals(NO_CONNECTION, TestSupport.dialogMessage());
        assertEquals("Close", clickDialogButton());
        assertTrue(empty.isFinishing());
    }

    @Test
    public void basicCoursesShowAreCachedAndLoadOfflineFromTheCache() {
        loggedIn();
        ActivityController<BasicCourseActivity> online = Robolectric.buildActivity(BasicCourseActivity.class).setup();
        assertRows(online.get(), "Basic letters", "Basic talk");
        tap(online.get(), "Basic letters");
        assertRows(online.get(), "Basic letters", "Chapter 1", "Chapter 2", "Dictionary", "Basic talk");
        assertEquals(Arrays.asList("Basic letters [Chapter 1, Chapter 2, Dictionary]", "Basic talk locked [Chapter 3]"),
                cachedCourses(1L));
        // A visit to the basic screen alone caches nothing under list 2.
        assertTrue(cachedCourses(2L).isEmpty());
        online.pause().stop().destroy();

        TestSupport.setOnline(false);
        BasicCourseActivity offline = Robolectric.buildActivity(BasicCourseActivity.class).setup().get();
        assertRows(offline, "Basic letters", "Basic talk");
        tap(offline, "Basic letters");
        assertRows(offline, "Basic letters", "Chapter 1", "Chapter 2", "Dictionary", "Basic talk");
    }

    @Test
    public void aLaterVisitCachesEachChapterOnceAndTheCoursesAddedSince() {
        loggedIn();
        assertRows(Robolectric.buildActivity(BasicCourseActivity.class).setup().get(), "Basic letters", "Basic talk");
        assertRows(Robolectric.buildActivity(AdvancedCourseActivity.class).setup().get(), "Advanced reading",
                "Advanced listening");
        addCourse(1, 5);
        addCourse(2, 6);
        // Courses added to the catalogue appear after the existing ones on the next visit.
        assertRows(Robolectric.buildActivity(BasicCourseActivity.class).setup().get(), "Basic letters", "Basic talk",
                "New 5");
        assertRows(Robolectric.buildActivity(AdvancedCourseActivity.class).setup().get(), "Advanced reading",
                "Advanced listening", "New 6");
        assertEquals(Arrays.asList("Basic letters [Chapter 1, Chapter 2, Dictionary]", "Basic talk locked [Chapter 3]",
                "New 5 [Chapter 5]"), cachedCourses(1L));
        // Each chapter is stored once although each screen was visited twice, so a later visit
        // does not append the known chapters again.
        assertEquals(Arrays.asList("Chapter 1", "Chapter 2", "Dictionary", "Chapter 3", "Chapter 5"), storedChapters(1L));
        assertEquals(Arrays.asList("Advanced reading [Chapter 1, Chapter 2]", "Advanced listening locked [Chapter 3]",
                "New 6 [Chapter 6]"), cachedCourses(2L));
        assertEquals(Arrays.asList("Chapter 1", "Chapter 2", "Chapter 3", "Chapter 6"), storedChapters(2L));
    }

    @Test
    public void lockedChapterOpensTheBuyNowSheet() {
        loggedIn();
        for (Class<? extends Activity> screenClass : Arrays.asList(AdvancedCourseActivity.class, BasicCourseActivity.class)) {
            Activity screen = Robolectric.buildActivity(screenClass).setup().get();
            // Chapter 3 is the chapter of the locked course on both screens.
            tap(screen, screenClass == BasicCourseActivity.class ? "Basic talk" : "Advanced listening");
            tap(screen, "Chapter 3");
            // A one-element array lets the lambda hand back the fragment it finds.
            BuyNowAdsFragment[] sheet = new BuyNowAdsFragment[1];
            assertTrue(TestSupport.waitFor(() -> {
                for (Fragment fragment : ((androidx.fragment.app.FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof BuyNowAdsFragment) sheet[0] = (BuyNowAdsFragment) fragment;
                }
                // Holds only once the fragment is added and its dialog is actually showing.
                return sheet[0] != null && sheet[0].getDialog() != null && sheet[0].getDialog().isShowing();
            }));
            List<String> shown = new ArrayList<>();
            texts(sheet[0].getView(), shown);
            assertEquals(Arrays.asList("This chapter is locked. Buy the course to open it."), shown);
            // A locked chapter opens the sheet and starts no activity.
            assertNull(shadowOf(screen).peekNextStartedActivity());
        }
    }

    @Test
    public void chapterFetchesItsNoteCachesItAndOpensTheDownloaderOnlineAndOffline() {
        loggedIn();
        AdvancedCourseActivity screen = Robolectric.buildActivity(AdvancedCourseActivity.class).setup().get();
        tap(screen, "Advanced reading");
        tap(screen, "Chapter 1");
        // describe() layout: screen, course folder, chapter id used as folder, notes PDF, words
        // PDF, then id=url per audio.
        String chapter1 = "DownloaderActivity AdvancedCourse 201 /korean/AdvancedCourse/201/chapter1.pdf "
                + "/korean/AdvancedCourse/201/words1.pdf [2011=/korean/AdvancedCourse/201/audio1.wav, "
                + "2012=/korean/AdvancedCourse/201/audio2.wav]";
        assertEquals(chapter1, describe(started(screen)));
        assertTrue(TestSupport.waitFor(() -> !screen.progressDialog.isShowing()));
        // Only the opened chapter's note is cached; Chapter 2 was never opened, so 202 has none.
        assertTrue(cachedNote(201L).contains("/korean/AdvancedCourse/201/words1.pdf"));
        assertNull(cachedNote(202L));

        TestSupport.setOnline(false);
        // Offline, Chapter 1 is served from its cached note and yields the same intent as online.
        tap(screen, "Chapter 1");
        assertEquals(chapter1, describe(started(screen)));
        // Chapter 2 has no cached note, so offline it shows the connection dialog; here Close only
        // dismisses it, and the list screen stays open with nothing started.
        tap(screen, "Chapter 2");
        assertEquals(NO_CONNECTION, TestSupport.dialogMessage());
        assertEquals("Close", clickDialogButton());
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).peekNextStartedActivity());
    }

    @Test
    public void basicChaptersGoToTheirFolderAndDictionaryPdfsToDict() {
        loggedIn();
        BasicCourseActivity screen = Robolectric.buildActivity(BasicCourseActivity.class).setup().get();
        tap(screen, "Basic letters");
        tap(screen, "Dictionary");
        // Dictionary goes to folder "dict" instead of a chapter id, with no words PDF and no
        // audios.
        String dictionary = "DownloaderActivity BasicCourse dict /korean/BasicCourse/dict/dictionary.pdf null []";
        assertEquals(dictionary, describe(started(screen)));
        tap(screen, "Chapter 2");
        assertEquals("DownloaderActivity BasicCourse 102 /korean/BasicCourse/102/chapter2.pdf null []",
                describe(started(screen)));
        // 104 is the Dictionary chapter, whose note is cached from the tap above.
        assertTrue(cachedNote(104L).contains("dictionary.pdf"));

        TestSupport.setOnline(false);
        tap(screen, "Dictionary");
        assertEquals(dictionary, describe(started(screen)));
        tap(screen, "Chapter 1");
        assertEquals(NO_CONNECTION, TestSupport.dialogMessage());
    }

    @Test
    public void expiredSessionAsksToLogInAgainAndAnUnreachableServerClosesTheList() {
        // The server runs but loggedIn is not called, so both screens get the expired-session
        // dialog.
        server = TestSupport.startServer();
        for (Class<? extends Activity> screenClass : Arrays.asList(AdvancedCourseActivity.class, BasicCourseActivity.class)) {
            Activity screen = Robolectric.buildActivity(screenClass).setup().get();
            assertTrue(TestSupport.waitFor(() -> TestSupport.dialogMessage() != null));
            assertEquals("Your account has been logged in from another device. Please Login Again.",
                    TestSupport.dialogMessage());
            assertEquals("Login", clickDialogButton());
            Intent login = started(screen);
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
            // NEW_TASK together with CLEAR_TASK starts login in a fresh task, leaving no course
            // screen to return to.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
            assertTrue(screen.isFinishing());
        }
        // Stopped and cleared so the @After hook skips it; the screens built next cannot reach the
        // server and show the connection message.
        server.stop();
        server = null;
        for (Class<? extends Activity> screenClass : Arrays.asList(AdvancedCourseActivity.class, BasicCourseActivity.class)) {
            Activity screen = Robolectric.buildActivity(screenClass).setup().get();
            assertTrue(TestSupport.waitFor(() -> NO_CONNECTION.equals(TestSupport.dialogMessage())));
            assertEquals("Close", clickDialogButton());
            assertTrue(screen.isFinishing());
        }
    }
}
