// Stand-in for Minecraft's ComponentSerialization: a plain string or {"text"} / {"translate"} (not its code).
package net.minecraft.network.chat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public final class ComponentSerialization {
    public static final Codec<Component> CODEC = Codec.of(ComponentSerialization::encode, ComponentSerialization::decode);
    /**
     * Sends a prefixed string, not the game's full component, so the style is dropped.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, Component> STREAM_CODEC = ByteBufCodecs.STRING_UTF8.map(
            s -> s.startsWith("#") ? Component.translatable(s.substring(1)) : Component.literal(s.substring(1)),
            c -> c.translationKey() != null ? "#" + c.translationKey() : "=" + c.text());

    private ComponentSerialization() { }

    private static DataResult<JsonElement> encode(Component component) {
        if (component.translationKey() == null) {
            return DataResult.success(new JsonPrimitive(component.text()));
        }
        JsonObject out = new JsonObject();
        out.addProperty("translate", component.translationKey());
        return DataResult.success(out);
    }

    /**
     * Keys such as color, extra and with are ignored, unlike the game.
     */
    private static DataResult<Component> decode(JsonElement in) {
        if (in.isJsonPrimitive()) {
            return DataResult.success(Component.literal(in.getAsString()));
        }
        JsonObject object = in.isJsonObject() ? in.getAsJsonObject() : new JsonObject();
        if (object.has("translate")) {
            return DataResult.success(Component.translatable(object.get("translate").getAsString()));
        }
        return object.has("text") ? DataResult.success(Component.literal(object.get("text").getAsString()))
                : DataResult.error(() -> "Not a text component: " + in);
    }
}
