// Stand-in for Minecraft's ResourceKey: the key of a registry entry, here a dimension.
package net.minecraft.resources;

public record ResourceKey(Identifier identifier) {
}
