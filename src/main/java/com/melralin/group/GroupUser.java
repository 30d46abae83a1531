package com.melralin.group;

public class GroupUser {
}
