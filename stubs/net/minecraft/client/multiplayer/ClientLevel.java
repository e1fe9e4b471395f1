// Stand-in for Minecraft's client world: its facts are set by the stand-in game's commands.
package net.minecraft.client.multiplayer;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.attribute.EnvironmentAttributeSystem;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.MoonPhase;

public class ClientLevel {
    private final ResourceKey dimension;
    public long clockTime;
    public float rain;
    public float thunder;
    public int skyFlashTime;
    public int skyLight = 15;

    public ClientLevel(ResourceKey dimension) {
        this.dimension = dimension;
    }

    public ResourceKey dimension() {
        return dimension;
    }

    public long getDefaultClockTime() {
        return clockTime;
    }

    /** Day n of the clock has moon phase n % 8. */
    public MoonPhase moonPhase() {
        return MoonPhase.values()[(int) Math.floorMod(Math.floorDiv(clockTime, 24000L), 8L)];
    }

    public EnvironmentAttributeSystem environmentAttributes() {
        return new EnvironmentAttributeSystem(this);
    }

    public float getRainLevel(float partialTicks) {
        return rain;
    }

    public float getThunderLevel(float partialTicks) {
        return thunder;
    }

    private int getSkyFlashTime() {
        return skyFlashTime;
    }

    /** Block light is 0 everywhere here; sky light is the one that the camera has. */
    public int getBrightness(LightLayer layer, BlockPos pos) {
        return layer == LightLayer.SKY ? skyLight : 0;
    }
}
