// Stands for android.support.v4.app.FragmentPagerAdapter of the support library 28.0.0 under the
// shortened name the code uses; the shortened members hand on to the real adapter.
package android.support.v4.app;

import android.view.ViewGroup;

public abstract class ao extends FragmentPagerAdapter {

    public ao(FragmentManager fm) {
        super(fm);
    }

    /** setPrimaryItem(ViewGroup, int, Object) */
    public void b(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        b(container, position, object);
    }
}
