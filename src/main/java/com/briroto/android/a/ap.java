/*
 * Static factories for the package's interfaces. a(Context, String, String) takes the ap class
 * lock and delegates to b, which returns BrirotoService.briroto when that object is an n.
 * Otherwise it constructs a new du over storage made by HalFactory from the application context.
 * Nothing is cached here, so repeated calls while that field holds no n each build a separate du.
 * The remaining methods create w, af and ac objects from plain values.
 */
package com.briroto.android.a;

import android.content.Context;

import com.briroto.android.c.be;
import com.briroto.android.c.du;
import com.briroto.android.c.fq;
import com.briroto.android.c.ho;
import com.briroto.android.c.ik;
import com.briroto.android.hal.BrirotoService;

public abstract class ap {
    public static synchronized n a(Context context, String first, String second) {
        n result;
        synchronized (ap.class) {
            result = b(context, first, second);
        }
        return result;
    }

    private static synchronized n b(Context context, String first, String second) {
        n briroto;
        synchronized (ap.class) {
            if (BrirotoService.briroto instanceof n) {
                briroto = (n) BrirotoService.briroto;
            } else {
                com.briroto.android.hal.AppContext storage = com.briroto.android.hal.HalFactory.createStorage(context.getApplicationContext());
                briroto = new du(storage, first, second);
            }
        }
        return briroto;
    }

    public static w a(int type, String first, String second) {
        return fq.a(type, null, first, second);
    }

    /**
     * The ik is created with false, then filled through be's b, h and a before being handed back
     * typed as an af.
     */
    public static af a(int value, String text, ac item) {
        be result = new ik(false);
        result.b(value);
        result.h(text);
        result.a(item);
        return result;
    }

    public static ac a(double first, double second, String text) {
        return new ho(first, second, text);
    }
}
