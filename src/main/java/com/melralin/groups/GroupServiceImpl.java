package com.melralin.groups;

public class GroupServiceImpl {
}
