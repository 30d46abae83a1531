/*
 * An empty concrete subclass of GroupEvent, created by EventListParser for each parsed event.
 */
package com.briroto.android.core;

public final class GroupEventImpl extends GroupEvent
{
}
