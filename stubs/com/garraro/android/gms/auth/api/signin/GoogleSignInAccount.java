// SKELETON
package com.garraro.android.gms.auth.api.signin;

public class GoogleSignInAccount {
}
