package com.melralin.group;

public class GroupListItem {
}
