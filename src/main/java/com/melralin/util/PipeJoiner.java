/*
 * Builds a three-part key separated by '|', e.g. "a|b|c"; a null first part makes StringBuffer
 * throw.
 */
package com.melralin.util;

public final class PipeJoiner
{
    public static String joinWithPipe(final String first, final String second, final String third)
    {
        return new StringBuffer(first).append('|').append(second).append('|').append(third).toString();
    }
}
