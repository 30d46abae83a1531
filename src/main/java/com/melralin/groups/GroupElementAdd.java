package com.melralin.groups;

public class GroupElementAdd {
}
