/*
 * Opens a downloaded PDF and shows its pages as a vertical list of screen-wide images. One
 * single-thread executor runs every document task in order: the load, each page render and the
 * final close. Because of this, the document is never closed during a render. Results go back to
 * the main thread through a Handler. The viewer's destroyed flag and the adapter's closed flag
 * stop work that arrives after the screen is gone. Only the rows being shown hold bitmaps.
 */
package com.talsalin.eps;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows the downloaded PDF of a basic course chapter (extra wordPDFPath, an absolute path) as a
 * scrolling list of page images.
 */
public class BasicPDFViewer extends AppCompatActivity {

    public RecyclerView pdfPages;
    public ImageView back;
    /**
     * When the extra is missing, this is null. new File(null) then throws a NullPointerException,
     * which the load task catches; the user sees the error toast and the screen closes.
     */
    public String pdfPath;
    /**
     * Set on the PDF executor once the document is open.
     */
    public volatile PdfPageAdapter adapter;

    /**
     * Loads, renders and closes the document, one task at a time.
     */
    public ExecutorService pdfExecutor;
    /**
     * Posts load results and rendered bitmaps back to the main thread, where views may be touched.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set on the main thread in onDestroy. Posted tasks check it so they never touch views or call
     * finish after that.
     */
    public volatile boolean destroyed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_pdf_viewer);
        pdfPages = findViewById(R.id.pdfPages);
        back = findViewById(R.id.back);
        pdfPages.setLayoutManager(new LinearLayoutManager(this));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        pdfPath = getIntent().getStringExtra("wordPDFPath");
        // pdfbox-android must have its resources initialised before any document is loaded.
        PDFBoxResourceLoader.init(getApplicationContext());
        // A single thread runs tasks one at a time in submission order, which the close in
        // onDestroy relies on.
        pdfExecutor = Executors.newSingleThreadExecutor();
        // Read on the main thread before the task starts. Every page is scaled to this pixel
        // width.
        final int width = getResources().getDisplayMetrics().widthPixels;
        pdfExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Written on the executor thread. The field is volatile, so the main thread
                    // sees the finished adapter in onDestroy.
                    adapter = PdfPageAdapter.load(new File(pdfPath), width, pdfExecutor);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (destroyed) return;
                            pdfPages.setAdapter(adapter);
                        }
                    });
                } catch (Throwable e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (destroyed) return;
                            Toast.makeText(BasicPDFViewer.this, "Could not open the file.", Toast.LENGTH_LONG).show();
                            finish();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        // The close task runs after the load task, so a document still loading is closed too.
        pdfExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) adapter.close();
            }
        });
        // Marks the adapter closed at once, so queued renders skip their work and new binds queue
        // nothing. When the document is still loading, the queued close task handles it.
        if (adapter != null) adapter.closed = true;
        // Tasks already queued, including the close, still run; later submissions would be
        // rejected, which the closed check in onBindViewHolder avoids.
        pdfExecutor.shutdown();
        super.onDestroy();
    }

    /**
     * The pages of one opened PDF, each an ImageView as wide as the screen. A page is rendered with
     * pdfbox-android on the PDF executor when its row is shown, so only the pages on screen are
     * held as bitmaps. Used by both PDF viewers.
     */
    public static class PdfPageAdapter extends RecyclerView.Adapter<PdfPageAdapter.PageHolder> {

        public final PDDocument document;
        public final PDFRenderer renderer;
        /**
         * Width and height of each page in PDF points, read once at load so rows get their size
         * before the page is drawn.
         */
        public final float[] pageWidths;
        public final float[] pageHeights;
        /**
         * Target row width in pixels; each page's height and render scale are derived from it.
         */
        public final int width;
        /**
         * The viewer's executor, shared with load and close so that all document access stays on
         * one thread.
         */
        public final ExecutorService executor;
        public final Handler mainHandler = new Handler(Looper.getMainLooper());
        /**
         * Set on the main thread when the screen goes; later rows and pending renders do nothing.
         */
        public volatile boolean closed;

        public PdfPageAdapter(PDDocument document, float[] pageWidths, float[] pageHeights, int width,
                              ExecutorService executor) {
            this.document = document;
            this.renderer = new PDFRenderer(document);
            this.pageWidths = pageWidths;
            this.pageHeights = pageHeights;
            this.width = width;
            this.executor = executor;
        }

        /**
         * Opens the file and reads the page sizes; run it on the executor.
         */
        public static PdfPageAdapter load(File file, int width, ExecutorService executor) throws IOException {
            PDDocument document = PDDocument.load(file);
            int count = document.getNumberOfPages();
            float[] widths = new float[count];
            float[] heights = new float[count];
            for (int i = 0; i < count; i++) {
                // The crop box is the visible page area, so rows take the page's displayed
                // proportions.
                PDRectangle box = document.getPage(i).getCropBox();
                widths[i] = box.getWidth();
                heights[i] = box.getHeight();
            }
            return new PdfPageAdapter(document, widths, heights, width, executor);
        }

        /**
         * Closes the document; run it on the executor, after the renders.
         */
        public void close() {
            // Set before closing, for the case where close is called without the flag already set
            // from the main thread.
            closed = true;
            try {
                document.close();
            } catch (IOException ignored) {
            }
        }

        @NonNull
        @Override
        public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setBackgroundColor(Color.WHITE);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Converts a 6 dp gap between pages into pixels for the current screen density.
            params.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                    parent.getResources().getDisplayMetrics());
            image.setLayoutParams(params);
            return new PageHolder(image);
        }

        @Override
        public void onBindViewHolder(@NonNull final PageHolder holder, final int position) {
            // A recycled holder takes its new position here. Render tasks queued for its old
            // position see the mismatch and do nothing.
            holder.page = position;
            // Clears the previous page's bitmap, so a reused row never shows the wrong page while
            // its own page renders.
            holder.image.setImageBitmap(null);
            // Sizes the row before its bitmap exists. Example: width 1080 and a 595 x 842 point
            // page give 1080 * 842 / 595 = 1528 px.
            holder.image.getLayoutParams().height = (int) (width * pageHeights[position] / pageWidths[position]);
            holder.image.requestLayout();
            if (closed) return;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // Skips pages scrolled away before their turn came.
                    if (closed || holder.page != position) return;
                    final Bitmap bitmap;
                    try {
                        // Scale in pixels per point. Example: 1080 / 595 ≈ 1.815, so the bitmap
                        // comes out 1080 px wide.
                        bitmap = renderer.renderImage(position, width / pageWidths[position]);
                    } catch (Throwable e) {
                        // A page that fails to render stays blank; the other pages are unaffected.
                        return;
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again on the main thread, as the row may have been rebound
                            // while this page was rendering.
                            if (holder.page == position) {
                                holder.image.setImageBitmap(bitmap);
                            }
                        }
                    });
                }
            });
        }

        @Override
        public int getItemCount() {
            return pageWidths.length;
        }

        /**
         * One page row; page is the position it shows now.
         */
        public static class PageHolder extends RecyclerView.ViewHolder {
            public final ImageView image;
            /**
             * -1 until the first bind. It is volatile because render tasks read it on the executor
             * thread.
             */
            public volatile int page = -1;

            public PageHolder(ImageView image) {
                super(image);
                this.image = image;
            }
        }
    }
}
