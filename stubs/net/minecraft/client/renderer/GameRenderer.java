// Stand-in for Minecraft's GameRenderer: night vision at full strength, fading over its last 10 seconds.
package net.minecraft.client.renderer;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.effect.MobEffects;

public class GameRenderer {
    public static float nightVisionScale(LocalPlayer player, float partialTicks) {
        return Math.min(1.0f, player.effects.getOrDefault(MobEffects.NIGHT_VISION, 0) / 200.0f);
    }
}
