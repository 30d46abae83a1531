package com.melralin.model;

public class FeaturedChannel {
}
