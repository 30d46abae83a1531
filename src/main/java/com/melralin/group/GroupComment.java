package com.melralin.group;

public class GroupComment {
}
