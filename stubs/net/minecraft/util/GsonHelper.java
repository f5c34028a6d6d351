// Stand-in for Minecraft's GsonHelper (not its code).
package net.minecraft.util;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

public final class GsonHelper {
    private GsonHelper() { }

    public static JsonObject getAsJsonObject(JsonObject json, String key, JsonObject fallback) {
        // A non-object value gives Gson's ClassCastException here, where Minecraft throws
        // JsonSyntaxException.
        return json.has(key) ? json.getAsJsonObject(key) : fallback;
    }

    public static boolean getAsBoolean(JsonObject json, String key, boolean fallback) {
        return json.has(key) ? json.get(key).getAsBoolean() : fallback;
    }

    public static float getAsFloat(JsonObject json, String key) {
        if (!json.has(key) || !json.get(key).isJsonPrimitive()) {
            throw new JsonSyntaxException("Missing " + key + ", expected to find a Float");
        }
        return json.get(key).getAsFloat();
    }
}
