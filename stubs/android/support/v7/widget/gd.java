// Stands for android.support.v7.widget.SimpleItemAnimator of the support library 28.0.0 under the shortened name the code uses;
// it hands its work on to that real class.
package android.support.v7.widget;

public class gd {
}
