/*
 * A Runnable posted by GroupImpl.scheduleRefresh; running it completes the pending refresh and
 * raises the group's update event.
 */
package com.briroto.android.core;

final class GroupRefreshTask implements Runnable
{
    public GroupRefreshTask(GroupImpl group)
    {
        this.group = group;
    }

    @Override
    public final void run()
    {
        group.onRefreshComplete();
    }

    private GroupImpl group;
}
