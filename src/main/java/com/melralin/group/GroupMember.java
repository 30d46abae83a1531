package com.melralin.group;

public class GroupMember {
}
