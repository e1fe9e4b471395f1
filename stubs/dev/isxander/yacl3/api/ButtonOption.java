// Stand-in for YACL's ButtonOption: a named action run with the config screen.
package dev.isxander.yacl3.api;

import dev.isxander.yacl3.api.controller.ControllerBuilder;
import dev.isxander.yacl3.gui.YACLScreen;

import java.util.function.BiConsumer;

import net.minecraft.network.chat.Component;

public interface ButtonOption extends Option<BiConsumer<YACLScreen, ButtonOption>> {
    BiConsumer<YACLScreen, ButtonOption> action();

    default BiConsumer<YACLScreen, ButtonOption> pendingValue() {
        return action();
    }

    default void requestSet(BiConsumer<YACLScreen, ButtonOption> value) {
    }

    default boolean available() {
        return true;
    }

    /**
     * Ignored in this stub, so the button stays available; YACL's button does become unavailable.
     */
    default void setAvailable(boolean available) {
    }

    default ControllerBuilder<BiConsumer<YACLScreen, ButtonOption>> controller() {
        return null;
    }

    static Builder createBuilder() {
        return new Builder();
    }

    record Impl(Component name, BiConsumer<YACLScreen, ButtonOption> action) implements ButtonOption {
    }

    final class Builder {
        private Component name;
        private BiConsumer<YACLScreen, ButtonOption> action;

        public Builder name(Component name) {
            this.name = name;
            return this;
        }

        /**
         * Dropped in this stub; YACL shows the description on the screen.
         */
        public Builder description(OptionDescription description) {
            return this;
        }

        public Builder action(BiConsumer<YACLScreen, ButtonOption> action) {
            this.action = action;
            return this;
        }

        public ButtonOption build() {
            return new Impl(name, action);
        }
    }
}
