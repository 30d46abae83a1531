package com.melralin.model;

public class SubCategory {
}
