/*
 * Failure categories carried by image load errors and ad error events.
 */
package com.melralin.ads;

public enum AdErrorType
{
   SERVER,
   NO_CONNECTION,
   IO,
   WRITE,
   OUT_OFF_MEMORY,
   CANCELED,
   CLIENT,
   TIMEOUT,
   UNKNOWN   
}
