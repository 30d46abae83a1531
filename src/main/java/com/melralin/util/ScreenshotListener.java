package com.melralin.util;

/**
 * Generic interface for getting notified when a screenshot is taken.
 */
public interface ScreenshotListener
{
    /**
     * Implementers are to be notified when a screenshot is taken.
     */
    void onScreenshot();
}
