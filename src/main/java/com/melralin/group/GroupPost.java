package com.melralin.group;

public class GroupPost {
}
