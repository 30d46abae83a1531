package com.melralin.ads;

/**
 * ActionRecorder is an interface for recording ad actions/events. For example, tracking ads.
 *
 */
public interface ActionRecorder
{
    /**
     * recordAction causes the corresponding ad action to be recorded.
     *
     * @param ad the specified ad object to track
     * @param action Ad action
     * @param source slot kind the action came from
     * @param succeeded Boolean indicating success
     */
    public void recordAction(Ad ad, TrackAdAction action, TrackAdSlotKind source, boolean succeeded);
}
