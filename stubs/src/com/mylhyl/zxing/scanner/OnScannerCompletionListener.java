// Stand-in for the mylhyl zxing scanner (not served): told the outcome of a decode. rawResult is
// null when no code was found.
package com.mylhyl.zxing.scanner;

import android.graphics.Bitmap;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;

public interface OnScannerCompletionListener {
    void onScannerCompletion(Result rawResult, ParsedResult parsedResult, Bitmap barcode);
}
