/*
 * Chapter viewer that renders two local PDFs in one RecyclerView and plays local audio files.
 * onCreate reads the paths and audio list from the intent, wires the tabs, prepares the first
 * audio through the shared AudioPlayer and starts loadPdfs, which opens the documents on a
 * single-thread executor and posts back to the main thread to attach an adapter. showingWords and
 * the two volatile adapters are the state shared by the tabs, the loader and onDestroy. The
 * destroyed flag keeps posted work away from a finished screen, and onDestroy queues closing the
 * documents on the same executor, behind the loading.
 */
package com.talsalin.eps;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.callbacks.audio.AudioPlayer;

import com.talsalin.eps.BasicPDFViewer.PdfPageAdapter;
import com.talsalin.eps.Modal.CourseAudioData;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows an advanced course chapter from its downloaded files: the notes PDF (extra pdfPath), the
 * words PDF (extra wordPDFPath, may be null) behind a second tab, and a player for the chapter's
 * audios (extra courseAudios, each audioUrl an absolute path).
 */
public class AdvancedPDFViewer extends AppCompatActivity {

    public ImageView back;
    public TextView notesTab;
    public TextView wordsTab;
    public RecyclerView pdfPages;
    public LinearLayout audioLayout;
    public Spinner audioSelector;
    public ImageView playButton;
    public ImageView pauseButton;
    public DiscreteSeekBar seekBar;
    public TextView runTime;
    public TextView totalTime;

    public String pdfPath;
    public String wordPDFPath;
    /**
     * Starts empty so setUpAudios can rely on isEmpty when the intent brings no list.
     */
    public List<CourseAudioData> courseAudios = new ArrayList<>();

    /**
     * Set on the PDF executor once each document is open; wordsAdapter stays null without a words
     * PDF.
     */
    public volatile PdfPageAdapter notesAdapter;
    public volatile PdfPageAdapter wordsAdapter;
    /**
     * The tab chosen last; a tap made before the documents open is remembered and applied when
     * loading ends.
     */
    public boolean showingWords;

