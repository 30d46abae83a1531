package com.melralin.services.model;

/**
 * The "type" of a service item; fromValue gives UNSPECIFIED for a value it does not know.
 */
public enum ServiceType {
    ADVANCED_WEB,
    UNSPECIFIED;

    public static ServiceType fromValue(String value) {
        for (ServiceType type : values()) {
            if (type.name().equalsIgnoreCase(value)) {
                return type;
            }
        }
        return UNSPECIFIED;
    }
}
