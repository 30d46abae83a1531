// Stands for android.support.v4.app.FragmentManager of the support library 28.0.0 under the
// shortened name the code uses. It is a FragmentManager itself (the code hands it to pager
// adapters and DialogFragment.show) and forwards every call to the activity's real manager.
package android.support.v4.app;

import android.os.Bundle;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.List;

public class ac extends FragmentManager {
    final FragmentManager a;

    ac(FragmentManager manager) {
        this.a = manager;
    }

    /** beginTransaction() under its shortened name. */
    public ap a() {
        return new ap(a.beginTransaction());
    }

    /** getFragments() under its shortened name. */
    public List<Fragment> d() {
        return a.getFragments();
    }

    /** findFragmentById(int) under its shortened name. */
    public Fragment a(int id) {
        return a.findFragmentById(id);
    }

    /** findFragmentByTag(String) under its shortened name. */
    public Fragment a(String tag) {
        return a.findFragmentByTag(tag);
    }

    @Override public FragmentTransaction beginTransaction() { return a.beginTransaction(); }
    @Override public boolean executePendingTransactions() { return a.executePendingTransactions(); }
    @Override public Fragment findFragmentById(int id) { return a.findFragmentById(id); }
    @Override public Fragment findFragmentByTag(String tag) { return a.findFragmentByTag(tag); }
    @Override public void popBackStack() { a.popBackStack(); }
    @Override public boolean popBackStackImmediate() { return a.popBackStackImmediate(); }
    @Override public void popBackStack(String name, int flags) { a.popBackStack(name, flags); }
    @Override public boolean popBackStackImmediate(String name, int flags) { return a.popBackStackImmediate(name, flags); }
    @Override public void popBackStack(int id, int flags) { a.popBackStack(id, flags); }
    @Override public boolean popBackStackImmediate(int id, int flags) { return a.popBackStackImmediate(id, flags); }
    @Override public int getBackStackEntryCount() { return a.getBackStackEntryCount(); }
    @Override public BackStackEntry getBackStackEntryAt(int index) { return a.getBackStackEntryAt(index); }
    @Override public void addOnBackStackChangedListener(OnBackStackChangedListener listener) { a.addOnBackStackChangedListener(listener); }
    @Override public void removeOnBackStackChangedListener(OnBackStackChangedListener listener) { a.removeOnBackStackChangedListener(listener); }
    @Override public void putFragment(Bundle bundle, String key, Fragment fragment) { a.putFragment(bundle, key, fragment); }
    @Override public Fragment getFragment(Bundle bundle, String key) { return a.getFragment(bundle, key); }
    @Override public List<Fragment> getFragments() { return a.getFragments(); }
    @Override public Fragment.SavedState saveFragmentInstanceState(Fragment f) { return a.saveFragmentInstanceState(f); }
    @Override public boolean isDestroyed() { return a.isDestroyed(); }
    @Override public void registerFragmentLifecycleCallbacks(FragmentLifecycleCallbacks cb, boolean recursive) { a.registerFragmentLifecycleCallbacks(cb, recursive); }
    @Override public void unregisterFragmentLifecycleCallbacks(FragmentLifecycleCallbacks cb) { a.unregisterFragmentLifecycleCallbacks(cb); }
    @Override public Fragment getPrimaryNavigationFragment() { return a.getPrimaryNavigationFragment(); }
    @Override public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) { a.dump(prefix, fd, writer, args); }
    @Override public boolean isStateSaved() { return a.isStateSaved(); }
}
