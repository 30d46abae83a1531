// Stands for android.support.v4.view.ViewPager.OnPageChangeListener of the support library 28.0.0 under the shortened name the code uses;
// it hands its work on to that real class.
package android.support.v4.view;

public interface dj extends android.support.v4.view.ViewPager.OnPageChangeListener {
}
