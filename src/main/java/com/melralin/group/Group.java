package com.melralin.group;

public class Group {
}
