/*
 * Shows a finished question set for review. It reads the questions and the chosen and correct
 * option ids from the launching Intent, stamps both ids onto each non-category question and hands
 * the list to a RecyclerView adapter. If an audio path is supplied and resolves inside the app's
 * external files directory, it makes sure a local copy exists, downloading it on a background
 * AsyncTask when the file is missing or its length differs from the size recorded in audioSizeMap,
 * then attaches it to the shared AudioPlayer. audioSizeMap is saved as JSON in SharedPreferences
 * on pause, on destroy and after each successful download, so the sizes survive restarts.
 */
package com.talsalin.eps;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.core.callbacks.audio.AudioPlayer;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talsalin.eps.Modal.QuestionData;
import com.talsalin.eps.RecyclerViewAdapters.QuestionListReviewRecyclerAdapter;

import app.shared.common.listeners.QuestionListListener;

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

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class SetReview extends AppCompatActivity implements QuestionListListener{
    @BindView(R.id.back)
    public LinearLayout back;
    @BindView(R.id.questionList)
    public RecyclerView questionRecyclerView;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.audioProgress)
    public ProgressBar audioProgressBar;

    @BindView(R.id.play)
    public ImageView playButton;
    @BindView(R.id.pause)
    public ImageView pauseButton;
    @BindView(R.id.media_seekbar)
    public DiscreteSeekBar seekBar;
    @BindView(R.id.run_time)
    public TextView runTime;
    @BindView(R.id.total_time)
    public TextView totalTime;

    public QuestionListReviewRecyclerAdapter questionAdapter;
    public SharedPreferences preferences;
    public String storageDir = "";

    public String audioPath = null;
    public boolean audioPlaying = false;

    public List<QuestionData> questionData = new ArrayList<>();
    /**
     * Keyed by the question id as a string, which is why lookups concatenate "" with
     * getQuestionId(). The whole map is replaced by an Intent extra in onCreate.
     */
    public Map<String, Long> selectedOptionIds = new HashMap<>();
    public Map<String, Long> correctOptionIds = new HashMap<>();
    /**
     * Expected byte length of each downloaded audio file, keyed by its relative path. It is
     * written from the download thread and read on the main thread, hence the concurrent map.
     */
    public Map<String,Integer> audioSizeMap = new ConcurrentHashMap<>();

    public Gson gson = new Gson();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_review);
        // Base directory for every local audio file; audioPath is appended to it directly, with no
        // separator added.
        storageDir = getExternalFilesDir("").getAbsolutePath();
        preferences = getSharedPreferences("MyPrefs",MODE_PRIVATE);

        // FLAG_SECURE blocks screenshots and hides the window content in the recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        // Must follow setContentView because the views are looked up in the decor view; every
        // bound field is null before this line.
        ButterKnife.bind(this,getWindow().getDecorView());

        seekBar.setScrubberColor(Color.parseColor("#FF4D91"));
        seekBar.setTrackColor(Color.parseColor("#FF4D91"));
        seekBar.setThumbColor(Color.parseColor("#FF4D91"), Color.parseColor("#FF4D91"));

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        questionRecyclerView.setLayoutManager(mLayoutManager);
        questionRecyclerView.setItemAnimator(new DefaultItemAnimator());

        Intent intent = getIntent();
        // These are unchecked casts. A missing extra leaves the field null, and the loop below
        // dereferences questionData and both maps.
        questionData = (List<QuestionData>) intent.getSerializableExtra("questionData");
        selectedOptionIds = (Map<String, Long>) intent.getSerializableExtra("mapQuestionIdToOptionId");
        correctOptionIds = (Map<String,Long>)intent.getSerializableExtra("mapCorrectAnswersId");
        String json = preferences.getString("audioSizeMap",null);
        if(json != null){
            // The TypeToken keeps the generic type so Gson builds a
            // ConcurrentHashMap<String,Integer>. fromJson returns null for the JSON text "null",
            // hence the fallback to an empty map.
            Type type = new TypeToken<ConcurrentHashMap<String,Integer>>(){}.getType();
            audioSizeMap = gson.fromJson(json,type);
            if(audioSizeMap == null){
                audioSizeMap = new ConcurrentHashMap<>();
            }
        }

        audioPath = intent.getStringExtra("audioUrl");
        // The path is used only when its canonical form stays under storageDir. A value that
        // resolves outside it, such as one climbing with "..", skips audio entirely.
        if(audioPath != null && isInsideStorageDir(audioPath)){
            prepareAudio();
        }

        String titleText = intent.getStringExtra("title");
        title.setText(titleText);

        questionAdapter = new QuestionListReviewRecyclerAdapter(questionData,this);
        questionRecyclerView.setAdapter(questionAdapter);

        // A question is stamped only when both ids are present; if either is missing, the question
        // keeps whatever ids it arrived with.
        for(QuestionData questionData : questionData){
            if(!questionData.isCategory()){
                Long correctOptionId = correctOptionIds.get(""+questionData.getQuestionId());
                Long selectedOptionId = selectedOptionIds.get(""+questionData.getQuestionId());
                if(correctOptionId != null && selectedOptionId != null){
                    questionData.setCorrectOptionId(correctOptionId);
                    questionData.setSelectedOptionId(selectedOptionId);
                }
            }
        }
        // Passes the list to the adapter again after the loop, because the adapter was created
        // before the ids were stamped.
        questionAdapter.updateQuestionList(questionData);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pauses and releases the shared player before leaving; onDestroy only pauses it.
                if(AudioPlayer.getInstance() != null){
                    AudioPlayer.getInstance().pause();
                    AudioPlayer.getInstance().release();
                }
                finish();
            }
        });
    }

    @Override
    public void onAnswerChanged(int a, int b, Long optionId, Long questionId) {

    }

    @Override
    public void onImageClick(String imageUrl) {
        Intent imageView = new Intent(this, FullScreenImageViewer.class);
        imageView.putExtra("image",imageUrl);
        startActivity(imageView);
    }

    /**
     * Called by the review rows with the URL of a tapped image; opens it full screen.
     */
    @Override
    public void onItemClick(String imageUrl) {
        onImageClick(imageUrl);
    }

    /**
     * Set in onDestroy and polled by DownloadAudioTask's read loop, so a running download deletes
     * its partial file and stops once the screen is gone.
     */
    public boolean finished = false;

    @Override
    public void onDestroy() {
        finished = true;
        if(AudioPlayer.getInstance() != null){
            AudioPlayer.getInstance().pause();
        }
        // commit() writes synchronously, so the sizes are on disk before the activity is torn
        // down.
        SharedPreferences.Editor audioEditor = preferences.edit();
        audioEditor.putString("audioSizeMap",gson.toJson(audioSizeMap));
        audioEditor.commit();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if(AudioPlayer.getInstance() != null){
            AudioPlayer.getInstance().pause();
        }
        SharedPreferences.Editor audioEditor = preferences.edit();
        audioEditor.putString("audioSizeMap",gson.toJson(audioSizeMap));
        audioEditor.commit();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code matches the one passed in prepareAudio, and the checks repeat its
        // logic. A cached file whose length matches the recorded size is played, any other
        // existing file is downloaded again, and a missing file first gets the Audios directory
        // created.
        if(requestCode == 112){
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                String localPath = storageDir + audioPath;
                File audioFile = new File(localPath);
                if(audioFile.exists()){
                    if(audioSizeMap.containsKey(audioPath)){
                        int size = audioSizeMap.get(audioPath);
                        long fileSize = audioFile.length();
                        // This amounts to fileSize != size. For example, a recorded size of 52000
                        // against a 30000-byte partial file deletes the file and downloads it
                        // again.
                        if(fileSize < size || fileSize != size){
                            deleteAudioFile();
                            downloadAudio();
                        }
                        else{
                            playAudio();
                        }
                    }
                    else{
                        downloadAudio();
                    }
                }
                else{
                    // Creates a fixed subdirectory. The download writes to storageDir + audioPath,
                    // so this only helps when audioPath points into that directory.
                    File dir = new File(storageDir+"/korean/ModelSet/Sets/Audios");
                    if(!dir.exists()){
                        dir.mkdirs();
                    }
                    downloadAudio();
                }
            }
            else{
                Log.e("SetReview","Permission Denied for audio download");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // audioPlaying is kept in step by the listeners registered in playAudio, so playback
        // resumes only if it was running when the screen paused.
        if(AudioPlayer.getInstance() != null && audioPlaying){
            AudioPlayer.getInstance().resume();
        }
    }

    /**
     * Requests the storage permission first when it is missing; the result arrives in
     * onRequestPermissionsResult, which continues the same flow.
     */
    public final void prepareAudio(){
        boolean permission = (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        if(!permission){
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},112);
        }
        else {
            String localPath = storageDir + audioPath;
            File audioFile = new File(localPath);
            if(audioFile.exists()){
                // An existing file with no recorded size falls through to downloadAudio, which
                // compares its length with the server's Content-Length.
                if(audioSizeMap.containsKey(audioPath)){
                    int size = audioSizeMap.get(audioPath);
                    long fileSize = audioFile.length();
                    if(fileSize < size || fileSize != size){
                        deleteAudioFile();
                    }
                    else{
                        playAudio();
                        return;
                    }
                }
            }
            else{
                File dir = new File(storageDir+"/korean/ModelSet/Sets/Audios");
                if(!dir.exists()){
                    dir.mkdirs();
                }
            }
            // Reached for a missing file, for a size mismatch after the file is deleted, or for an
            // unrecorded size.
            downloadAudio();

        }
    }

    /**
     * Points the shared AudioPlayer at the local file and gives it this screen's controls. Each
     * call adds one more pair of listeners to the player's lists.
     */
    public final void playAudio(){
        Uri uri = Uri.fromFile(new File(storageDir + audioPath));
        try {
            AudioPlayer player = AudioPlayer.getInstance();
            player.setSource(this,uri);
            player.setPlayButton(playButton);
            player.setPauseButton(pauseButton);
            player.setSeekBar(seekBar);
            player.setRunTime(runTime);
            player.setTotalTime(totalTime);
            AudioPlayer.getInstance().pauseListeners.add(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    audioPlaying = false;
                }
            });
            AudioPlayer.getInstance().playListeners.add(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    audioPlaying = true;
                }
            });
        }
        catch (Exception e){

        }
    }


    /**
     * A non-static inner task, so it reads storageDir, audioPath, finished and audioSizeMap from
     * the activity and runs its pre, progress and post callbacks on the main thread.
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

            // A partial wake lock keeps the CPU running while the screen is off; it is released in
            // onPostExecute.
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, DownloadAudioTask.class.getName());
            wakeLock.acquire();
            audioProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public String doInBackground(Void... voids) {

            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            String localPath = storageDir + audioPath;
            try {
                // The remote URL is the server_url string resource followed by audioPath, matching
                // the local layout under storageDir.
                URL url = new URL(getString(R.string.server_url) + audioPath);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // expect HTTP 200 OK, so we don't mistakenly save error report
                // instead of the file
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }

                // this will be useful to display download percentage
                // might be -1: server did not report the length
                int fileLength = connection.getContentLength();

                // download the file
                File downloadingFile = new File(localPath);
                boolean shouldDownload = true;
                // The transfer is skipped when the existing file already holds exactly
                // Content-Length bytes. When the length is unknown (-1), a file never matches, so
                // it is deleted and fetched again.
                if(downloadingFile.exists()){
                    long calculatedLength = downloadingFile.length();
                    if(calculatedLength >= fileLength && calculatedLength == fileLength){
                        shouldDownload = false;
                    }
                    else{
                        deleteAudioFile();
                        shouldDownload = true;
                        input = connection.getInputStream();
                        output = new FileOutputStream(localPath);
                    }
                }
                else{
                    input = connection.getInputStream();
                    output = new FileOutputStream(localPath);
                }

                if(shouldDownload){
                    byte data[] = new byte[4096];
                    long total = 0;
                    int count;
                    while ((count = input.read(data)) != -1) {
                        // Checked once per 4096-byte chunk, after each read returns.
                        if(finished){
                            deleteAudioFile();
                            return "Download stopped";
                        }
                        total += count;
                        // publishing the progress....
                        if (fileLength > 0) // only if total length is known
                            publishProgress((int) (total * 100 / fileLength));
                        output.write(data, 0, count);
                    }
                }

                //Storing in the Map
                audioSizeMap.put(audioPath,fileLength);
            }
            catch (Exception e) {
                // Any failure becomes a non-null result, which onPostExecute treats as a failed
                // download.
                return e.toString();
            }
            finally {
                try {
                    // The streams stay null when the transfer was skipped.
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
        public void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // The first update switches the bar from indeterminate to a 0–100 percentage.
            audioProgressBar.setIndeterminate(false);
            audioProgressBar.setMax(100);
            audioProgressBar.setProgress(values[0]);
        }

        @Override
        public void onPostExecute(String s) {
            wakeLock.release();
            audioProgressBar.setVisibility(View.GONE);
            // Any non-null result deletes the local file, including the early HTTP status message
            // and "Download stopped".
            if(s != null){
                Log.e("SetReview","Failed to download Audio !!");
                deleteAudioFile();
            }
            else{
                // Saves the new size before playing, so a later launch can reuse the file without
                // downloading it.
                SharedPreferences.Editor audioEditor = preferences.edit();
                audioEditor.putString("audioSizeMap",gson.toJson(audioSizeMap));
                audioEditor.commit();
                playAudio();
            }
        }
    }

    /**
     * Canonicalizes both paths so ".." segments and symlinks are resolved, then requires a prefix
     * ending in a separator so a sibling such as "files2" does not match "files". An IOException
     * counts as outside.
     */
    private boolean isInsideStorageDir(String path) {
        try {
            String base = new File(storageDir).getCanonicalPath();
            String target = new File(storageDir + path).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Removes the file at storageDir + audioPath; does nothing when the file is absent.
     */
    public final void deleteAudioFile() {
        String localPath = storageDir + audioPath;
        File file = new File(localPath);
        if(file.exists()){
            file.delete();
        }
    }

    /**
     * Each call starts a new task. AsyncTask.execute runs tasks one at a time on the default
     * serial executor.
     */
    public final void downloadAudio(){
        new DownloadAudioTask(this).execute();
    }
}
