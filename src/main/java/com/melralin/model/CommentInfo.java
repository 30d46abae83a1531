package com.melralin.model;

public class CommentInfo {
}
