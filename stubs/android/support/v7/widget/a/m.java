// Stands for android.support.v7.widget.helper.ItemTouchHelper.SimpleCallback of the support
// library 28.0.0 under the shortened name the code uses. The real callbacks go to the shortened
// members, which take the arguments the code's callback reads. Its one subclass reorders a
// vertical list by dragging, so rows move up and down and are not swiped.
package android.support.v7.widget.a;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public abstract class m extends ItemTouchHelper.SimpleCallback {

    public m() {
        super(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    /** isLongPressDragEnabled() */
    public boolean d() {
        return super.isLongPressDragEnabled();
    }

    /** onSwiped(ViewHolder, int) */
    public abstract void h();

    /** onMove(RecyclerView, ViewHolder, ViewHolder) */
    public abstract boolean a(RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target);

    /** onSelectedChanged(ViewHolder, int) */
    public void a(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
    }

    /** clearView(RecyclerView, ViewHolder) */
    public void a(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return d();
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        h();
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder target) {
        return a(viewHolder, target);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        a(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        a(recyclerView, viewHolder);
    }
}
