package com.melralin.model;

public class Notification2 {
}
