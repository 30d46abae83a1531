package com.melralin.model;

public class PostRef {
}
