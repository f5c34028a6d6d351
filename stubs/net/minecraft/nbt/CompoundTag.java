// Stand-in for Minecraft's CompoundTag (not its code).
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new HashMap<>();

    public byte getId() { return 10; }

    public void putFloat(String key, float value) { values.put(key, value); }

    public void putInt(String key, int value) { values.put(key, IntTag.valueOf(value)); }

    public void put(String key, Tag tag) { values.put(key, tag); }

    /**
     * An int key reads as 0 here, whereas the game converts any numeric tag.
     */
    public float getFloat(String key) { return values.get(key) instanceof Float f ? f : 0.0F; }

    public int getInt(String key) { return values.get(key) instanceof IntTag i ? i.getAsInt() : 0; }

    public ListTag getList(String key, int elementType) {
        if (values.get(key) instanceof ListTag list && list.stream().allMatch(tag -> tag.getId() == elementType)) {
            return list;
        }
        return new ListTag();
    }
}
