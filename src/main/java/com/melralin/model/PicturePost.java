package com.melralin.model;

public class PicturePost {
}
