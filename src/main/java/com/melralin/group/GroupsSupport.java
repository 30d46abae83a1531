package com.melralin.group;

/**
 * Group request support built on {@link GroupRequests}.
 */
public final class GroupsSupport extends GroupRequests {
}
