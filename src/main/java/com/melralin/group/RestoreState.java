package com.melralin.group;

public class RestoreState {
}
