/*
 * Output of DateFormatStyle.format; a nextUpdateDelay of -1 means no refresh is scheduled.
 */
package com.melralin.util.timeformat;

public final class FormatResult
{
    String text = "";
    long nextUpdateDelay = -1L;
}
