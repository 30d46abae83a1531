// Stands in for Play services ads service registry as the signal log uses it: the
// device clock, and the signal configuration (none is sent here, so it has no parameter processor).
package com.google.android.gms.ads.internal;

import android.os.SystemClock;

import com.google.android.gms.cipher.ParamProcessor;
import com.google.android.gms.cipher.TimeSource;

public final class AdsServices {
    private static final TimeSource CLOCK = new TimeSource() {
        @Override
        public long getCurrentTime() {
            return System.currentTimeMillis();
        }

        @Override
        public long getDuration() {
            return System.nanoTime();
        }

        @Override
        public long getElapsedTime() {
            return SystemClock.elapsedRealtime();
        }
    };
    private static final SignalConfig SIGNAL_CONFIG = new SignalConfig();

    private AdsServices() {
    }

    public static TimeSource getClock() {
        return CLOCK;
    }

    public static SignalConfig getSignalConfig() {
        return SIGNAL_CONFIG;
    }

    /** How the signal parameters are processed. */
    public static final class SignalConfig {
        public ParamProcessor getParamProcessor() {
            return null;
        }
    }
}
