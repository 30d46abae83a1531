// Stands for android.support.v7.widget.RecyclerView.OnScrollListener of the support library 28.0.0
// under the shortened name the code uses; the real callbacks go to the shortened members.
package android.support.v7.widget;

public abstract class eo extends RecyclerView.OnScrollListener {
    /** onScrollStateChanged */
    public void a(int newState) {
    }

    /** onScrolled */
    public void a() {
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        a(newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        a();
    }
}
