package com.melralin.model.history.cache;

public class PictureCache {
}
