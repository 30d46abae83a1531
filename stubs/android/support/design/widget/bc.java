// Stands for android.support.design.widget.Snackbar.Callback of the support library 28.0.0 under the shortened name the code uses;
// it hands its work on to that real class.
package android.support.design.widget;

public abstract class bc extends android.support.design.widget.Snackbar.Callback {
}
