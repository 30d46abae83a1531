package com.melralin.model.base;

public class Entity {
}
