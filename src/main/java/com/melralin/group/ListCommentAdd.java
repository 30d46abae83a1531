package com.melralin.group;

public class ListCommentAdd {
}
