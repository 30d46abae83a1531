package com.melralin.model;

public class GeoLocation {
}
