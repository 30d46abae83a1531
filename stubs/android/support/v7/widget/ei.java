// Stands for android.support.v7.widget.RecyclerView.ItemDecoration of the support library 28.0.0
// under the shortened name the code uses; the real callbacks go to the shortened members.
package android.support.v7.widget;

import android.graphics.Canvas;

public abstract class ei extends RecyclerView.ItemDecoration {
    /** onDrawOver(Canvas, RecyclerView, State) */
    public void b(Canvas c, RecyclerView parent) {
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        b(c, parent);
    }
}
