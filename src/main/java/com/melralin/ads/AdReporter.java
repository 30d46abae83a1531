/*
 * Sink for ad telemetry in four shapes: error events carrying an AdErrorType, counted events, flag
 * events and simple events.
 */
package com.melralin.ads;

public interface AdReporter
{

    public abstract void logErrorEvent(String s, String s1, int i, String s2, AdErrorType aderrortype, int j, String s3, String s4, boolean flag, int k, boolean flag1);

    public abstract void logEvent(String s, String s1, int i, int j, String s2, int k, boolean flag);

    public abstract void logFlagEvent(String s, String s1, int i, boolean flag);

    public abstract void logSimpleEvent(String s, String s1, int i, String s2);
}
