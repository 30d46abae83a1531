package com.melralin.group;

public class GroupPictureComment {
}
