package com.melralin.groups;

public class Group {
}
