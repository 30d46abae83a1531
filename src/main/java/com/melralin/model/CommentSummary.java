package com.melralin.model;

public class CommentSummary {
}
