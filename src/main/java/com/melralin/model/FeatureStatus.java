package com.melralin.model;

public class FeatureStatus {
}
