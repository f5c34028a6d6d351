// Stand-in for FML's EnumProxy: makes the extension value from the proxy's arguments (not its code).
package net.neoforged.fml.common.asm.enumextension;

import java.lang.reflect.Constructor;

public class EnumProxy<T> {
    private final Class<T> type;
    private final Object[] arguments;
    private T value;

    public EnumProxy(Class<T> type, Object... arguments) {
        this.type = type;
        this.arguments = arguments;
    }

    /**
     * Picks a public constructor by argument count alone, whereas FML returns the enum constant it
     * added at load.
     */
    public synchronized T getValue() {
        if (value == null) {
            try {
                for (Constructor<?> constructor : type.getConstructors()) {
                    if (constructor.getParameterCount() == arguments.length) {
                        value = type.cast(constructor.newInstance(arguments));
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return value;
    }
}
