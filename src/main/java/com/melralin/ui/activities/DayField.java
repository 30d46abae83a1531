package com.melralin.ui.activities;

/**
 * Which control of an office-hours day row an OfficeHoursSlot tags: the availability switch, the
 * start time or the end time.
 */
final class DayField {
    static final int AVAILABLE = 0;
    static final int START = 1;
    static final int END = 2;

    private DayField() {
    }
}
