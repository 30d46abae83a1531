// Stands for android.support.v4.view.ViewPager.SimpleOnPageChangeListener of the support library
// 28.0.0 under the shortened name the code uses.
package android.support.v4.view;

public class dn extends ViewPager.SimpleOnPageChangeListener {
    /** onPageSelected */
    public void b(int position) {
    }

    @Override
    public void onPageSelected(int position) {
        b(position);
    }
}
