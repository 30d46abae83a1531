package com.melralin.group;

public class PendingGroupInvite {
}
