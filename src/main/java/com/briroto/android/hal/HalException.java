/*
 * Declares an unchecked exception type that adds no fields or constructors, so instances carry no
 * message or cause.
 */
package com.briroto.android.hal;

public final class HalException extends RuntimeException
{
}
