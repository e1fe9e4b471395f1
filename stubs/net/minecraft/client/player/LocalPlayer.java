// Stand-in for Minecraft's player: its effects, in ticks left, and whether its eyes are in water.
package net.minecraft.client.player;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;

public class LocalPlayer {
    public final Map<String, Integer> effects = new HashMap<>();
    public boolean eyeInWater;

    public BlockPos blockPosition() {
        return new BlockPos(0, 64, 0);
    }

    public boolean hasEffect(String effect) {
        return effects.containsKey(effect);
    }

    public float getEffectBlendFactor(String effect, float partialTicks) {
        return hasEffect(effect) ? 1.0f : 0.0f;
    }

    public boolean isEyeInFluid(String fluid) {
        return FluidTags.WATER.equals(fluid) && eyeInWater;
    }
}
