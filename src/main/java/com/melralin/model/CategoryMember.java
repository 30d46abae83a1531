package com.melralin.model;

public class CategoryMember {
}
