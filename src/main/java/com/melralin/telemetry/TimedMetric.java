package com.melralin.telemetry;

/**
 * The daily event's counters of timed messages and pictures, by the time they were shown for.
 */
public enum TimedMetric {
    TimedMessageTotal,
    TimedMessageOneSecond,
    TimedMessageThreeSecond,
    TimedMessageFiveSecond,
    TimedMessageTenSecond,
    TimedMessageTwentyFiveSecond,
    TimedMessageSixtySecond,
    TimedPictureTotal,
    TimedPictureOneSecond,
    TimedPictureThreeSecond,
    TimedPictureFiveSecond,
    TimedPictureTenSecond,
    TimedPictureTwentyFiveSecond,
    TimedPictureSixtySecond
}
