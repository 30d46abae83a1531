// Stands in for the renamed Gson SerializedName: the JSON name (a) of a field. The stand-in
// com.garraro.gson.Gson writes fields under this name.
package com.garraro.gson.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface c_2 {
    String a();
}
