package com.melralin.model;

public class ModelSupport {
}
