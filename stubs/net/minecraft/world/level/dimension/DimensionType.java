// Stand-in for Minecraft's DimensionType: the moon's brightness for each phase.
package net.minecraft.world.level.dimension;

public final class DimensionType {
    public static final float[] MOON_BRIGHTNESS_PER_PHASE = {1.0f, 0.75f, 0.5f, 0.25f, 0.0f, 0.25f, 0.5f, 0.75f};
}
