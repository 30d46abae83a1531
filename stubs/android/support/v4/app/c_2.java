// Stands for android.support.v4.app.ActivityCompat.OnRequestPermissionsResultCallback of the
// support library 28.0.0 under the shortened name the code uses.
package android.support.v4.app;

public interface c_2 extends ActivityCompat.OnRequestPermissionsResultCallback {
}
