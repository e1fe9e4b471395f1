// Stand-in for Minecraft's per-level reader of environment attributes.
package net.minecraft.world.attribute;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;

public record EnvironmentAttributeSystem(ClientLevel level) {
    public <T> T getValue(EnvironmentAttribute<T> attribute, BlockPos pos) {
        return attribute.source().apply(level);
    }
}
