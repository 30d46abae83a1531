package com.melralin.model;

public class ContactCategory {
}
