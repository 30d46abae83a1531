// Stands for android.support.v7.app.ActionBarDrawerToggle of the support library 28.0.0 under the
// shortened name the code uses. Its fields hold the toggle's state as the code reads and sets it
// (b: home-as-up indicator, c: drawer indicator enabled, d: custom up indicator set, e: toolbar
// navigation click listener); each method brings the real toggle in line with them first.
package android.support.v7.a;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

public class d_2 extends ActionBarDrawerToggle {
    private final Activity activity;
    public Drawable b;
    public boolean c = true;
    public boolean d;
    public View.OnClickListener e;

    public d_2(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        super(activity, drawerLayout, toolbar, 0, 0);
        this.activity = activity;
        this.b = b();
    }

    private void sync() {
        if (isDrawerIndicatorEnabled() != c) {
            super.setHomeAsUpIndicator(b);
            setDrawerIndicatorEnabled(c);
        }
        setToolbarNavigationClickListener(e);
    }

    /** setActionBarUpIndicator(Drawable, int): shows upDrawable as the navigation icon. */
    public void a(Drawable upDrawable, int contentDescRes) {
        super.setHomeAsUpIndicator(upDrawable);
        setDrawerIndicatorEnabled(false);
    }

    /** setHomeAsUpIndicator(Drawable); null goes back to the theme's indicator. */
    public void a(Drawable indicator) {
        sync();
        if (indicator == null) {
            b = b();
            d = false;
        } else {
            b = indicator;
            d = true;
        }
        super.setHomeAsUpIndicator(b);
    }

    /** getThemeUpIndicator(): the theme's home-as-up indicator. */
    public Drawable b() {
        if (activity instanceof ActionBarDrawerToggle.DelegateProvider) {
            final ActionBarDrawerToggle.Delegate delegate =
                    ((ActionBarDrawerToggle.DelegateProvider) activity).getDrawerToggleDelegate();
            if (delegate != null) {
                return delegate.getThemeUpIndicator();
            }
        }
        return null;
    }

    /** syncState() */
    public void a() {
        sync();
        syncState();
    }

    /** onDrawerOpened(View) */
    public void a(View drawerView) {
        super.onDrawerOpened(drawerView);
    }

    /** onDrawerClosed(View) */
    public void b(View drawerView) {
        super.onDrawerClosed(drawerView);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        a(drawerView);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        b(drawerView);
    }
}
