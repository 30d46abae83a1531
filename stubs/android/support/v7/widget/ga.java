// Stands for android.support.v7.widget.SearchView.OnQueryTextListener of the support library
// 28.0.0 under the shortened name the code uses; the real callbacks go to the shortened members.
package android.support.v7.widget;

public interface ga extends SearchView.OnQueryTextListener {
    /** onQueryTextSubmit */
    boolean a(String query);

    /** onQueryTextChange */
    boolean b(String newText);

    @Override
    default boolean onQueryTextSubmit(String query) {
        return a(query);
    }

    @Override
    default boolean onQueryTextChange(String newText) {
        return b(newText);
    }
}
