package com.melralin.model.lists;

public class FlattenedList {
}
