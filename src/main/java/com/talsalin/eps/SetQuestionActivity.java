/*
 * Runs one timed or untimed question set: it loads the questions from the server, or from a Realm
 * cache when offline, shows them in a list where each question has four options, and then scores
 * the chosen answers locally or sends them to the server. The chosen answers live in
 * selectedOptions, keyed by question id as a string. They and the remaining countdown time are
 * written to SharedPreferences in onPause and onDestroy and read back in onCreate, so an
 * unfinished attempt resumes where it stopped. When an audio path arrives in the intent,
 * prepareAudio either plays an already downloaded file whose length matches the recorded size or
 * starts DownloadAudioTask, which downloads it and then calls playAudio. onCreate must set
 * storageDir and audioPath before any audio step runs, because every file path is built by joining
 * those two strings.
 */
package com.talsalin.eps;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talsalin.eps.Dialog.SetResultDialog;
import com.talsalin.eps.Modal.AnswerValidationDTO;
import com.talsalin.eps.Modal.DAO.QuestionDAO;
import com.talsalin.eps.Modal.DAO.ScoreDAO;
import com.talsalin.eps.Modal.QuestionData;
import com.talsalin.eps.Modal.QuestionResponse;
import com.talsalin.eps.Modal.ReportData;
import com.talsalin.eps.Modal.SubmissionResponse;
import com.talsalin.eps.RecyclerViewAdapters.QuestionListRecyclerAdapter;

import app.callbacks.SubmitClickListener;
import app.callbacks.BackClickListener;
import app.core.callbacks.listeners.OptionSelectListener;
import app.callbacks.SetQuestionObserver;
import app.callbacks.SetQuestionRetryObserver;
import app.core.callbacks.OnlineSetQuestionCountdownTimer;
import app.core.callbacks.OnlineQuestionCountdownTimer;
import app.callbacks.QuestionLoginRedirectListener;
import app.callbacks.SubmissionObserver;
import app.callbacks.QuestionListTypeToken;
import app.callbacks.SetQuestionCountdownTimer;
import app.callbacks.QuestionCountdownTimer;
import app.core.callbacks.listeners.FullScreenImageListener;
import app.network.api.ApiService;
import app.common.net.client.ApiClient;
import app.core.callbacks.audio.AudioPlayer;

import io.realm.Realm;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * The question adapter is built with this activity as its second argument. Through these two
 * interfaces it can open an image full screen or report which option was tapped.
 */
public class SetQuestionActivity extends AppCompatActivity implements FullScreenImageListener, OptionSelectListener {

    @BindView(R.id.submit)
    public FloatingActionButton submit;
    @BindView(R.id.questionList)
    public RecyclerView questionList;
    @BindView(R.id.back)
    public LinearLayout back;
    @BindView(R.id.play_button)
    public ImageView playButton;
    @BindView(R.id.pause_button)
    public ImageView pauseButton;
    @BindView(R.id.total_time)
    public TextView totalTime;
    @BindView(R.id.run_time)
    public TextView runTime;
    @BindView(R.id.seek_bar)
    public DiscreteSeekBar seekBar;
    @BindView(R.id.audio_progress_bar)
    public ProgressBar audioProgressBar;
    @BindView(R.id.title_view)
    public TextView title;
    @BindView(R.id.time_text)
    public TextView timeText;

    /**
     * The starting value of the correct-answer counter in offline scoring.
     */
    public static final int ZERO = 0;
    public String titleText;
    /**
     * Stays empty until onCreate sets it to the app's external files directory. Every audio path
     * is appended to this string, so it must be set before any file is checked.
     */
    public String storageDir = "";
    public String audioPath = null; // relative path of audio file
    /**
     * Set and cleared by the play and pause listeners registered in playAudio. onResume reads it
     * to decide whether to restart playback.
     */
    public boolean audioPlaying = false;
    public SharedPreferences prefs;
    public List<QuestionData> questions = new ArrayList<>();
    /**
     * Maps a set id string to that set's answers (question id string to option id). The whole map
     * is saved as JSON under "setOption", so answers for several unfinished sets are kept side by
     * side.
     */
    public Map<String, Map<String, Long>> optionsBySet = new HashMap<>();
    /**
     * Holds this set's answers only. It is non-empty once any option is picked, and the submit
     * button and all save-on-pause logic depend on that.
     */
    public Map<String, Long> selectedOptions = new HashMap<>();
    /**
     * Filled only by offline scoring with each answered question's correct option id. It is reset
     * after submission.
     */
    public Map<String, Long> correctOptions = new HashMap<>();
    /**
     * Maps a set id to the milliseconds left on its timer. It is saved as "countDownMillisMap" and
     * removed for a set once that set is submitted.
     */
    public Map<Long, Long> countDownMillis = new HashMap<>();
    public Gson gson = new Gson();
    /**
     * Once true, onPause and onDestroy stop saving progress and instead erase this set's stored
     * answers and time.
     */
    public boolean submitted = false;
    /**
     * Updated on each tick of the timer built in onResume. onPause and onDestroy save it as the
     * time left.
     */
    public long remainingMillis = 0L;
    /**
     * Restored in onCreate for this set. A non-zero value starts the resuming timer class instead
     * of the full-length one.
     */
    public long savedCountDown = 0L;
    public boolean useTime = true;
    public QuestionListRecyclerAdapter adapter;
    public CountDownTimer timer;
    public DownloadAudioTask downloadTask = null;
    /**
     * Maps a relative audio path to the byte length recorded after a complete download. It is a
     * concurrent map because DownloadAudioTask writes it on a background thread while the UI
     * thread reads and serializes it.
     */
    public Map<String, Integer> audioSizes = new ConcurrentHashMap<>();
    /**
     * Used as the denominator of the offline percentage, so it comes from the intent and not from
     * the loaded list length.
     */
    public int numQuestions = 50;
    public Long modelSetId;
    public Realm realm;
    public ProgressDialog progressDialog;
    public Disposable subscription;
    /**
     * Polled by the download loop on its background thread, which stops and deletes the partial
     * file once this turns true.
     */
    public boolean destroyed = false;
    public boolean ads = false;
    /**
     * The time limit in minutes. It is multiplied by 60000 when a full-length timer starts.
     */
    public int countDownTime = 0;
    /**
     * Reset to false in every onResume. onPause clears stored progress only when this is false and
     * the set has been submitted.
     */
    public boolean resumed = false;
    public SetResultDialog resultDialog;

