package com.melralin.model;

public class ContentRecord {
}
