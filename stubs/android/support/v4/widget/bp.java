// Stands for android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener of the support library
// 28.0.0 under the shortened name the code uses.
package android.support.v4.widget;

public interface bp extends SwipeRefreshLayout.OnRefreshListener {
    /** onRefresh */
    void a();

    @Override
    default void onRefresh() {
        a();
    }
}
