// Stands for the Facebook Audience Network's internal device "analog" info (shortened name): the
// sensor readings sent with tracking urls. Plain stand-in: no readings are collected.
package com.facebook.ads.internal.j;

import java.util.HashMap;
import java.util.Map;

public final class b_2 {
    private b_2() {
    }

    public static Map<String, Object> a() {
        return new HashMap<>();
    }
}
