// Stand-in for Minecraft's MobEffects: the effects the mod asks for, by name.
package net.minecraft.world.effect;

public final class MobEffects {
    public static final String NIGHT_VISION = "night_vision";
    public static final String DARKNESS = "darkness";
    public static final String CONDUIT_POWER = "conduit_power";
}
