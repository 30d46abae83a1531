package com.melralin.model.store.list;

public class ElementRef {
}
