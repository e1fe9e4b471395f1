// Stand-in for Minecraft's environment attribute: a value that the level gives.
package net.minecraft.world.attribute;

import java.util.function.Function;

import net.minecraft.client.multiplayer.ClientLevel;

public record EnvironmentAttribute<T>(Function<ClientLevel, T> source) {
}
