package com.melralin.model;

public class UriRef {
}
