package com.melralin.o.model;

public class KindSwitchMap {
}
