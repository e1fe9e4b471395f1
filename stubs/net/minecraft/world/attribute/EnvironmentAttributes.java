// Stand-in for Minecraft's EnvironmentAttributes: the attributes that the mod reads.
package net.minecraft.world.attribute;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.level.MoonPhase;

public final class EnvironmentAttributes {
    public static final EnvironmentAttribute<MoonPhase> MOON_PHASE = new EnvironmentAttribute<>(ClientLevel::moonPhase);
}
