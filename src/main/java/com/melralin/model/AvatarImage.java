package com.melralin.model;

public class AvatarImage {
}
