package com.melralin.model;

public class SuggestedContact {
}
