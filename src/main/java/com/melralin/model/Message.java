package com.melralin.model;

public class Message {
}
