package com.melralin.group;

public class GroupListItemUpdate {
}
