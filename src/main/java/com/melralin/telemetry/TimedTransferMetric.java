/*
 * Counts timed messages and timed file transfers, each with a total and one bucket per listed
 * duration. toString returns the report key.
 */
package com.melralin.telemetry;

public enum TimedTransferMetric {
    TimedMessageTotal("Timed Messages - Total"),
    /**
     * The buckets are 1, 3, 5, 10, 25 and 60 seconds, and both groups list the same six durations.
     */
    TimedMessageOneSecond("Timed Messages - 1 Second"),
    TimedMessageThreeSecond("Timed Messages - 3 Second"),
    TimedMessageFiveSecond("Timed Messages - 5 Second"),
    TimedMessageTenSecond("Timed Messages - 10 Second"),
    TimedMessageTwentyFiveSecond("Timed Messages - 25 Second"),
    TimedMessageSixtySecond("Timed Messages - 60 Second"),

    /**
     * The Picture constants report under "Timed File Transfers" strings rather than under a
     * picture label.
     */
    TimedPictureTotal("Timed File Transfers - Total"),
    TimedPictureOneSecond("Timed File Transfers - 1 Second"),
    TimedPictureThreeSecond("Timed File Transfers - 3 Second"),
    TimedPictureFiveSecond("Timed File Transfers - 5 Second"),
    TimedPictureTenSecond("Timed File Transfers - 10 Second"),
    TimedPictureTwentyFiveSecond("Timed File Transfers - 25 Second"),
    TimedPictureSixtySecond("Timed File Transfers - 60 Second");

    private String label;

    TimedTransferMetric(String label) {
        this.label = label;
    }

    @Override
    public final String toString() {
        return label;
    }
}
