// Stands for android.support.design.widget.Snackbar.Callback of the support library 28.0.0 under
// the shortened name the code uses; the real dismissal callback goes to the shortened member.
package android.support.design.widget;

public abstract class bc extends Snackbar.Callback {
    /** onDismissed */
    public void a() {
    }

    @Override
    public void onDismissed(Snackbar transientBottomBar, int event) {
        a();
    }
}
