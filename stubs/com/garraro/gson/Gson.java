// Stands in for the renamed Gson: writes objects as JSON with com.google.gson.Gson. Fields carry
// the name of their com.garraro.gson.a.c_2 annotation; JsonNull and x are written as the JSON
// null and object they stand for.
package com.garraro.gson;

import com.garraro.gson.a.c_2;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

public class Gson {
    private final com.google.gson.Gson gson;

    public Gson() {
        gson = new GsonBuilder()
                .setFieldNamingStrategy(new FieldNamingStrategy() {
                    @Override
                    public String translateName(Field field) {
                        c_2 name = field.getAnnotation(c_2.class);
                        return name != null ? name.a() : FieldNamingPolicy.IDENTITY.translateName(field);
                    }
                })
                .registerTypeAdapter(x.class, new JsonSerializer<x>() {
                    @Override
                    public JsonElement serialize(x src, Type typeOfSrc, JsonSerializationContext context) {
                        return src.object;
                    }
                })
                .create();
    }

    public final void toJson(JsonNull value, Appendable writer) {
        gson.toJson(com.google.gson.JsonNull.INSTANCE, writer);
    }

    public final void toJson(Object src, Type typeOfSrc, Appendable writer) {
        gson.toJson(src, typeOfSrc, writer);
    }
}
