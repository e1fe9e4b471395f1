// Stand-in for YACL's StateManager, the instant kind: each change goes through the setter at once.
package dev.isxander.yacl3.api;

import java.util.function.Consumer;
import java.util.function.Supplier;

public record StateManager<T>(Supplier<T> getter, Consumer<T> setter) {
    public static <T> StateManager<T> createInstant(T defaultValue, Supplier<T> getter, Consumer<T> setter) {
        return new StateManager<>(getter, setter);
    }
}
