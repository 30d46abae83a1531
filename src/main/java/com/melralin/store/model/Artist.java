package com.melralin.store.model;

public class Artist {
}
