// Stands for android.support.v4.app.FragmentTransaction of the support library 28.0.0 under the
// shortened name the code uses. It wraps a real transaction and hands each call on to it.
package android.support.v4.app;

public class ap {
    final FragmentTransaction a;

    ap(FragmentTransaction transaction) {
        this.a = transaction;
    }

    /** replace(int, Fragment) */
    public ap b(int containerViewId, Fragment fragment) {
        a.replace(containerViewId, fragment);
        return this;
    }

    /** replace(int, Fragment, String) */
    public ap b(int containerViewId, Fragment fragment, String tag) {
        a.replace(containerViewId, fragment, tag);
        return this;
    }

    /** remove(Fragment) */
    public ap a(Fragment fragment) {
        a.remove(fragment);
        return this;
    }

    /** addToBackStack(null) */
    public ap a() {
        a.addToBackStack(null);
        return this;
    }

    /** commit() */
    public int b() {
        return a.commit();
    }

    /** commitAllowingStateLoss() */
    public int c() {
        return a.commitAllowingStateLoss();
    }
}
