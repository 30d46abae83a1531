package com.melralin.model;

public class DirectoryAttributesRequest {
}
