package com.melralin.group;

public class GroupList {
}
