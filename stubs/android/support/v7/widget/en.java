// Stands for android.support.v7.widget.RecyclerView.OnItemTouchListener of the support library
// 28.0.0 under the shortened name the code uses; the real callbacks go to the shortened members.
package android.support.v7.widget;

import android.view.MotionEvent;

public interface en extends RecyclerView.OnItemTouchListener {
    /** onInterceptTouchEvent */
    boolean a(MotionEvent e);

    /** onTouchEvent */
    void b(MotionEvent e);

    /** onRequestDisallowInterceptTouchEvent */
    void a(boolean disallowIntercept);

    @Override
    default boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        return a(e);
    }

    @Override
    default void onTouchEvent(RecyclerView rv, MotionEvent e) {
        b(e);
    }

    @Override
    default void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        a(disallowIntercept);
    }
}
