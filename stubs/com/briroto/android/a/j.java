/* briroto-gen */
// Stands in for com.briroto.android.a.j, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.a;

public interface j {
    Object PermissionUtils = null;
    int RESULT_OK = 83098;
    Object activity_briroto_viewer = null;
    Object appModels = null;
    Object briroto = null;
    Object briroto_modify = null;
    Object briroto_reply = null;
    Object briroto_viewer_map = null;
    Object briroto_viewer_selector = null;
    Object main_toolbar = null;
    Object menu = null;
    Object protocol = null;
    Object rationale_access_location = null;
    default void a(n a0, int a1, int a2, Object a3) {  }
    default void addChunkElements(Object a0, Object a1) {  }
    default <R> R b_() { return null; }
    default <R> R getIntent() { return null; }
    default <R> R getMenuInflater() { return null; }
    default <R> R getResources() { return null; }
    boolean onCreateOptionsMenu(android.view.Menu a0);
    boolean onOptionsItemSelected(android.view.MenuItem a0);
    boolean onPrepareOptionsMenu(android.view.Menu a0);
}
