/*
 * Int constants referred to by name. The ten values notification_00 to notification_09 are
 * consecutive, so notification_00 plus a digit d lands on that digit's constant; for example,
 * 2130838437 + 3 = 2130838440, which is notification_03.
 */
package com.briroto.android.a;

public final class ar {
    public static final int bg_wru = 2130837623;
    public static final int glogo_v2 = 2130837819;
    public static final int notification_00 = 2130838437;
    public static final int notification_01 = 2130838438;
    public static final int notification_02 = 2130838439;
    public static final int notification_03 = 2130838440;
    public static final int notification_04 = 2130838441;
    public static final int notification_05 = 2130838442;
    public static final int notification_06 = 2130838443;
    public static final int notification_07 = 2130838444;
    public static final int notification_08 = 2130838445;
    public static final int notification_09 = 2130838446;
    public static final int notification_arrived = 2130838447;
    public static final int notification_low_battery = 2130838448;
    public static final int notification_received = 2130838449;
    public static final int notification_warning = 2130838450;
}
