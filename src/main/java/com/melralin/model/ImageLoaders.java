package com.melralin.model;

public class ImageLoaders {
}
