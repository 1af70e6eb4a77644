/*
 * One shared Gson instance serves every call. Both fromJson overloads end in the Type one, which
 * turns blank text and parse errors into null, so callers check for null.
 */
package com.pelnovio.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * JSON through Gson. Empty, "null" or unparseable text reads as null instead of throwing.
 */
public final class JsonUtils {

    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(Class<T> cls, String json) {
        return fromJson((Type) cls, json);
    }

    public static <T> T fromJson(Type type, String json) {
        // Text of only whitespace counts as empty.
        if (json == null || json.trim().isEmpty()) return null;
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
