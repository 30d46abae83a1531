// Stands in for com.briroto.android.hal.Helpers, the string and cast helpers of the location-sharing SDK that the
// first commit lacks. They are StringUtils under another name; this adds only the forms that Helpers' callers use.
package com.briroto.android.hal;

import java.util.ArrayList;
import java.util.List;

public class Helpers extends StringUtils {
    public Helpers() {}

    /** "this" handed on as the interface the caller expects. */
    @SuppressWarnings("unchecked")
    public static <T> T asHandle(Object o) { return (T) o; }

    public static String longToText(long value) { return String.valueOf(value); }

    public static <T> List<T> safeList(List<T> list) { return (null == list) ? new ArrayList<T>() : list; }
}
