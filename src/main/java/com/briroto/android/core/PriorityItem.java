/*
 * Priority with title, subtitle and description; the protected constructor limits creation to
 * subclasses and the package.
 */
package com.briroto.android.core;

import com.briroto.android.common.Marker;

public class PriorityItem implements Marker
{
	protected PriorityItem()
	{
	}

	public int priority;
	public String title;
	public String subtitle;
	public String description;
}
