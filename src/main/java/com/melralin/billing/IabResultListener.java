/*
 * Single-method callback that receives one IabResult.
 */
package com.melralin.billing;

public interface IabResultListener {
	void onResult(IabResult result);
}
