/*
 * Declares no members of its own and only extends Flag.
 */
package com.briroto.android.notify;

import com.briroto.android.common.Flag;

public interface NotificationEvents extends Flag
{
}
