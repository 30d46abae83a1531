package com.melralin.util;

import com.melralin.Alaskaki;
import com.melralin.model.UserDataModel;

public final class FileRemovalTask implements ScreenshotListener {
    private String filePath;

    /**
     * Creates a listener that hands the file at the provided path to the data model when triggered.
     *
     * @param filePath path of the file
     */
    public FileRemovalTask(final String filePath) {
        this.filePath = filePath;
    }

    @Override
    public final void onScreenshot() {
        // The returned model is unused. The path goes to the static UserDataModel method.
        Alaskaki.getAdsModel();
        UserDataModel.markEphemeralScreenshot(filePath);
    }
}
