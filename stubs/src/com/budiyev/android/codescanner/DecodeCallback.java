// Stand-in for the code-scanner library (com.budiyev.android.codescanner), which is not served.
// The callback that receives a decoded code.
package com.budiyev.android.codescanner;

import com.google.zxing.Result;

/**
 * Receives each decoded code.
 */
public interface DecodeCallback {
    void onDecoded(Result result);
}
