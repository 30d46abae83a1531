// Stands for the Facebook Audience Network NativeAd under the shortened name the code uses.
// Plain stand-in: no ads are loaded, so it never holds an ad and has no texts or images.
package com.facebook.ads;

import android.view.View;

import java.util.List;

public class s implements a_2 {
    /** ad listener */
    public i d;
    /** touch listener for the registered views */
    public View.OnTouchListener h;
    /** the loaded ad's data; none while no ad is loaded */
    public final Data g = new Data();
    private View registeredView;

    /** isAdLoaded(): never, as no ads are loaded. */
    public boolean b() {
        return false;
    }

    /** getAdIcon() */
    public z c() {
        return null;
    }

    /** getAdCoverImage() */
    public z d() {
        return null;
    }

    /** getAdTitle() */
    public String e() {
        return null;
    }

    /** getAdBody() */
    public String f() {
        return null;
    }

    /** getAdCallToAction() */
    public String g() {
        return null;
    }

    /** registerViewForInteraction(View, List<View>) */
    public void a(View view, List<View> clickableViews) {
        registeredView = view;
    }

    /** unregisterView() */
    public void k() {
        registeredView = null;
    }

    /** destroy() */
    public void a() {
        k();
        d = null;
        h = null;
    }

    /** The loaded ad's data. */
    public static final class Data {
        /** social context text */
        public String p() {
            return null;
        }
    }
}
