// Stands for android.support.v7.widget.helper.ItemTouchHelper of the support library 28.0.0 under the shortened name the code uses;
// it hands its work on to that real class.
package android.support.v7.widget.a;

public class a_2 extends android.support.v7.widget.helper.ItemTouchHelper {
}
