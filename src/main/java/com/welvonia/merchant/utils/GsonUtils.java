package com.welvonia.merchant.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson helpers for stored and received JSON.
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    /**
     * The object the JSON describes; null for an empty string or JSON null.
     */
    public static <T> T getBean(String json, Class<T> cls) {
        // Malformed JSON makes Gson throw JsonSyntaxException, which reaches the caller.
        return GSON.fromJson(json, cls);
    }

    /**
     * The list a JSON array describes, each element as {@code cls}.
     */
    public static <T> List<T> fromJsonList(String json, Class<T> cls) {
        // getParameterized builds List<cls> at run time; a plain List type would give the elements
        // as Gson maps instead of cls.
        return GSON.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }
}
