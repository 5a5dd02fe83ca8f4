/*
 * Robolectric tests for DownloaderActivity and the two PDF viewers it opens. Each test is logged
 * in before it runs, takes a chapter intent from CourseTest.chapterIntent, runs the downloader on
 * it and builds the viewer from the intent the downloader starts. Storage permission is granted
 * inside each test, because one test checks the refused case first. Pages are checked through the
 * shapes Robolectric records on the rendered bitmap rather than pixels, and audio through
 * ShadowMediaPlayer with registered durations and the AudioPlayer singleton.
 */
package com.talsalin.eps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talsalin.eps.Modal.CourseAudioData;

import org.junit.After;
import org.junit.Before;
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
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.core.callbacks.audio.AudioPlayer;
import server.StandInServer;

/** The downloader and the PDF viewers it opens. */
@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {
    /**
     * Folder of the Advanced reading Chapter 1 files under storage, and the key prefix of their
     * entries in audioSizeMap.
     */
    private static final String CHAPTER = "/korean/AdvancedCourse/201/";
    private StandInServer server;

    /**
     * Runs before every test; the refused-storage test later stops this server itself and clears
     * the field.
     */
    @Before
    public void loggedIn() {
        server = TestSupport.startServer();
        TestSupport.loggedIn(server, CourseTest.PHONE, true);
    }

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    /**
     * Granted on the application shadow before the downloader is built, so it makes no permission
     * request.
     */
    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static Intent advancedChapter() {
        return CourseTest.chapterIntent(AdvancedCourseActivity.class, "Advanced reading", "Chapter 1");
    }

    private static String storage() {
        // Downloaded files land under the app's external files dir; every expected path is this
        // root plus the server path.
        return RuntimeEnvironment.getApplication().getExternalFilesDir("").getAbsolutePath();
    }

    /** Runs the downloader for the chapter; returns the viewer it opens. */
    private static Intent downloaded(Intent chapter) {
        // setup runs the downloader's whole start; the viewer intent is then taken off the queue
        // by CourseTest.started.
        ActivityController<DownloaderActivity> downloader = Robolectric.buildActivity(DownloaderActivity.class, chapter).setup();
        Intent viewer = CourseTest.started(downloader.get());
        // The downloader finishes once it has handed over to the viewer.
        assertTrue(downloader.get().isFinishing());
        return viewer;
    }

    private static List<String> audioPaths(Intent viewer) {
        List<String> paths = new ArrayList<>();
        for (Object audio : (List<?>) viewer.getSerializableExtra("courseAudios")) {
            paths.add(((CourseAudioData) audio).getAudioUrl());
        }
        return paths;
    }

    /** The shapes pdfbox drew on a page (Robolectric's legacy canvas records them). */
    private static List<String> drawnShapes(Bitmap page) {
        List<String> shapes = new ArrayList<>();
        // Each drawing call is one line of the shadow's description; only lines starting with
        // "Path " are kept.
        for (String line : shadowOf(page).getDescription().split("\\n")) {
            if (line.startsWith("Path ")) shapes.add(line);
        }
        return shapes;
    }

    /**
     * Waits until the first page row shows the stand-in's PDF of that name: its coloured band,
     * then one glyph outline per letter of the name; returns the page picture.
     */
    private static Bitmap shownPage(RecyclerView pages, String fileName) {
        Bitmap[] page = new Bitmap[1];
        // page[0] is assigned inside the condition, so the asserts below can still inspect the
        // last bitmap seen after a timeout.
        TestSupport.waitFor(() -> pages.getChildCount() > 0
                && ((ImageView) pages.getChildAt(0)).getDrawable() instanceof BitmapDrawable
                && (page[0] = ((BitmapDrawable) ((ImageView) pages.getChildAt(0)).getDrawable()).getBitmap()) != null
                && drawnShapes(page[0]).size() == 1 + fileName.length());
        assertTrue(fileName, page[0] != null);
        List<String> shapes = drawnShapes(page[0]);
        assertEquals(1 + fileName.length(), shapes.size());
        // The band is the rectangle from (20,120) to (280,170).
        assertEquals("Path [Point(20.0,120.0,MOVE_TO), Point(280.0,120.0,LINE_TO), Point(280.0,170.0,LINE_TO), "
                + "Point(20.0,170.0,LINE_TO)]", shapes.get(0));
        return page[0];
    }

    @Test
    public void downloadsMissingAndChangedFilesStoresTheirSizesSkipsCompleteOnesAndOpensTheViewer() {
        grantStorage();
        Intent viewer = downloaded(advancedChapter());
        // A ProgressDialog must have been shown during the download.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog));
        assertEquals(AdvancedPDFViewer.class.getName(), viewer.getComponent().getClassName());
        String dir = storage() + CHAPTER;
        assertEquals(dir + "chapter1.pdf", viewer.getStringExtra("pdfPath"));
        assertEquals(dir + "words1.pdf", viewer.getStringExtra("wordPDFPath"));
        assertEquals(Arrays.asList(dir + "audio1.wav", dir + "audio2.wav"), audioPaths(viewer));
        // audioSizeMap in prefs is JSON mapping each server path to its file size in bytes.
        Map<String, Integer> sizes = new Gson().fromJson(TestSupport.prefs().getString("audioSizeMap", null),
                new TypeToken<Map<String, Integer>>() { }.getType());
        for (String file : Arrays.asList("chapter1.pdf", "words1.pdf", "audio1.wav", "audio2.wav")) {
            long length = new File(dir + file).length();
            assertTrue(file, length > 100);
            // Each stored size equals the file length on disk, keyed by the server path, e.g.
            // "/korean/AdvancedCourse/201/audio1.wav".
            assertEquals(file, (Integer) (int) length, sizes.get(CHAPTER + file));
        }

        File notes = new File(dir + "chapter1.pdf");
        File words = new File(dir + "words1.pdf");
        long wordsLength = words.length();
        // The notes file keeps its length but gets a new timestamp, while the words file is cut to
        // 40 bytes so that its size no longer matches.
        assertTrue(notes.setLastModified(1_000_000L));
        try (RandomAccessFile cut = new RandomAccessFile(words, "rw")) {
            cut.setLength(40);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        ActivityController<DownloaderActivity> again = Robolectric.buildActivity(DownloaderActivity.class, advancedChapter()).setup();
        // Only the size mismatch causes a new download; the changed timestamp of the notes file
        // alone does not.
        assertEquals(Arrays.asList(CHAPTER + "words1.pdf"), again.get().filesToDownload);
        assertEquals(AdvancedPDFViewer.class.getName(), CourseTest.started(again.get()).getComponent().getClassName());
        // The words file is back to full length, and the notes file was not rewritten because its
        // timestamp is still the one set above.
        assertEquals(wordsLength, words.length());
        assertEquals(1_000_000L, notes.lastModified());
    }

    @Test
    public void refusedStorageOrFailedDownloadSaysWhyAndClosesTheScreen() {
        Intent chapter = advancedChapter();
        // Storage is not granted yet, so the downloader asks for it.
        DownloaderActivity refused = Robolectric.buildActivity(DownloaderActivity.class, chapter).setup().get();
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        assertArrayEquals(storage, shadowOf(refused).getLastRequestedPermission().requestedPermissions);
        // The result is delivered by hand with the permission denied.
        refused.onRequestPermissionsResult(112, storage, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("The app was not allowed to write to your storage.", ShadowToast.getTextOfLatestToast());
        assertTrue(refused.isFinishing());
        // Robolectric records the permission request as a started activity; taking it off first
        // lets the peek below see only later starts.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(refused).getNextStartedActivity().getAction());
        assertNull(shadowOf(refused).peekNextStartedActivity());

        grantStorage();
        // With the server stopped the download fails, and the connection dialog follows.
        server.stop();
        server = null;
        DownloaderActivity failed = Robolectric.buildActivity(DownloaderActivity.class, chapter).setup().get();
        assertTrue(TestSupport.waitFor(() -> CourseTest.NO_CONNECTION.equals(TestSupport.dialogMessage())));
        assertEquals("Close", CourseTest.clickDialogButton());
        assertTrue(failed.isFinishing());
        assertNull(shadowOf(failed).peekNextStartedActivity());
    }

    @Test
    public void basicViewerShowsThePagesOfTheDownloadedPdf() {
        grantStorage();
        Intent viewer = downloaded(CourseTest.chapterIntent(BasicCourseActivity.class, "Basic letters", "Chapter 1"));
        assertEquals(BasicPDFViewer.class.getName(), viewer.getComponent().getClassName());
        assertEquals(storage() + "/korean/BasicCourse/101/chapter1.pdf", viewer.getStringExtra("wordPDFPath"));
        BasicPDFViewer screen = Robolectric.buildActivity(BasicPDFViewer.class, viewer).setup().get();
        Bitmap page = shownPage(screen.pdfPages, "chapter1.pdf");
        // The PDF has one page, so the adapter has one row.
        assertEquals(1, screen.pdfPages.getAdapter().getItemCount());
        int width = screen.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, page.getWidth());
        // The page is drawn at full screen width with a height of two thirds of it, allowing a
        // difference of 1 for the rounding of width * 2 / 3.
        assertEquals(width * 2 / 3, page.getHeight(), 1);
    }

    @Test
    public void advancedViewerShowsNotesAndWordsAndPlaysAndPausesTheAudios() {
        grantStorage();
        Intent viewer = downloaded(advancedChapter());
        List<Uri> audios = new ArrayList<>();
        for (String path : audioPaths(viewer)) {
            audios.add(Uri.fromFile(new File(path)));
            // Each file's path is registered with a duration of 61 000 ms, which the viewer shows
            // as 01:01.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), audios.get(audios.size() - 1)),
                    new ShadowMediaPlayer.MediaInfo(61_000, 0));
        }
        ActivityController<AdvancedPDFViewer> controller = Robolectric.buildActivity(AdvancedPDFViewer.class, viewer).setup();
        AdvancedPDFViewer screen = controller.get();
        shownPage(screen.pdfPages, "chapter1.pdf");
        // The notes adapter is shown first; the words tab swaps in a different adapter on the same
        // RecyclerView.
        assertSame(screen.notesAdapter, screen.pdfPages.getAdapter());
        assertEquals(View.VISIBLE, screen.wordsTab.getVisibility());
        screen.wordsTab.performClick();
        assertSame(screen.wordsAdapter, screen.pdfPages.getAdapter());
        shownPage(screen.pdfPages, "words1.pdf");
        assertEquals(1, screen.wordsAdapter.getItemCount());

        assertEquals(2, screen.audioSelector.getCount());
        assertEquals("01:01", screen.totalTime.getText().toString());
        // The first audio is loaded into AudioPlayer on start, before any tap.
        assertEquals(audios.get(0), AudioPlayer.getInstance().source);
        screen.playButton.performClick();
        assertTrue(AudioPlayer.getInstance().mediaPlayer.isPlaying());
        // Play and pause buttons swap visibility, so only one of them is visible at a time.
        assertEquals(View.VISIBLE, screen.pauseButton.getVisibility());
        assertEquals(View.GONE, screen.playButton.getVisibility());
        screen.pauseButton.performClick();
        assertTrue(!AudioPlayer.getInstance().mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, screen.playButton.getVisibility());
        // Selecting the second entry loads its file, which is checked by polling the player's
        // source.
        screen.audioSelector.setSelection(1);
        assertTrue(TestSupport.waitFor(() -> audios.get(1).equals(AudioPlayer.getInstance().source)));
        controller.pause().stop().destroy();
        // Destroying the viewer leaves AudioPlayer with no source.
        assertNull(AudioPlayer.getInstance().source);
    }
}