    /**
     * Shows a dialog that cannot be cancelled and whose only button hands control to
     * QuestionLoginRedirectListener. It is static and takes the activity explicitly, so code
     * outside this class can show it.
     */
    public static void showLoginDialog(SetQuestionActivity activity, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("Login", new QuestionLoginRedirectListener(activity));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Handles a server response. It stores the list, caches it as JSON in Realm for offline use,
     * numbers the questions, marks saved answers, installs the adapter and, for timed sets, starts
     * the timer. It reads modelSetId, selectedOptions and savedCountDown, so onCreate must have
     * filled those first.
     */
    public static void onQuestionsLoaded(SetQuestionActivity activity, QuestionResponse response) {
        activity.questions = response.getData();
        // The cache holds one record per set, found by its setId, and is created on the first
        // successful load.
        QuestionDAO record = activity.realm.where(QuestionDAO.class).equalTo("setId", activity.modelSetId).findFirst();
        if (record == null) {
            // createObject needs an open write transaction, and Realm rejects beginning a second
            // one on the same instance. So a transaction is begun only when none is open.
            if (!activity.realm.isInTransaction()) {
                activity.realm.beginTransaction();
            }
            record = activity.realm.createObject(QuestionDAO.class, activity.modelSetId);
        } else if (!activity.realm.isInTransaction()) {
            activity.realm.beginTransaction();
        }
        // Overwrites any earlier cached list for this set. The offline branch of onCreate later
        // reads exactly this JSON back.
        record.setData(activity.gson.toJson(activity.questions));
        activity.realm.commitTransaction();
        // Category rows are headers and get no number. For example, the rows [category, q, q,
        // category, q] number the three questions 1, 2 and 3.
        int i = 1;
        for (QuestionData model : activity.questions) {
            if (!model.isCategory()) {
                model.setQuestionNo(i++);
                //check if option already selected
                Long selOption = activity.selectedOptions.get(model.getQuestionId() + "");
                if (selOption != null) {
                    // Each non-category question must carry at least four options, because get(3)
                    // throws on a shorter list.
                    Long o1 = model.getOptions().get(0).getOptionId();
                    Long o2 = model.getOptions().get(1).getOptionId();
                    Long o3 = model.getOptions().get(2).getOptionId();
                    Long o4 = model.getOptions().get(3).getOptionId();
                    if (selOption.equals(o1)) {
                        model.setOpASel(true);
                    } else if (selOption.equals(o2)) {
                        model.setOpBSel(true);
                    } else if (selOption.equals(o3)) {
                        model.setOpCSel(true);
                    } else if (selOption.equals(o4)) {
                        model.setOpDSel(true);
                    } else {
                        // A stored option id that matches none of the four options clears every
                        // selection flag on that question.
                        model.setOpASel(false);
                        model.setOpBSel(false);
                        model.setOpCSel(false);
                        model.setOpDSel(false);
                    }
                }
            }
        }
        activity.adapter = new QuestionListRecyclerAdapter(activity.questions, activity);
        activity.questionList.setAdapter(activity.adapter);
        // A saved remaining time resumes the attempt. Otherwise the full limit is used: for
        // example, 50 minutes gives 3,000,000 ms, ticking every 1000 ms.
        if (activity.useTime) {
            if (activity.savedCountDown != 0L) {
                activity.timer = new OnlineSetQuestionCountdownTimer(activity,
                        activity.savedCountDown, 1000L).start();
            } else {
                activity.timer = new OnlineQuestionCountdownTimer(activity,
                        activity.countDownTime * 60000, 1000L).start();
            }
        }
    }

    /**
     * Builds the screen and reads the intent and stored progress. It then either rebuilds the set
     * from the Realm cache when offline or asks the server for it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_question);
        // This is the app-specific external directory, and it becomes the root for every audio
        // path.
        File dir = getExternalFilesDir("");
        storageDir = dir.getAbsolutePath();
        realm = Realm.getDefaultInstance();
        // FLAG_SECURE blocks screenshots and screen recording of the questions and hides the
        // window content in the recent-apps view.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        // Binding must come before any use of the annotated views below, since they are null until
        // then.
        ButterKnife.bind(this, getWindow().getDecorView());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getApplicationContext());
        questionList.setLayoutManager(layoutManager);
        questionList.setItemAnimator(new DefaultItemAnimator());
        seekBar.setScrubberColor(Color.parseColor("#FF4D91"));
        seekBar.setTrackColor(Color.parseColor("#FF4D91"));
        seekBar.setThumbColor(Color.parseColor("#FF4D91"), Color.parseColor("#FF4D91"));
        // Shows submit once the list is scrolled near its end and at least one answer exists. For
        // example, with 52 rows and the last visible position at 50, 50 + 2 >= 52 shows it.
        // Anywhere else the button is hidden.
        questionList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager llManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int total = llManager.getItemCount();
                // show the submit button near the end of the list
                boolean end = llManager.findLastVisibleItemPosition() + 2 >= total;
                if (total > 0 && end) {
                    if (!selectedOptions.isEmpty()) {
                        submit.show();
                    }
                } else {
                    submit.hide();
                }

            }
        });

        // Restores recorded download sizes. If Gson yields null, an empty map is used so later
        // containsKey calls have a map to work on.
        String mapAsString = prefs.getString("audioSizeMap", null);
        if (mapAsString != null) {
            Type t = new TypeToken<ConcurrentHashMap<String, Integer>>() {
            }.getType();
            audioSizes = gson.fromJson(mapAsString, t);
            if (audioSizes == null) {
                audioSizes = new ConcurrentHashMap<>();
            }
        }

        // Falls back to set id 1 when the intent carries none.
        modelSetId = getIntent().getLongExtra("modelSetId", 1L);
        audioPath = getIntent().getStringExtra("audioUrl");
        // Only a path that stays inside storageDir after canonical resolution is kept. Any other
        // path is dropped, so no audio is prepared or downloaded.
        if (audioPath != null && !isInsideStorageDir(audioPath)) {
            Log.e(SetQuestionActivity.class.getSimpleName(), "Invalid audio path");
            audioPath = null;
        }
        if (audioPath != null) {
            prepareAudio();
        }
        // The intent default is false, so a set is untimed unless the caller asks for a timer.
        // This replaces the field's initial true.
        useTime = getIntent().getBooleanExtra("useTime", false);
        if (useTime) {
            timeText.setVisibility(View.VISIBLE);
        } else {
            timeText.setVisibility(View.GONE);
        }
        numQuestions = getIntent().getIntExtra("numQuestions", 50);
        countDownTime = getIntent().getIntExtra("countDownTime", 0);
        ads = getIntent().getBooleanExtra("ads", false);
        titleText = getIntent().getStringExtra("title");
        title.setText(titleText);
        back.setOnClickListener(new BackClickListener(this));
        // Restores this set's unfinished answers. If other sets have saved answers but this one
        // has none, an empty map is used.
        String result = prefs.getString("setOption", null);
        if (result != null) {
            Type type = new TypeToken<Map<String, Map<String, Long>>>() {
            }.getType();
            optionsBySet = gson.fromJson(result, type);
            selectedOptions = optionsBySet.get("" + modelSetId);
            if (selectedOptions == null) {
                selectedOptions = new HashMap<>();
            }
        }
        // Restores this set's remaining time.
        String t = prefs.getString("countDownMillisMap", null);
        if (t != null) {
            Type type1 = new TypeToken<Map<Long, Long>>() {
            }.getType();
            countDownMillis = gson.fromJson(t, type1);
            if (countDownMillis != null) {
                try {
                    // A missing entry makes get return null, and unboxing null into the long field
                    // throws. The catch turns that case into 0, meaning no saved time.
                    savedCountDown = countDownMillis.get(modelSetId);
                } catch (Exception e) {
                    savedCountDown = 0L;
                }
            }
        }
        submit.setOnClickListener(new SubmitClickListener(this));
        Long setId = modelSetId;
        // The dialog cannot be cancelled, so the screen stays blocked until the questions are
        // ready.
        progressDialog = new ProgressDialog(SetQuestionActivity.this);
        progressDialog.setIndeterminate(true);
        progressDialog.setTitle("Preparing...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setProgressNumberFormat(null);
        progressDialog.setProgressPercentFormat(null);
        progressDialog.setCancelable(false);

        progressDialog.show();
        if (!ApiClient.isOnline(SetQuestionActivity.this)) {
            //if offline mode
            //check if questionSet was loaded previously
            //if yes => load from there and restore previously selected options
            //else show error message
            QuestionDAO record = realm.where(QuestionDAO.class).equalTo("setId", setId).findFirst();

            if (record != null) {
                String modelData = record.getData();
                if (modelData != null && !modelData.isEmpty()) {
                    Type type = new QuestionListTypeToken(SetQuestionActivity.this).getType();
                    // Rebuilds the list from the JSON that onQuestionsLoaded cached. Numbering and
                    // restoring selections then follow the same rules as the online path.
                    questions = gson.fromJson(modelData, type);
                    int i = 1;
                    for (QuestionData model : questions) {
                        if (!model.isCategory()) {
                            model.setQuestionNo(i++);
                            //check if option already selected
                            Long selOption = selectedOptions.get(model.getQuestionId() + "");
                            if (selOption != null) {
                                Long o1 = model.getOptions().get(0).getOptionId();
                                Long o2 = model.getOptions().get(1).getOptionId();
                                Long o3 = model.getOptions().get(2).getOptionId();
                                Long o4 = model.getOptions().get(3).getOptionId();
                                if (selOption.equals(o1)) {
                                    model.setOpASel(true);
                                } else if (selOption.equals(o2)) {
                                    model.setOpBSel(true);
                                } else if (selOption.equals(o3)) {
                                    model.setOpCSel(true);
                                } else if (selOption.equals(o4)) {
                                    model.setOpDSel(true);
                                } else {
                                    model.setOpASel(false);
                                    model.setOpBSel(false);
                                    model.setOpCSel(false);
                                    model.setOpDSel(false);
                                }
                            }
                        }
                    }
                    adapter = new QuestionListRecyclerAdapter(questions, SetQuestionActivity.this);
                    questionList.setAdapter(adapter);
                    // The timer choice mirrors the online path: no saved time starts the full
                    // limit, and saved time resumes from it.
                    if (useTime) {
                        if (savedCountDown == 0L) {
                            timer = new QuestionCountdownTimer(SetQuestionActivity.this,
                                    (countDownTime * 60000), 1000).start();
                        } else {
                            timer = new SetQuestionCountdownTimer(SetQuestionActivity.this,
                                    savedCountDown, 1000).start();
                        }
                    }
                }
                // The dialog is dismissed even when the cached JSON is empty. In that case no
                // adapter is set and the list stays blank.
                progressDialog.dismiss();
            } else {
                // With no cached copy of this set there is nothing to show offline, so the alert
                // closes the activity when tapped.
                progressDialog.dismiss();
                showAlert("Please check your internet connection and try again.", true);
            }

        } else {
            // The ads flag picks the getAds endpoint and SetQuestionObserver. Otherwise
            // getModelSet is used with SetQuestionRetryObserver. Both send the stored token as a
            // bearer header, which is an empty string when no token is saved.
            if (ads) {
                String tokenStr = prefs.getString("token", "");
                Observable<QuestionResponse> observable =
                        ApiClient.getClient(this).create(ApiService.class).getAds("Bearer " + tokenStr, setId);

                // The request runs on the io scheduler, and results are delivered on the main
                // thread, where views may be touched.
                Observable<QuestionResponse> scheduledObservable = observable
                        .subscribeOn(Schedulers.io())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());

                SetQuestionObserver apiObserver = new SetQuestionObserver(this);

                scheduledObservable.subscribe(apiObserver);
                // The observer is kept as the Disposable so onDestroy can cancel an unfinished
                // request.
                subscription = apiObserver;
            } else {
                String tokenStr = prefs.getString("token", "");
                Observable<QuestionResponse> observable =
                        ApiClient.getClient(this).create(ApiService.class).getModelSet("Bearer " + tokenStr, setId);

                Observable<QuestionResponse> scheduledObservable = observable
                        .subscribeOn(Schedulers.io())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());

                SetQuestionRetryObserver apiObserver = new SetQuestionRetryObserver(this);

                scheduledObservable.subscribe(apiObserver);
                subscription = apiObserver;
            }


        }
    }

    /**
     * Clears the destroyed and resumed flags, restarts audio and rebuilds the countdown that
     * onPause cancelled.
     */
    @Override
    public void onResume() {
        super.onResume();
        resumed = false;
        destroyed = false;
        if (AudioPlayer.getInstance() != null) {
            if (AudioPlayer.getInstance().source == null) {
                // A player without a source after a download task has finished means playback
                // never started, so the audio is prepared again. A task that is still running is
                // left to finish on its own.
                if (downloadTask != null && downloadTask.getStatus() != AsyncTask.Status.RUNNING) {
                    prepareAudio();
                }
            } else {
                if (audioPlaying) {
                    AudioPlayer.getInstance().resume();
                }
            }

        }
        // A rebuilt timer is only made when a timer already existed, the set is not submitted and
        // some time was recorded.
        if (useTime && timer != null) {
            if (!submitted) {
                if (remainingMillis != 0L) {
                    timer = new CountDownTimer(remainingMillis, 1000L) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Formats hours, minutes and seconds left. For example, 3,725,000 ms
                            // gives 1 hour, 62 - 60 = 2 minutes and 3725 - 3720 = 5 seconds, shown
                            // as "01:02:05".
                            String countDown = String.format("%02d:%02d:%02d",
                                    TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                                            TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                            timeText.setText(countDown);
                            // Keeps the field current so onPause and onDestroy save the real time
                            // left.
                            remainingMillis = millisUntilFinished;
                        }

                        @Override
                        public void onFinish() {
                            submitAnswers();
                        }
                    }.start();
                }
            }
        }

    }


