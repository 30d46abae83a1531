package com.melralin.model.store.observe;

public class ObservedList {
}
