package com.melralin.model;

public class User {
}
