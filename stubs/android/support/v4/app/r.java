// Stands for android.support.v4.app.DialogFragment of the support library 28.0.0 under the
// shortened name the code uses; it adds the show forms that take the shortened manager and
// transaction and hands them on to the real ones.
package android.support.v4.app;

public class r extends DialogFragment {

    /** show(FragmentTransaction, String) with the shortened transaction. */
    public int show(ap transaction, String tag) {
        return show(transaction.a, tag);
    }
}
