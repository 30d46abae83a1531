package com.melralin.model;

public class DrawableHolder {
}
