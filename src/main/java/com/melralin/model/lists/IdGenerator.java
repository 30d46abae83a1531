package com.melralin.model.lists;

public class IdGenerator {
}
