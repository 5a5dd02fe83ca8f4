/*
 * Wraps a single MediaPlayer in a lazily created singleton and keeps it in step with whichever
 * controls were attached last. setSource resets or creates the player, prepares the file
 * synchronously and refreshes the views; the play and pause handlers drive resume and pause, which
 * start or stop a main-thread Handler loop that repaints the position every 500 ms while audio
 * plays. The seek bar writes user moves back into the player. Each setter for a view also repaints
 * that view at once, so controls can be attached in any order before or after a source is set.
 */
package app.core.callbacks.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One MediaPlayer shared by the screens that play an audio file, together with the play and pause
 * buttons, the seek bar and the mm:ss time texts of the screen that set it up last. setSource
 * prepares a file without playing it; a tap on play or pause swaps the two buttons and then calls
 * playListeners or pauseListeners. release() drops the instance, so the next getInstance() makes a
 * new, empty one.
 */
public class AudioPlayer {
    private static final String TAG = AudioPlayer.class.getSimpleName();
    private static final long UPDATE_INTERVAL_MS = 500L;

    /**
     * Static and unsynchronized, so getInstance and release are meant to be called from the main
     * thread only.
     */
    private static AudioPlayer instance;

    /** The prepared file; null until setSource succeeds and again after release(). */
    public Uri source;
    public MediaPlayer mediaPlayer;
    public ImageView playButton;
    public ImageView pauseButton;
    public DiscreteSeekBar seekBar;
    public TextView runTime;
    public TextView totalTime;
    public List<View.OnClickListener> playListeners = new ArrayList<>();
    public List<View.OnClickListener> pauseListeners = new ArrayList<>();

    /**
     * Bound to the main looper so progressUpdater always runs where the views may be changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Each run repaints once and reposts itself only while playing, so the loop ends on its own
     * after a pause or completion.
     */
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            showPosition();
            if (isPlaying()) {
                handler.postDelayed(this, UPDATE_INTERVAL_MS);
            }
        }
    };

    public static AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    /**
     * Prepares uri for playing, without starting it, and forgets the listeners added for the
     * previous file. When the file cannot be prepared the error is logged and source stays null.
     */
    public void setSource(Context context, Uri uri) {
        // Order matters: updates stop and source is cleared before the player is touched, so a
        // failed prepare leaves no stale position loop and a null source that blocks play, pause
        // and seeking.
        stopUpdates();
        playListeners.clear();
        pauseListeners.clear();
        source = null;
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            // reset returns a reused player to its idle state, which setDataSource requires.
            mediaPlayer.reset();
        }
        // On completion the player stops itself, so this only stops the repaint loop, shows play
        // again and repaints the final position.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopUpdates();
                showButtons(false);
                showPosition();
            }
        });
        try {
            mediaPlayer.setDataSource(context, uri);
            mediaPlayer.prepare();
            source = uri;
        } catch (Exception e) {
            Log.e(TAG, "Could not prepare audio " + uri, e);
            // A player left in an error state is released and dropped, so the next setSource
            // starts with a new one.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // After a failure these show the play button and 00:00 for both times, because source is
        // null.
        showButtons(false);
        showDuration();
        showPosition();
    }

    public void setPlayButton(ImageView button) {
        playButton = button;
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (source == null) {
                    return;
                }
                resume();
                // Iterates over a copy so a listener can add or remove listeners during the
                // callback without a ConcurrentModificationException.
                for (View.OnClickListener listener : new ArrayList<>(playListeners)) {
                    listener.onClick(v);
                }
            }
        });
        // Shows the correct button right away, e.g. when a screen reattaches while audio is
        // already playing.
        showButtons(isPlaying());
    }

    public void setPauseButton(ImageView button) {
        pauseButton = button;
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (source == null) {
                    return;
                }
                pause();
                for (View.OnClickListener listener : new ArrayList<>(pauseListeners)) {
                    listener.onClick(v);
                }
            }
        });
        showButtons(isPlaying());
    }

    public void setSeekBar(DiscreteSeekBar bar) {
        seekBar = bar;
        bar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                // fromUser filters out the setProgress calls from showPosition, so the repaint
                // loop does not seek the player back to where it already is.
                if (fromUser && mediaPlayer != null && source != null) {
                    mediaPlayer.seekTo(value);
                    if (runTime != null) {
                        runTime.setText(format(value));
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
            }
        });
        showDuration();
        showPosition();
    }

    public void setRunTime(TextView view) {
        runTime = view;
        showPosition();
    }

    public void setTotalTime(TextView view) {
        totalTime = view;
        showDuration();
    }

    /** Starts or continues playing the prepared file; does nothing without one. */
    public void resume() {
        if (mediaPlayer == null || source == null) {
            return;
        }
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
        showButtons(true);
        startUpdates();
    }

    /** Pauses playing; safe when nothing is prepared or playing. */
    public void pause() {
        if (mediaPlayer != null && source != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        stopUpdates();
        showButtons(false);
        showPosition();
    }

    /** Frees the MediaPlayer and drops this instance; safe when nothing is prepared. */
    public void release() {
        stopUpdates();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        source = null;
        playListeners.clear();
        pauseListeners.clear();
        // The identity check leaves an instance created by a later getInstance in place if this
        // older one is released.
        if (instance == this) {
            instance = null;
        }
    }

    private boolean isPlaying() {
        return mediaPlayer != null && source != null && mediaPlayer.isPlaying();
    }

    private void startUpdates() {
        // Removing before posting keeps a single loop running when resume is called while already
        // playing.
        handler.removeCallbacks(progressUpdater);
        handler.post(progressUpdater);
    }

    private void stopUpdates() {
        handler.removeCallbacks(progressUpdater);
    }

    private void showButtons(boolean playing) {
        if (playButton != null) {
            playButton.setVisibility(playing ? View.GONE : View.VISIBLE);
        }
        if (pauseButton != null) {
            pauseButton.setVisibility(playing ? View.VISIBLE : View.GONE);
        }
    }

    private void showDuration() {
        int duration = (mediaPlayer != null && source != null) ? mediaPlayer.getDuration() : 0;
        // A zero duration, as with no source, leaves the seek bar's maximum unchanged rather than
        // setting it to 0.
        if (seekBar != null && duration > 0) {
            seekBar.setMax(duration);
        }
        if (totalTime != null) {
            totalTime.setText(format(duration));
        }
    }

    private void showPosition() {
        int position = (mediaPlayer != null && source != null) ? mediaPlayer.getCurrentPosition() : 0;
        if (seekBar != null) {
            seekBar.setProgress(position);
        }
        if (runTime != null) {
            runTime.setText(format(position));
        }
    }

    private static String format(int millis) {
        // Truncates to whole seconds and clamps negatives to 0, e.g. 125,900 ms gives 125 s and
        // "02:05"; minutes do not wrap, so 3,600,000 ms gives "60:00".
        int seconds = Math.max(millis, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
