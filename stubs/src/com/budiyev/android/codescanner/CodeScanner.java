// Stand-in for the code-scanner library (com.budiyev.android.codescanner), which is not served.
// There is no camera, so it never decodes by itself: it keeps the DecodeCallback so a test can
// call it, and tracks whether the preview is running (startPreview() starts it,
// releaseResources() releases it).
package com.budiyev.android.codescanner;

import android.content.Context;

/**
 * Scanner bound to a {@link CodeScannerView}.
 */
public class CodeScanner {
    public final Context context;
    public final CodeScannerView scannerView;
    private DecodeCallback decodeCallback;
    private boolean previewActive;

    public CodeScanner(Context context, CodeScannerView scannerView) {
        this.context = context;
        this.scannerView = scannerView;
    }

    /** Starts the preview. */
    public void startPreview() {
        // The library's startPreview opens the camera and begins decoding frames, but here only
        // the flag changes.
        previewActive = true;
    }

    /** Releases the camera. */
    public void releaseResources() {
        previewActive = false;
    }

    public void setDecodeCallback(DecodeCallback callback) {
        this.decodeCallback = callback;
    }

    /** The callback a decoded code would go to; a test calls it to simulate a scan. */
    public DecodeCallback getDecodeCallback() {
        return decodeCallback;
    }

    public boolean isPreviewActive() {
        return previewActive;
    }
}
