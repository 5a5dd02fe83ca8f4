/*
 * Decode callback of the code scanner on QRCodeReaderActivity. The decoded text goes back through
 * setResult, so the activity that started the reader for a result reads it from the returned
 * intent.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Intent;

import com.budiyev.android.codescanner.DecodeCallback;
import com.google.zxing.Result;
import com.talsalin.eps.QRCodeReaderActivity;

/**
 * Returns the first decoded QR text to the caller under "decodedValue" and closes the reader.
 */
public final class QrReaderHolder implements DecodeCallback {
    public final QRCodeReaderActivity activity;

    public QrReaderHolder(QRCodeReaderActivity activity) {
        this.activity = activity;
    }

    /**
     * The scanner may call this off the main thread, so the result is posted to the UI thread.
     */
    @Override
    public void onDecoded(final Result result) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // setResult must come before finish(), otherwise the caller receives no data.
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra("decodedValue", result.getText()));
                activity.finish();
            }
        });
    }
}
