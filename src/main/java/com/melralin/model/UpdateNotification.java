package com.melralin.model;

public class UpdateNotification {
}
