// Stands for the sponsor (advertising) library's SponsorV3. Plain stand-in: it loads and shows no
// ads. Selisih.getHari does the date arithmetic its callers rely on.
package com.brata;

import android.content.Context;
import android.widget.LinearLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class SponsorV3 {

    /** Would place a banner ad in the layout; no ads are loaded. */
    public void iklan_banner(LinearLayout layout, int type, Context context) {
    }

    /** Would prepare an interstitial ad; no ads are loaded. */
    public void iklan_interstitial(int id, Context context) {
    }

    /** Would show the prepared interstitial ad; there is none. */
    public void show() {
    }

    /** Day differences. */
    public static final class Selisih {
        private Selisih() {
        }

        /**
         * Whole days from a date written as day/month/year (for example "7/3/2017") until now;
         * 0 for a missing or unreadable date.
         */
        public static long getHari(String date) {
            if (date == null) {
                return 0L;
            }
            try {
                final Date from = new SimpleDateFormat("d/M/yyyy", Locale.US).parse(date);
                return TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - from.getTime());
            } catch (ParseException e) {
                return 0L;
            }
        }
    }
}
