/*
 * Declares a one-method callback that receives a permission request code and its grant results.
 */
package com.melralin.ui.activities;

public interface PermissionResultCallback {

    void onPermissionResult(int permissionRequestCode, int[] grantResults);
}
