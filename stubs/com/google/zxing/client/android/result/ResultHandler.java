// Stands in for the ZXing Android client's ResultHandler as the capture activity uses it: the text
// of a scan result as it is shown (carriage returns dropped).
package com.google.zxing.client.android.result;

import com.google.zxing.Result;

public class ResultHandler {
    private final Result result;

    public ResultHandler(Result result) {
        this.result = result;
    }

    public CharSequence getDisplayContents() {
        String contents = result.getText();
        return contents == null ? "" : contents.replace("\r", "");
    }
}