    /**
     * Decides whether the audio file can be played as is or must be downloaded. Without the
     * storage permission it only asks for it, and onRequestPermissionsResult repeats this same
     * decision once the user answers.
     */
    public final void prepareAudio() {
        int permissionCheck = ContextCompat.checkSelfPermission(SetQuestionActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!(permissionCheck == PackageManager.PERMISSION_GRANTED)) {
            String[] PERMISSIONS_STORAGE = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            ActivityCompat.requestPermissions(SetQuestionActivity.this, PERMISSIONS_STORAGE, 112);
        } else {
            //load file from app storage
            String dirPath = storageDir + audioPath;
            File file = new File(dirPath);
            if (file.exists()) {
                // A file with no recorded size may be incomplete, so it is downloaded again. The
                // task itself returns early if the file's length already equals the server's
                // Content-Length.
                if (audioSizes.containsKey(audioPath)) {
                    Integer expectedSize = audioSizes.get(audioPath);
                    long actualSize = file.length();
                    // Plays only when the file length equals the recorded size. For example, a
                    // recorded 2,048,000 bytes against a 1,000,000-byte file leads to deleting the
                    // file and downloading again.
                    if (expectedSize == actualSize && actualSize >= expectedSize) {
                        playAudio();
                    } else {
                        deleteAudioFile();
                        startAudioDownload();
                    }
                } else {
                    startAudioDownload();
                }
            } else {
                //check if Audio directory exists
                dirPath = storageDir + "/korean/ModelSet/Sets/Audios";
                File dir = new File(dirPath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                startAudioDownload();
            }
        }
    }

    /**
     * Points the shared AudioPlayer at the local file and hands it this screen's controls. The
     * listeners keep audioPlaying in step with the play and pause buttons for onResume. Each call
     * adds another pair of listeners.
     */
    public final void playAudio() {
        Uri uri = Uri.fromFile(new File(storageDir + audioPath));
        AudioPlayer.getInstance().setSource(this, uri);
        AudioPlayer.getInstance().setPlayButton(playButton);
        AudioPlayer.getInstance().setPauseButton(pauseButton);
        AudioPlayer.getInstance().setSeekBar(seekBar);
        AudioPlayer.getInstance().setRunTime(runTime);
        AudioPlayer.getInstance().setTotalTime(totalTime);
        AudioPlayer.getInstance().playListeners.add(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                audioPlaying = true;
            }
        });
        AudioPlayer.getInstance().pauseListeners.add(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                audioPlaying = false;
            }
        });
    }

    /**
     * Records a tapped option for a question and refreshes the list.
     */
    @Override
    public void onOptionSelected(int questionPosition, int option, Long questionId, Long optionId) {
        QuestionData model = questions.get(questionPosition);
        model.setSelectedAnswerPosition(option);
        // The list must hold at least two rows. Answering the last or second-to-last row shows
        // submit, matching the scroll rule in onCreate.
        QuestionData last = questions.get(questions.size() - 1);
        QuestionData sLast = questions.get(questions.size() - 2);
        if (model.equals(last)) {
            submit.show();
        }
        if (model.equals(sLast)) {
            submit.show();
        }

        // A new choice replaces any earlier answer for the same question. This map is what gets
        // submitted and saved.
        selectedOptions.put(model.getQuestionId() + "", optionId);
        // Option numbers 1 to 4 map to flags A to D. Any other value only records the option id.
        switch (option) {
            case 1:
                model.setOpASel(true);
                break;
            case 2:
                model.setOpBSel(true);
                break;
            case 3:
                model.setOpCSel(true);
                break;
            case 4:
                model.setOpDSel(true);
                break;
        }
        // The adapter shares the same list object, so a full refresh redraws the changed selection
        // flags.
        adapter.questions = questions;
        adapter.notifyDataSetChanged();
    }

    /**
     * A fresh task is created on every call because an AsyncTask instance can be executed only
     * once.
     */
    public final void startAudioDownload() {
        downloadTask = new DownloadAudioTask(this);
        downloadTask.execute();
    }


    /**
     * Ends the attempt. It pauses audio and stops the timer, then scores locally when offline or
     * sends the answers to the server when online.
     */
    public final void submitAnswers() {
        if (AudioPlayer.getInstance() != null) {
            AudioPlayer.getInstance().pause();
            audioPlaying = false;
        }
        if (timer != null) {
            timer.cancel();
        }
        progressDialog = new ProgressDialog(SetQuestionActivity.this);
        progressDialog.setIndeterminate(true);
        progressDialog.setTitle("Submitting Answers...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setProgressNumberFormat(null);
        progressDialog.setProgressPercentFormat(null);
        progressDialog.setCancelable(false);
        // The dialog is shown only while the activity is not finishing, since showing a window for
        // a closing activity fails.
        if (!this.isFinishing())
            progressDialog.show();
        if (!ApiClient.isOnline(SetQuestionActivity.this)) {

            // Offline scoring runs synchronously, so the progress dialog is no longer needed.
            progressDialog.dismiss();
            if (!questions.isEmpty()) {
                int correctOption = ZERO;
                // Attempted means answered, so unanswered questions count toward neither attempted
                // nor correct.
                int attemptedOptions = selectedOptions.size();
                // For each answer, the matching question is found by id. The answer is correct
                // when its option id equals that question's correct option id, and the search
                // stops at the first match.
                for (Map.Entry<String, Long> entry : selectedOptions.entrySet()) {
                    Long qId = Long.valueOf(entry.getKey());
                    Long sOp = entry.getValue();
                    for (QuestionData model : questions) {
                        if (!model.isCategory()) {
                            if (model.getQuestionId().equals(qId)) {
                                correctOptions.put(model.getQuestionId() + "", model.getCorrectOptionId());
                                if (sOp.equals(model.getCorrectOptionId())) {
                                    correctOption++;
                                }
                                break;
                            }
                        }
                    }
                }
                ReportData reportData = new ReportData();
                reportData.setTotalAnsweredQuestions(correctOption);
                reportData.setTotalAttemptedQuestions(attemptedOptions);
                reportData.setTotalQuestions(numQuestions);
                // Integer division truncates. For example, 37 correct of 50 gives 3700 / 50 = 74,
                // and 33 of 40 gives 3300 / 40 = 82.
                reportData.setAveragePercentage((correctOption * 100) / numQuestions);
                // createObject gets no key here, so each offline submission adds another score row
                // for the set.
                realm.beginTransaction();
                ScoreDAO scoreDAO = realm.createObject(ScoreDAO.class);
                scoreDAO.setSetId(modelSetId);
                scoreDAO.setCorrectAnswer(correctOption);
                scoreDAO.setTotalAttemptedQuestion(attemptedOptions);
                realm.commitTransaction();
                // From here on, onPause and onDestroy erase this set's saved answers and time
                // instead of saving them.
                submitted = true;
                SharedPreferences.Editor ed = prefs.edit();
                ed.putBoolean("setSubmitted", true);
                ed.commit();
                // The result dialog cannot be dismissed by a tap outside or by back, and it
                // receives its figures as strings.
                resultDialog = new SetResultDialog(this,this);
                resultDialog.setCanceledOnTouchOutside(false);
                resultDialog.setCancelable(false);
                resultDialog.totalAnswered = String.valueOf(reportData.getTotalAnsweredQuestions());
                resultDialog.totalAttempted = String.valueOf(reportData.getTotalAttemptedQuestions());
                resultDialog.totalQuestions = String.valueOf(reportData.getTotalQuestions());
                resultDialog.averagePercentage = String.valueOf(reportData.getAveragePercentage());
                if(!this.isFinishing())
                    resultDialog.show();

            } else {
                // Offline with no questions loaded there is nothing to score. The alert leaves the
                // activity open.
                showAlert("Please check your internet connection and try again.", false);
            }
        } else {
            String tokenStr = prefs.getString("token", "");
            AnswerValidationDTO request = new AnswerValidationDTO();
            request.setSetId(modelSetId);
            // The server receives the set id and the map of question id strings to chosen option
            // ids, and grades them itself.
            request.setQuestionIdtoSelectedOptionIdMap(selectedOptions);
            Observable<SubmissionResponse> submitObservable =
                    ApiClient.getClient(this).create(ApiService.class).submitAnswers("Bearer " + tokenStr, request);
            Observable<SubmissionResponse> scheduledObservable = submitObservable
                    .subscribeOn(Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            SubmissionObserver observer = new SubmissionObserver(this);

            scheduledObservable.subscribe(observer);
            subscription = observer;
        }

    }

    /**
     * Called by the countdown timers when the time is up: submits the answers chosen so far.
     */
    public void onTimerFinished() {
        submitAnswers();
    }

    /**
     * Shows a message with a single Close button. When finish is true, tapping it also closes this
     * activity.
     */
    public final void showAlert(String text, boolean finish) {
        AlertDialog.Builder builder = new AlertDialog.Builder(SetQuestionActivity.this);
        builder.setMessage(text);
        builder.setCancelable(false);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (finish) {
                    SetQuestionActivity.this.finish();
                }
                dialog.cancel();
            }
        };
        builder.setPositiveButton("Close", listener);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void showFullScreenImage(String url) {
        // The tapped image's URL is passed under the "image" extra.
        Intent i = new Intent(SetQuestionActivity.this, FullScreenImageViewer.class);
        i.putExtra("image", url);
        startActivity(i);
    }

    @Override
    public void onBackPressed() {
        // Reports whether the set was submitted, and which set it was, to the starting activity
        // with RESULT_OK whether or not any answer was given.
        Intent i = new Intent();
        i.putExtra("submitted", submitted);
        i.putExtra("setId", modelSetId);
        setResult(RESULT_OK, i);
        SetQuestionActivity.this.finish();
    }

    /**
     * Saves or clears progress, releases the timer, audio and Realm, and writes the audio size
     * map.
     */
    @Override
    public void onDestroy() {
        // Set first so a running download stops in its loop and its onPostExecute skips playback.
        destroyed = true;
        if (subscription != null) {
            // Cancels an unfinished load or submit request so no result is delivered after the
            // activity is gone.
            subscription.dispose();
        }
        if (realm != null) {
            realm.close();
        }
        // Remaining time is only worth saving when some answer exists and the set is unsubmitted.
        // Otherwise the next launch starts the full limit.
        if (useTime && timer != null) {
            if (!selectedOptions.isEmpty() && !submitted) {
                countDownMillis.put(modelSetId, remainingMillis);
                String millis = gson.toJson(countDownMillis);
                SharedPreferences.Editor ed = prefs.edit();
                ed.putString("countDownMillisMap", millis);
                ed.commit();
            }
            timer.cancel();
        }
        if (AudioPlayer.getInstance() != null) {
            AudioPlayer.getInstance().pause();
            // Release frees the player's resources. onResume in a later instance checks for a
            // missing source and prepares the audio again.
            AudioPlayer.getInstance().release();
        }
        if (!selectedOptions.isEmpty() && !submitted) {
            optionsBySet.put("" + modelSetId, selectedOptions);
            String opMap = gson.toJson(optionsBySet);
            SharedPreferences.Editor ed1 = prefs.edit();
            ed1.putString("setOption", opMap);
            ed1.commit();
        }
        // After a submission, this set's entries are dropped from both stored maps so the next
        // attempt starts fresh, while other sets' entries are kept.
        if (submitted) {
            selectedOptions = new HashMap<>();
            correctOptions = new HashMap<>();
            removeCountDown();
            removeOptions();
            String countdown = gson.toJson(countDownMillis);
            String options = gson.toJson(optionsBySet);
            SharedPreferences.Editor ed = prefs.edit();
            ed.putString("countDownMillisMap", countdown);
            ed.putString("setOption", options);
            ed.commit();
        }
        // Always saved, so sizes recorded by a download that finished during this visit survive
        // for the next launch.
        SharedPreferences.Editor ed = prefs.edit();
        ed.putString("audioSizeMap", gson.toJson(audioSizes));
        ed.commit();
        // Dismissing here avoids leaking the dialog's window when the activity goes away.
        if(resultDialog != null){
            resultDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Removes the local audio file if present. Its entry in audioSizes is left in place.
     */
    public final void deleteAudioFile() {
        String dirPath = storageDir + audioPath;
        File file = new File(dirPath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing. For example, with
     * storageDir "/x/files", "/../other" resolves to "/x/other" and is rejected. The trailing
     * separator stops a sibling such as "/x/files2" from matching, and an empty path is rejected
     * because "/x/files" does not start with "/x/files/".
     */
    private boolean isInsideStorageDir(String relativePath) {
        try {
            String base = new File(storageDir).getCanonicalPath();
            String target = new File(storageDir + relativePath).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Saves unfinished progress, or clears it after submission, and cancels the timer that
     * onResume later rebuilds from remainingMillis. Unlike onDestroy, it only pauses the player
     * and does not release it.
     */
    @Override
    public void onPause() {
        if (useTime && timer != null) {
            if (!selectedOptions.isEmpty() && !submitted) {
                countDownMillis.put(modelSetId, remainingMillis);
                String millis = gson.toJson(countDownMillis);
                SharedPreferences.Editor ed = prefs.edit();
                ed.putString("countDownMillisMap", millis);
                ed.commit();
            }
            timer.cancel();
        }
        if (AudioPlayer.getInstance() != null) {
            AudioPlayer.getInstance().pause();
        }
        if (!selectedOptions.isEmpty() && !submitted) {
            optionsBySet.put("" + modelSetId, selectedOptions);
            String opMap = gson.toJson(optionsBySet);
            SharedPreferences.Editor ed1 = prefs.edit();
            ed1.putString("setOption", opMap);
            ed1.commit();
        }
        // Clears stored progress only when the set was submitted and resumed is false.
        if (submitted && !resumed) {
            selectedOptions = new HashMap<>();
            correctOptions = new HashMap<>();
            removeCountDown();
            removeOptions();
            String countdown = gson.toJson(countDownMillis);
            String options = gson.toJson(optionsBySet);
            SharedPreferences.Editor ed = prefs.edit();
            ed.putString("countDownMillisMap", countdown);
            ed.putString("setOption", options);
            ed.commit();
        }

        SharedPreferences.Editor ed = prefs.edit();
        ed.putString("audioSizeMap", gson.toJson(audioSizes));
        ed.commit();
        super.onPause();
    }


    /**
     * The key is the Long set id, matching how countDownMillis is filled. An exception here is
     * swallowed, leaving the map unchanged.
     */
    public final void removeCountDown() {
        if (countDownMillis != null) {
            try {
                countDownMillis.remove(modelSetId);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Unlike countDownMillis, this map is keyed by the set id as a string.
     */
    public final void removeOptions() {
        try {
            optionsBySet.remove(modelSetId + "");
        } catch (Exception e) {

        }
    }


    /**
     * Downloads the audio file on a background thread while a partial wake lock keeps the CPU
     * running. A null result means success, and any string is an error message. It reads and
     * writes the outer activity's storageDir, audioPath, audioSizes and destroyed fields.
     */
    public class DownloadAudioTask extends AsyncTask<Void, Integer, String> {
        public Context context;
        public PowerManager.WakeLock wakeLock;

        public DownloadAudioTask(Context context) {
            this.context = context;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // The wake lock is acquired here and released only in onPostExecute, so every path out
            // of doInBackground must return normally.
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, DownloadAudioTask.class.getName());
            wakeLock.acquire();
            audioProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public String doInBackground(Void... params) {
            String fileCompletePath = storageDir + audioPath;

            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            try {
                // The download URL is the server_url string resource followed by the relative
                // audio path.
                URL url = new URL(getString(R.string.server_url) + audioPath);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // expect HTTP 200 OK
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    // A non-200 status becomes a failure message, and onPostExecute then deletes
                    // any local file.
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }
                // this will be useful to display download percentage
                // might be -1: server did not report the length
                int fileLength = connection.getContentLength();

                // download the file
                File file = new File(fileCompletePath);
                if (!file.exists()) {
                    input = connection.getInputStream();
                    output = new FileOutputStream(fileCompletePath);
                } else {
                    // An existing file whose length equals the server's Content-Length counts as
                    // complete. Its size is recorded and nothing is streamed.
                    if (file.length() == fileLength) {
                        if (file.length() >= fileLength) {
                            // already downloaded completely
                            audioSizes.put(audioPath, fileLength);
                            return null;
                        }
                    } else {
                        deleteAudioFile();
                        input = connection.getInputStream();
                        output = new FileOutputStream(fileCompletePath);
                    }
                }
                byte data[] = new byte[4096];
                long total = 0L;
                int count;
                // Copies the body in 4096-byte chunks.
                while ((count = input.read(data)) != -1) {
                    // stop when the activity has been destroyed
                    if (destroyed) {
                        {
                            deleteAudioFile();
                            return "Download stopped";
                        }
                    }
                    total += count;
                    // publishing the progress....
                    if (fileLength > 0) // only if total length is known
                        publishProgress((int) (total * 100 / fileLength));
                    output.write(data, 0, count);
                }

                // The recorded size is the server-reported length, which prepareAudio later
                // compares with the file on disk.
                int actualAudioSize = fileLength;
                audioSizes.put(audioPath, actualAudioSize);
            } catch (Exception e) {
                // Any exception becomes its string form, which is treated as a failure.
                return e.toString();
            } finally {
                // Streams are closed and the connection released on every path, including early
                // returns.
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }

                if (connection != null)
                    connection.disconnect();
            }
            return null;
        }

        @Override
        public void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // Switches the bar from indeterminate to a 0–100 scale on the first known percentage.
            audioProgressBar.setIndeterminate(false);
            audioProgressBar.setMax(100);
            audioProgressBar.setProgress(progress[0]);
        }

        @Override
        public void onPostExecute(String result) {
            // Runs on the UI thread after the background work, so the view changes here are
            // allowed.
            wakeLock.release();
            audioProgressBar.setVisibility(View.GONE);
            if (result != null) {
                Log.e(SetQuestionActivity.class.getSimpleName(), "Failed to download Audio !!");
                // A failed or stopped download leaves a partial file, which is deleted so the next
                // attempt does not treat it as complete.
                deleteAudioFile();
            } else {
                SharedPreferences.Editor ed = prefs.edit();
                ed.putString("audioSizeMap", gson.toJson(audioSizes));
                ed.commit();
                // A download that finishes after the activity is gone saves its size but does not
                // start playback.
                if (!destroyed) {
                    playAudio();
                }
            }
        }

    }

    /**
     * Continues prepareAudio after the user answers the storage permission request, with the same
     * checks and download decision.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 112) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // permission was granted
                //load file from app storage
                String dirPath = storageDir + audioPath;
                File file = new File(dirPath);
                if (file.exists()) {
                    if (audioSizes.containsKey(audioPath)) {
                        Integer expectedSize = audioSizes.get(audioPath);
                        long actualSize = file.length();
                        if (expectedSize == actualSize && actualSize >= expectedSize) {
                            playAudio();
                        } else {
                            deleteAudioFile();
                            startAudioDownload();
                        }
                    } else {
                        startAudioDownload();
                    }
                } else {
                    //check if Audio directory exists
                    dirPath = storageDir + "/korean/ModelSet/Sets/Audios";
                    File dir = new File(dirPath);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    startAudioDownload();
                }
            } else {
                Log.e(SetQuestionActivity.class.getSimpleName(), "Permission Denied for audio download");
            }
        }
    }


}
