/*
 * Empty base class; ConnectionCallbacksHelper extends it.
 */
package com.briroto.android.hal.gms.common;

public class ServiceBase {
}
