// Stands for android.support.v4.view.ViewPager.OnPageChangeListener of the support library 28.0.0
// under the shortened name the code uses; the real callbacks go to the shortened members.
package android.support.v4.view;

public interface dj extends ViewPager.OnPageChangeListener {
    /** onPageScrolled(position, positionOffset, positionOffsetPixels) */
    void a(int position, float positionOffset);

    /** onPageSelected */
    void b(int position);

    /** onPageScrollStateChanged */
    void a(int state);

    @Override
    default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        a(position, positionOffset);
    }

    @Override
    default void onPageSelected(int position) {
        b(position);
    }

    @Override
    default void onPageScrollStateChanged(int state) {
        a(state);
    }
}
