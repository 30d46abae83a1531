package com.melralin.services.model;

public enum ServiceType {
    ADVANCED_WEB;
}
