package com.melralin.group;

public class GroupPicture {
}
