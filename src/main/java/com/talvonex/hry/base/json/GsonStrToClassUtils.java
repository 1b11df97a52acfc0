package com.talvonex.hry.base.json;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Turns a JSON reply into a bean with one shared Gson.
 */
public class GsonStrToClassUtils {

    private static final GsonStrToClassUtils INSTANCE = new GsonStrToClassUtils();
    /**
     * One Gson instance is shared across callers.
     */
    private final Gson gson = new Gson();

    public static GsonStrToClassUtils getInstance() {
        return INSTANCE;
    }

    /**
     * @return the bean, or null when json is null, empty or cannot be parsed into cls
     */
    public <T> T GsonStrToClassUtils(String json, Class<T> cls) {
        try {
            return gson.fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
