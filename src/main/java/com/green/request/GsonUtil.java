/*
 * JSON helpers over one shared Gson. toMap gives a flat string map: nested objects and arrays
 * are kept as their JSON text, JSON null as null. Whole numbers read into untyped (Object) fields
 * stay whole (Long), so toMap of such a value gives "1700000000", not "1.7E9".
 */
package com.green.request;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.ToNumberPolicy;

import java.util.HashMap;
import java.util.Map;

public class GsonUtil {

    private static final Gson gson = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromGson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static Map<String, String> toMap(String json) {
        Map<String, String> map = new HashMap<>();
        JsonObject object = JsonParser.parseString(json).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            JsonElement value = entry.getValue();
            map.put(entry.getKey(), value.isJsonNull() ? null
                    : value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        return map;
    }

    public static Map<String, String> toMap(Object object) {
        return object instanceof String ? toMap((String) object) : toMap(gson.toJson(object));
    }

    public static String mapToJson(Map<?, ?> map) {
        return gson.toJson(map);
    }
}
