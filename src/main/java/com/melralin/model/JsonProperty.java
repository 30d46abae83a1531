package com.melralin.model;

public class JsonProperty {
}
