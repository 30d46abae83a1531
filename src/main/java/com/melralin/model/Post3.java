package com.melralin.model;

public class Post3 {
}
