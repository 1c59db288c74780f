package com.company.weishow.data;

import com.google.gson.Gson;

/** The parsers' common step: JSON text to a bean, null for empty or malformed text. */
final class Json {
    static final Gson GSON = new Gson();

    static <T> T parse(String json, Class<T> type) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }
}
