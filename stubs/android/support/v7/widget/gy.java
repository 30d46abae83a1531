// Stands for android.support.v7.widget.Toolbar.LayoutParams of the support library 28.0.0 under
// the shortened name the code uses.
package android.support.v7.widget;

public class gy extends Toolbar.LayoutParams {

    /** LayoutParams(int gravity) */
    public gy(int gravity) {
        super(gravity);
    }
}
