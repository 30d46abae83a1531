package com.melralin.model;

public class StatusUpdate {
}
