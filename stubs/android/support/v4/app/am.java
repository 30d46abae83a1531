// Stands for android.support.v4.app.FragmentStatePagerAdapter of the support library 28.0.0 under
// the shortened name the code uses; the real adapter's calls are handed to the shortened members.
package android.support.v4.app;

public abstract class am extends FragmentStatePagerAdapter {

    public am(FragmentManager fm) {
        super(fm);
    }

    /** getItem(int) */
    public abstract Fragment a(int position);

    /** getCount() */
    public abstract int c();

    /** getPageTitle(int) */
    public CharSequence b(int position) {
        return super.getPageTitle(position);
    }

    @Override
    public Fragment getItem(int position) {
        return a(position);
    }

    @Override
    public int getCount() {
        return c();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return b(position);
    }
}
