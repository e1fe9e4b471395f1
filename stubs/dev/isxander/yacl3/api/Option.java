// Stand-in for YACL's Option: a pending value written through its state manager, with listeners and availability.
package dev.isxander.yacl3.api;

import dev.isxander.yacl3.api.controller.ControllerBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.network.chat.Component;

public interface Option<T> {
    Component name();

    T pendingValue();

    void requestSet(T value);

    boolean available();

    void setAvailable(boolean available);

    ControllerBuilder<T> controller();

    static <T> Builder<T> createBuilder() {
        return new Builder<>();
    }

    final class Builder<T> {
        private Component name;
        private StateManager<T> stateManager;
        private Function<Option<T>, ControllerBuilder<T>> controller;
        private final List<BiConsumer<Option<T>, T>> listeners = new ArrayList<>();

        public Builder<T> name(Component name) {
            this.name = name;
            return this;
        }

        /**
         * Dropped in this stub; YACL shows the description on the config screen.
         */
        public Builder<T> description(OptionDescription description) {
            return this;
        }

        public Builder<T> stateManager(StateManager<T> stateManager) {
            this.stateManager = stateManager;
            return this;
        }

        public Builder<T> controller(Function<Option<T>, ControllerBuilder<T>> controller) {
            this.controller = controller;
            return this;
        }

        public Builder<T> listener(BiConsumer<Option<T>, T> listener) {
            listeners.add(listener);
            return this;
        }

        /**
         * Builds without a name here, while YACL's builder refuses a missing name.
         */
        public Option<T> build() {
            return new Impl<>(this);
        }
    }

    /** Listeners hear the starting value once when the option is built, then each change. */
    final class Impl<T> implements Option<T> {
        private final Builder<T> builder;
        private final ControllerBuilder<T> controller;
        private T pending;
        private boolean available = true;

        private Impl(Builder<T> builder) {
            this.builder = builder;
            this.pending = builder.stateManager.getter().get();
            this.controller = builder.controller.apply(this);
            builder.listeners.forEach(listener -> listener.accept(this, pending));
        }

        public Component name() {
            return builder.name;
        }

        public T pendingValue() {
            return pending;
        }

        public void requestSet(T value) {
            if (Objects.equals(value, pending)) return;
            pending = value;
            builder.stateManager.setter().accept(value);
            builder.listeners.forEach(listener -> listener.accept(this, value));
        }

        public boolean available() {
            return available;
        }

        public void setAvailable(boolean available) {
            this.available = available;
        }

        public ControllerBuilder<T> controller() {
            return controller;
        }
    }
}
