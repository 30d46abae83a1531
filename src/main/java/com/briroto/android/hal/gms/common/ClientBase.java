/*
 * Empty abstract base class; ActivityRecognitionResultHelper extends it.
 */
package com.briroto.android.hal.gms.common;

public abstract class ClientBase {
}
