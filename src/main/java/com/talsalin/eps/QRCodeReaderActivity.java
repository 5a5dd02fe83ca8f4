/*
 * Runs a camera code scanner whose decode results go to a QrReaderHolder that holds this activity.
 * The preview starts in onCreate and again in onResume, and camera resources are released in
 * onPause and onDestroy. Pressing back returns RESULT_OK with a null "decodedValue" extra, so the
 * caller has to treat null as "nothing scanned".
 */
package com.talsalin.eps;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.QrReaderHolder;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;

public class QRCodeReaderActivity extends AppCompatActivity{

    public CodeScanner scanner;

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The cast picks the putExtra(String, String) overload; a bare null would match several
        // overloads and not compile.
        intent.putExtra("decodedValue", (String)null);
        setResult(RESULT_OK, intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_reader);
        CodeScannerView scannerView = findViewById(R.id.scanner_view);
        scanner = new CodeScanner(this, scannerView);
        scanner.startPreview();
        scanner.setDecodeCallback(new QrReaderHolder(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        scanner.startPreview();
    }

    @Override
    public void onPause() {
        // releaseResources() is called in both onPause and onDestroy, so it runs twice when the activity is
        // destroyed.
        scanner.releaseResources();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        scanner.releaseResources();
        super.onDestroy();
    }
}
