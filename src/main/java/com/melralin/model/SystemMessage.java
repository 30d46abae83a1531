package com.melralin.model;

public class SystemMessage {
}