    /**
     * Loads, renders and closes the documents, one task at a time.
     */
    public ExecutorService pdfExecutor;
    /**
     * Carries the loader's results to the main thread, the only place the views may be changed.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set in onDestroy; the runnables posted by the loader check it and do nothing once the screen
     * is gone.
     */
    public volatile boolean destroyed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advanced_pdf_viewer);
        back = findViewById(R.id.back);
        notesTab = findViewById(R.id.notesTab);
        wordsTab = findViewById(R.id.wordsTab);
        pdfPages = findViewById(R.id.pdfPages);
        audioLayout = findViewById(R.id.audioLayout);
        audioSelector = findViewById(R.id.audioSelector);
        playButton = findViewById(R.id.play);
        pauseButton = findViewById(R.id.pause);
        seekBar = findViewById(R.id.media_seekbar);
        runTime = findViewById(R.id.run_time);
        totalTime = findViewById(R.id.total_time);
        pdfPages.setLayoutManager(new LinearLayoutManager(this));

        pdfPath = getIntent().getStringExtra("pdfPath");
        wordPDFPath = getIntent().getStringExtra("wordPDFPath");
        // The cast is unchecked; a missing extra keeps the empty list assigned above.
        List<CourseAudioData> audios = (List<CourseAudioData>) getIntent().getSerializableExtra("courseAudios");
        if (audios != null) {
            courseAudios = audios;
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        notesTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPdf(false);
            }
        });
        wordsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPdf(true);
            }
        });
        // Without a words PDF there is nothing to switch to.
        wordsTab.setVisibility(wordPDFPath == null ? View.GONE : View.VISIBLE);
        // Runs before any PDF is open so the notes tab is marked as current from the start.
        showTabs();

        setUpAudios();
        loadPdfs();
    }

    /**
     * Opens both documents on the PDF executor, then shows the notes. A notes PDF that cannot be
     * opened ends the screen; a words PDF that cannot be opened only hides its tab.
     */
    public void loadPdfs() {
        // PDFBox needs its resources initialised with a context before any document is loaded.
        PDFBoxResourceLoader.init(getApplicationContext());
        // A single thread runs the load, render and close tasks in the order they are submitted,
        // which onDestroy depends on.
        pdfExecutor = Executors.newSingleThreadExecutor();
        // Read on the main thread and captured as a final local for the background task.
        final int width = getResources().getDisplayMetrics().widthPixels;
        pdfExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The executor is passed to the adapter so its page rendering queues on the
                    // same thread as loading and closing.
                    notesAdapter = PdfPageAdapter.load(new File(pdfPath), width, pdfExecutor);
                } catch (Throwable e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (destroyed) return;
                            Toast.makeText(AdvancedPDFViewer.this, "Could not open the file.", Toast.LENGTH_LONG).show();
                            finish();
                        }
                    });
                    // Returning skips the words PDF, since the screen is finishing anyway.
                    return;
                }
                if (wordPDFPath != null) {
                    try {
                        // A failure here only leaves wordsAdapter null, which the posted runnable
                        // below turns into a hidden tab.
                        wordsAdapter = PdfPageAdapter.load(new File(wordPDFPath), width, pdfExecutor);
                    } catch (Throwable ignored) {
                    }
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (destroyed) return;
                        // Example: the user taps the words tab during loading and the words PDF
                        // fails; showingWords is true but wordsAdapter is null, so showPdf(false)
                        // shows the notes and resets the tab state.
                        if (wordsAdapter == null) {
                            wordsTab.setVisibility(View.GONE);
                        }
                        showPdf(showingWords && wordsAdapter != null);
                    }
                });
            }
        });
    }

    /**
     * Shows the words PDF when words is true, else the notes PDF, once they are open.
     */
    public void showPdf(boolean words) {
        showingWords = words;
        showTabs();
        PdfPageAdapter adapter = words ? wordsAdapter : notesAdapter;
        // While an adapter is still null the list keeps what it shows, though the tabs are already
        // updated; the identity check avoids reattaching the adapter already in place, which would
        // rebind every visible page.
        if (adapter != null && pdfPages.getAdapter() != adapter) {
            pdfPages.setAdapter(adapter);
        }
    }

    /**
     * Marks the tab shown: full strength for the open PDF, faded for the other.
     */
    public void showTabs() {
        // For example, with the words tab chosen the notes tab drops to 0.5 alpha and the words
        // tab shows at 1.
        notesTab.setAlpha(showingWords ? 0.5f : 1f);
        wordsTab.setAlpha(showingWords ? 1f : 0.5f);
    }

    /**
     * Lists the audios ("Audio 1", "Audio 2", ...) in the selector; choosing one prepares it in the
     * shared AudioPlayer without playing it. Hidden when the chapter has no audio.
     */
    public void setUpAudios() {
        if (courseAudios.isEmpty()) {
            audioLayout.setVisibility(View.GONE);
            return;
        }
        List<String> names = new ArrayList<>();
        for (int i = 0; i < courseAudios.size(); i++) {
            // Names count from 1 while positions count from 0, e.g. the third entry is "Audio 3"
            // at position 2.
            names.add("Audio " + (i + 1));
        }
        ArrayAdapter<String> namesAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names);
        namesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        audioSelector.setAdapter(namesAdapter);
        audioSelector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                prepareAudio(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The first audio is prepared at once so the controls work before the selector reports any
        // selection.
        prepareAudio(0);
    }

    /**
     * Prepares audio number position (from 0) and ties the player to this screen's controls.
     */
    public void prepareAudio(int position) {
        // audioUrl is taken as an absolute file path, so Uri.fromFile gives a file: URI for it.
        Uri uri = Uri.fromFile(new File(courseAudios.get(position).getAudioUrl()));
        AudioPlayer player = AudioPlayer.getInstance();
        // The selector reports its first item once laid out; that one is prepared already.
        boolean prepared = uri.equals(player.source);
        if (!prepared) {
            // Pausing first stops the previous file and its repaint loop before setSource resets
            // the shared player.
            player.pause();
            player.setSource(this, uri);
        }
        // The controls are attached on every call, even when the file was already prepared, so the
        // shared player drives this screen's views even if another screen set it up last.
        player.setPlayButton(playButton);
        player.setPauseButton(pauseButton);
        player.setSeekBar(seekBar);
        player.setRunTime(runTime);
        player.setTotalTime(totalTime);
        // After setSource, source is null only if preparing failed; an already prepared file is
        // not warned about again.
        if (!prepared && player.source == null) {
            Toast.makeText(this, "Could not play this audio.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPause() {
        // Playback stops whenever the screen leaves the foreground, and it continues only after a
        // tap on play.
        AudioPlayer.getInstance().pause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Set first, so any load result still waiting on the main thread is ignored.
        destroyed = true;
        AudioPlayer.getInstance().pause();
        // release also drops the shared instance, so the next screen to use audio starts with a
        // new player.
        AudioPlayer.getInstance().release();
        // closed is set at once on the main thread, while the actual close waits behind any tasks
        // already on the executor.
        if (notesAdapter != null) notesAdapter.closed = true;
        if (wordsAdapter != null) wordsAdapter.closed = true;
        // The close task runs after the load task, so documents still loading are closed too.
        pdfExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (notesAdapter != null) notesAdapter.close();
                if (wordsAdapter != null) wordsAdapter.close();
            }
        });
        // shutdown still runs every queued task, the close task included, but accepts no new ones.
        pdfExecutor.shutdown();
        super.onDestroy();
    }
}
