/*
 * Makes sure a course chapter's PDFs and audio files exist locally before opening a viewer for
 * them. onCreate takes the course, chapter, PDF paths and audio list from the Intent. It compares
 * each file under the app's external files directory with the size recorded in audioSizeMap, and
 * queues anything absent or of a different size in filesToDownload. Once write permission is
 * confirmed, startDownload runs DownloadTask to fetch the queue, or goes straight to openCourse
 * when nothing is queued. audioSizeMap is restored from and saved to "MyPrefs" as JSON, so sizes
 * recorded on one visit decide what is fetched again on the next.
 */
package com.talsalin.eps;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.callbacks.DownloaderDialogListener;

import com.talsalin.eps.Modal.CourseAudioData;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloaderActivity extends AppCompatActivity {
    public SharedPreferences prefs;
    /**
     * Replaced in onCreate by the server_url string resource; file paths are appended directly to
     * it to form download URLs.
     */
    public String baseUrl = "https://downloads.example";
    /**
     * The same relative path string is appended to storagePath for the local file and to baseUrl
     * for the download, and it also serves as the audioSizeMap key.
     */
    public String storagePath = "";
    public String pdfUrl = "";
    public String workPdfUrl = "";
    public String course = "";
    public String chapter = "";
    public List<CourseAudioData> courseAudios = new ArrayList<>();
    /**
     * Holds files that did not exist at all; when this list is non-empty, the chapter folder is
     * created before downloading.
     */
    public List<String> missingFiles = new ArrayList<>();
    /**
     * Everything DownloadTask will fetch: absent files, plus existing ones whose size differs from
     * the recorded size or that have no recorded size.
     */
    public List<String> filesToDownload = new ArrayList<>();

    /**
     * Maps each relative path to the byte length the server reported. DownloadTask writes it from
     * its background thread, hence the concurrent map. It is persisted in onPause, in onDestroy
     * and after a successful download.
     */
    public Map<String, Integer> audioSizeMap = new ConcurrentHashMap<>();
    /**
     * Filled by DownloadTask with the local path of each audio it handled, keyed by audio id;
     * openCourse prefers these paths when called with false.
     */
    public Map<Long, String> audioPathsById = new HashMap<>();
    /**
     * Built in onCreate from courseAudios so that DownloadTask can find an audio's id from the
     * path it has just handled.
     */
    public Map<String, Long> audioIdsByUrl = new HashMap<>();

    public ProgressDialog progressDialog;
    public Gson gson = new Gson();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloader);
        baseUrl = getString(R.string.server_url);
        prefs = getSharedPreferences("MyPrefs",
                Context.MODE_PRIVATE);

        Intent intentData = getIntent();
        course = intentData.getStringExtra("course");
        chapter = intentData.getStringExtra("chapter");
        pdfUrl = intentData.getStringExtra("pdfUrl");
        workPdfUrl = intentData.getStringExtra("workPdfUrl");
        // A missing workPdfUrl becomes "", so the equality checks below and in openCourse treat it
        // as absent.
        workPdfUrl = workPdfUrl == null ? "" : workPdfUrl;
        courseAudios = (List<CourseAudioData>) intentData.getSerializableExtra("courseAudios");

        // Restores the map stored on an earlier visit. If the JSON parses to null, an empty map is
        // used; with no stored entry, the field keeps its initial empty map.
        String audioSizeMapStr = prefs.getString("audioSizeMap", null);
        if (audioSizeMapStr != null) {
            Type sizeType = new TypeToken<ConcurrentHashMap<String, Integer>>(){}.getType();
            audioSizeMap = gson.fromJson(audioSizeMapStr, sizeType);
            audioSizeMap = audioSizeMap != null ? audioSizeMap : new ConcurrentHashMap<>();
        }

        storagePath = getExternalFilesDir("").getAbsolutePath();
        List<String> _missingFiles = new ArrayList<>();
        // Every file gets the same three-way check. An absent file is marked missing and queued. A
        // present file with a recorded size is deleted and queued unless its length matches
        // exactly. A present file with no recorded size is queued so that a download records one.
        // For example, a recorded 5000 bytes against a local 3200 deletes the file and fetches it
        // again.
        if (!"".equals(pdfUrl)) {
            File pdfFile  = new File(storagePath+""+pdfUrl);
            if (!pdfFile.exists()) {
                _missingFiles.add(pdfUrl);
                filesToDownload.add(pdfUrl);
            } else if (audioSizeMap.containsKey(pdfUrl)) {
                long localSize = pdfFile.length();
                String name = storagePath+""+pdfUrl;
                long totalSize = audioSizeMap.get(pdfUrl);
                if (localSize != totalSize || localSize < totalSize) {
                    removeFile(name);
                    filesToDownload.add(pdfUrl);
                }
            }  else {
                filesToDownload.add(pdfUrl);
            }
        }
        if (!"".equals(workPdfUrl)) {
            File workPdfFile  = new File(storagePath+""+workPdfUrl);
            if (!workPdfFile.exists()) {
                _missingFiles.add(workPdfUrl);
                filesToDownload.add(workPdfUrl);
            } else if (audioSizeMap.containsKey(workPdfUrl)) {
                long localSize = workPdfFile.length();
                String name = storagePath+""+workPdfUrl;
                long totalSize = audioSizeMap.get(workPdfUrl);
                if (localSize != totalSize || localSize < totalSize) {
                    removeFile(name);
                    filesToDownload.add(workPdfUrl);
                }
            }  else {
                filesToDownload.add(workPdfUrl);
            }
        }
        // Records the url-to-id pair for every audio, including those whose file is already
        // complete.
        for (CourseAudioData courseAudio: courseAudios) {
            String urlStr = courseAudio.getAudioUrl();
            File audioFile = new File(storagePath+""+urlStr);
            audioIdsByUrl.put(courseAudio.getAudioUrl(), courseAudio.getAudioId());
            if (!audioFile.exists()) {
                _missingFiles.add(urlStr);
                filesToDownload.add(urlStr);
            } else if (audioSizeMap.containsKey(urlStr)) {
                long localSize = audioFile.length();
                String name = storagePath+""+urlStr;
                long totalSize = audioSizeMap.get(urlStr);
                if (localSize != totalSize || localSize < totalSize) {
                    removeFile(name);
                } else {
                    // A complete audio file skips the queueing below.
                    continue;
                }
                filesToDownload.add(urlStr);
            } else {
                filesToDownload.add(urlStr);
            }
        }
        missingFiles = _missingFiles;

        // Request code 112 is matched again in onRequestPermissionsResult, which repeats the
        // folder creation and the download start once permission is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 112);
        } else {
            if (!missingFiles.isEmpty()) {
                // The folder is created only when some file was absent.
                File folder = new File(storagePath+"/korean/"+course+"/"+chapter);
                if (!folder.exists()) {
                    folder.mkdirs();
                }
            }
            startDownload();
        }
    }

    /**
     * Deletes only existing files whose canonical path lies inside storagePath; other paths are
     * left untouched.
     */
    public final void removeFile(String name) {
        File file = new File(name);
        if (file.exists() && isInStorage(name)) {
            file.delete();
        }
    }

    /**
     * Resolves both paths canonically so that ".." segments and symlinks are followed before
     * comparing. Appending the separator stops a sibling such as files2 from matching a base of
     * files. Any IOException counts as outside.
     */
    private boolean isInStorage(String path) {
        try {
            String base = new File(storagePath).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return new File(path).getCanonicalPath().startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Turns the stored relative paths into absolute ones and launches the viewer for the course
     * type. It rewrites pdfUrl, workPdfUrl and each audio's URL in place, so it must run only
     * once. With openIntent true, every audio gets storagePath plus its URL; with false, a path
     * that DownloadTask recorded in audioPathsById is used when present.
     */
    public final void openCourse(boolean openIntent) {
        pdfUrl = storagePath+""+pdfUrl;
        // An empty work PDF path becomes null in the extra instead of a bare directory path.
        workPdfUrl = "".equals(workPdfUrl) ? null : storagePath+""+workPdfUrl;
        for (CourseAudioData courseAudio:
        courseAudios) {
            String downloadedPath = audioPathsById.get(courseAudio.getAudioId());
            courseAudio.setAudioUrl(openIntent || downloadedPath == null ? storagePath+""+courseAudio.getAudioUrl() : downloadedPath);
        }
        // Only BasicCourse and AdvancedCourse start a viewer and finish this activity; any other
        // course value leaves the activity open with nothing started. BasicCourse passes the main
        // PDF under the key wordPDFPath and sends no audio.
        switch (course) {
            case "BasicCourse": {
                Intent i = new Intent(DownloaderActivity.this, BasicPDFViewer.class);
                i.putExtra("wordPDFPath", pdfUrl);
                startActivity(i);
                finish();
                break;
            }
            case "AdvancedCourse": {
                Intent i = new Intent(DownloaderActivity.this, AdvancedPDFViewer.class);
                i.putExtra("pdfPath", pdfUrl);
                i.putExtra("wordPDFPath", workPdfUrl);
                i.putExtra("courseAudios", (Serializable) courseAudios);
                startActivity(i);
                finish();
                break;
            }
        }
    }

    /**
     * execute runs onPreExecute on this thread before it returns, so progressDialog exists by the
     * time the cancel listener is attached.
     */
    public final void startDownload() {
        if (!filesToDownload.isEmpty()) {
            final DownloadTask downloadTask = new DownloadTask(DownloaderActivity.this);
            downloadTask.execute(filesToDownload.toArray(new String[filesToDownload.size()]));
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // cancel(true) interrupts the worker; doInBackground also polls isCancelled
                    // between reads.
                    downloadTask.cancel(true);
                }
            });
        } else {
            // An empty queue means every file is present at its recorded size.
            openCourse(true);
        }
    }

    @Override
    public void onDestroy() {
        // commit writes synchronously, so the sizes are on disk before the activity goes away;
        // onPause does the same.
        SharedPreferences.Editor prefsEditor = prefs.edit();
        String json = gson.toJson(audioSizeMap);
        prefsEditor.putString("audioSizeMap", json);
        prefsEditor.commit();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        SharedPreferences.Editor prefsEditor = prefs.edit();
        String json = gson.toJson(audioSizeMap);
        prefsEditor.putString("audioSizeMap", json);
        prefsEditor.commit();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 112: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Same steps as the branch in onCreate that runs when permission is already
                    // granted.
                    if (!missingFiles.isEmpty()) {
                        File folder = new File(storagePath+"/korean/"+course+"/"+chapter);
                        if (!folder.exists()) {
                            folder.mkdirs();
                        }
                    }
                    startDownload();

                } else {
                    // Without permission the download cannot start, so the activity closes.
                    Toasty.error(this, "The app was not allowed to write to your storage.", Toast.LENGTH_SHORT, true).show();
                    finish();
                }
            }
        }
    }

    /**
     * A raw AsyncTask: its parameters are the relative paths from filesToDownload and its progress
     * is a percentage. Its result is null on success, or an error description that makes
     * onPostExecute show the retry dialog.
     */
    public class DownloadTask extends AsyncTask {

        public Context context;
        public PowerManager.WakeLock wakeLock;

        public DownloadTask(Context context) {
            this.context = context;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // take CPU lock to prevent CPU from going off if the user
            // presses the power button during download
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // Released in onPostExecute once the whole batch has ended.
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    DownloadTask.class.getName());
            wakeLock.acquire();
            // The dialog starts indeterminate and switches to a 0-100 bar at the first progress
            // report.
            progressDialog = new ProgressDialog(DownloaderActivity.this);
            progressDialog.setMessage("Setting up Course...");
            progressDialog.setIndeterminate(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Object doInBackground(Object []  urls) {

            // Files are handled in order, and the first failure returns at once, so later files in
            // the batch are not attempted.
            for (String filePath : (String [])urls) {
                InputStream input = null;
                OutputStream output = null;
                HttpURLConnection connection = null;
                String location = storagePath + filePath;
                try {
                    // A path that resolves outside storagePath, for example one that climbs out
                    // with "..", aborts the batch before any network access.
                    if (!isInStorage(location)) {
                        return "Invalid file path: " + filePath;
                    }
                    URL url = new URL(baseUrl + filePath);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.connect();
                    // expect HTTP 200 OK, so we don't mistakenly save the error
                    // page as the file.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        return "Server returned HTTP " + connection.getResponseCode()
                                + " " + connection.getResponseMessage();
                    }
                    // this will be useful to display download percentage
                    // might be -1: server did not report the length
                    int fileLength = connection.getContentLength();
                    // This second check uses the length the server reports now, not the stored
                    // one.
                    File checkFile  = new File(location);
                    // a local file of the reported size is kept, any other one is replaced
                    boolean needsDownload = true;
                    if (checkFile.exists()) {
                        long localSize = checkFile.length();
                        // For example, a reported length of 8192 against a local 8192 skips the
                        // transfer, while a local 4096 is deleted first; a reported -1 differs
                        // from any local size, so the file is always replaced.
                        if (localSize != fileLength || localSize < fileLength) {
                            removeFile(location);
                        } else {
                            needsDownload = false;
                        }
                    }
                    if (needsDownload) {
                        // download the file
                        input = connection.getInputStream();
                        output = new FileOutputStream(location);
                        byte data[] = new byte[4096];
                        long total = 0;
                        int count;
                        while ((count = input.read(data)) != -1) {
                            // stop when the task is cancelled
                            if (isCancelled()) {
                                input.close();
                                // Returns null in the middle of a file; the partial file stays on
                                // disk, and its stream is closed in finally.
                                return null;
                            }
                            total += count;
                            // publishing the progress....
                            if (fileLength > 0) // only if total length is known
                                publishProgress((int) (total * 100 / fileLength));
                            output.write(data, 0, count);
                        }
                    }
                    // Recorded even when the transfer was skipped, so the next onCreate compares
                    // against this length.
                    audioSizeMap.put(filePath, fileLength);

                    // Only audio files have ids; PDFs get a size entry but no path entry.
                    if (audioIdsByUrl.containsKey(filePath)) {
                        Long audioId = audioIdsByUrl.get(filePath);
                        audioPathsById.put(audioId, location);
                    }
                } catch (Exception e) {
                    // Any exception ends the whole batch, and its text becomes the result; the
                    // dialog shows a fixed message instead of this text.
                    return e.toString();
                } finally {
                    // For every file, whether it succeeded or not, the streams are closed before
                    // the connection is disconnected.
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
            }
            return null;
        }

        @Override
        public void onProgressUpdate(Object [] progress) {
            super.onProgressUpdate(progress);
            // The first report turns the bar determinate; because progress is computed per file,
            // it starts again from 0 for each one.
            progressDialog.setIndeterminate(false);
            progressDialog.setMax(100);
            progressDialog.setProgress((int)progress[0]);
        }

        @Override
        public void onPostExecute(Object result) {
            // A non-null result is always an error string from doInBackground.
            String re = (String) result;
            wakeLock.release();
            progressDialog.dismiss();
            if (re != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(DownloaderActivity.this);
                builder.setMessage("Please check your internet connection and try again.");
                builder.setCancelable(false);
                // The dialog can only be dismissed through Close, which is handled by
                // DownloaderDialogListener built with this activity and true.
                DownloaderDialogListener listener = new DownloaderDialogListener(DownloaderActivity.this, true);
                builder.setPositiveButton("Close", listener);


                final AlertDialog alert = builder.create();
                alert.show();
            } else {
                // Sizes are saved before openCourse, which finishes this activity for the known
                // course types.
                SharedPreferences.Editor prefsEditor = prefs.edit();
                String json = gson.toJson(audioSizeMap);
                prefsEditor.putString("audioSizeMap", json);
                prefsEditor.commit();
                // Passing false lets openCourse use the paths recorded for the audio files just
                // handled.
                openCourse(false);
            }
        }
    }

}
