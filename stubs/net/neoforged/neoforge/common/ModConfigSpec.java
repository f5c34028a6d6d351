// Stand-in for NeoForge's ModConfigSpec: values with their defaults and ranges (not its code).
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.List;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) { this.values = List.copyOf(values); }

    public List<ConfigValue<?>> getValues() { return values; }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        /**
         * The lines are ignored here, whereas NeoForge writes them into the config file.
         */
        public Builder comment(String... lines) { return this; }

        public Builder push(String section) {
            path.add(section);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            IntValue value = new IntValue(key(name), defaultValue, min, max);
            values.add(value);
            return value;
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            DoubleValue value = new DoubleValue(key(name), defaultValue, min, max);
            values.add(value);
            return value;
        }

        public ModConfigSpec build() { return new ModConfigSpec(values); }

        private String key(String name) { return path.isEmpty() ? name : String.join(".", path) + "." + name; }
    }

    public static class ConfigValue<T extends Comparable<T>> {
        private final String path;
        private final T defaultValue;
        private final T min;
        private final T max;
        private T value;

        ConfigValue(String path, T defaultValue, T min, T max) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.min = min;
            this.max = max;
            this.value = defaultValue;
        }

        public String getPath() { return path; }

        /**
         * Gives the default before any file is read, whereas NeoForge throws until the config is
         * loaded.
         */
        public T get() { return value; }

        // As an edited config file is read: a value outside the range falls back to the default.
        public void set(T newValue) {
            value = newValue.compareTo(min) < 0 || newValue.compareTo(max) > 0 ? defaultValue : newValue;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, int defaultValue, int min, int max) { super(path, defaultValue, min, max); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String path, double defaultValue, double min, double max) { super(path, defaultValue, min, max); }
    }
}
